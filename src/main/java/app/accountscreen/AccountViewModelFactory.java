package app.accountscreen;

import android.app.Application;

import app.chat.ZohoChatManager;

import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.account.AccountViewModel;

import database.FoodDatabase;

import app.notifications.LocationManager;

import app.network.user.SocketManager;
import app.network.user.TopicSubscriber;

/**
 * Every get() draws a fresh value from each provider and builds a new AccountViewModel, with
 * nothing cached here.
 */
public final class AccountViewModelFactory implements lh.d_2<AccountViewModel> {
  private final bi.a_2<Application> applicationProvider;

  private final bi.a_2<TopicSubscriber> couponProvider;

  private final bi.a_2<LocationManager> dataStoreProvider;

  private final bi.a_2<ZohoChatManager> paymentProvider;

  private final bi.a_2<SocketManager> preferenceProvider;

  private final bi.a_2<FoodDatabase> networkProvider;

  private final bi.a_2<UserRepository> userRepoProvider;

  private final bi.a_2<FoodRepository> accountRepoProvider;

  /**
   * Parameter order differs from field order. Callers must follow this order, since each provider
   * type decides where it belongs.
   */
  public AccountViewModelFactory(bi.a_2<UserRepository> userRepoProvider, bi.a_2<FoodRepository> accountRepoProvider, bi.a_2<LocationManager> dataStoreProvider, bi.a_2<FoodDatabase> networkProvider, bi.a_2<SocketManager> preferenceProvider, bi.a_2<Application> applicationProvider, bi.a_2<TopicSubscriber> couponProvider, bi.a_2<ZohoChatManager> paymentProvider) {
    this.userRepoProvider = userRepoProvider;
    this.accountRepoProvider = accountRepoProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.networkProvider = networkProvider;
    this.preferenceProvider = preferenceProvider;
    this.applicationProvider = applicationProvider;
    this.couponProvider = couponProvider;
    this.paymentProvider = paymentProvider;
  }

  @Override
  public AccountViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in this order.
    return newInstance(userRepoProvider.get(), accountRepoProvider.get(), dataStoreProvider.get(), networkProvider.get(), preferenceProvider.get(), applicationProvider.get(), couponProvider.get(), paymentProvider.get());
  }

  public static AccountViewModelFactory create(bi.a_2<UserRepository> userRepoProvider, bi.a_2<FoodRepository> accountRepoProvider, bi.a_2<LocationManager> dataStoreProvider, bi.a_2<FoodDatabase> networkProvider, bi.a_2<SocketManager> preferenceProvider, bi.a_2<Application> applicationProvider, bi.a_2<TopicSubscriber> couponProvider, bi.a_2<ZohoChatManager> paymentProvider) {
    return new AccountViewModelFactory(userRepoProvider, accountRepoProvider, dataStoreProvider, networkProvider, preferenceProvider, applicationProvider, couponProvider, paymentProvider);
  }

  /**
   * Argument order must match AccountViewModel's constructor: user repository, food repository,
   * location manager, database, socket manager, application, topic subscriber, chat manager.
   */
  public static AccountViewModel newInstance(UserRepository userRepo, FoodRepository accountRepo, LocationManager dataStore, FoodDatabase network, SocketManager preference, Application application, TopicSubscriber coupon, ZohoChatManager payment) {
    return new AccountViewModel(userRepo, accountRepo, dataStore, network, preference, application, coupon, payment);
  }
}
