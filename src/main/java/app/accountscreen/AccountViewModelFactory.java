/*
 * Dagger factory that builds an AccountViewModel from eight injected providers. The static create
 * method wraps the providers in a factory. Each call to get resolves all eight providers and hands
 * the results to newInstance, which passes them straight to the view model's constructor. Several
 * field and parameter names do not match the types they carry, so go by the types when wiring.
 */
package app.accountscreen;

import android.app.Application;

import app.chat.ZohoChatManager;

import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.account.AccountViewModel;

import com.galvedex.data.local.food.FoodDatabase;

import app.notifications.LocationManager;

import app.network.user.SocketManager;
import app.network.user.TopicSubscriber;

/**
 * Each get returns a new AccountViewModel, because newInstance always calls the constructor.
 */
public final class AccountViewModelFactory implements dagger.internal.Factory<AccountViewModel> {
  private final javax.inject.Provider<Application> applicationProvider;

  /**
   * Supplies the TopicSubscriber that newInstance receives as its coupon argument.
   */
  private final javax.inject.Provider<TopicSubscriber> couponProvider;

  /**
   * Supplies the LocationManager that newInstance receives as its dataStore argument.
   */
  private final javax.inject.Provider<LocationManager> dataStoreProvider;

  /**
   * Supplies the ZohoChatManager that newInstance receives as its payment argument.
   */
  private final javax.inject.Provider<ZohoChatManager> paymentProvider;

  private final javax.inject.Provider<SocketManager> preferenceProvider;

  private final javax.inject.Provider<FoodDatabase> networkProvider;

  private final javax.inject.Provider<UserRepository> userRepoProvider;

  private final javax.inject.Provider<FoodRepository> accountRepoProvider;

  /**
   * The parameter order follows newInstance, not the order of the field declarations; all eight
   * types differ, so passing providers in the wrong order fails to compile.
   */
  public AccountViewModelFactory(javax.inject.Provider<UserRepository> userRepoProvider, javax.inject.Provider<FoodRepository> accountRepoProvider, javax.inject.Provider<LocationManager> dataStoreProvider, javax.inject.Provider<FoodDatabase> networkProvider, javax.inject.Provider<SocketManager> preferenceProvider, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<TopicSubscriber> couponProvider, javax.inject.Provider<ZohoChatManager> paymentProvider) {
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
    // Every provider is resolved on each call, so whether two view models share a dependency
    // depends on how that provider is scoped.
    return newInstance(userRepoProvider.get(), accountRepoProvider.get(), dataStoreProvider.get(), networkProvider.get(), preferenceProvider.get(), applicationProvider.get(), couponProvider.get(), paymentProvider.get());
  }

  public static AccountViewModelFactory create(javax.inject.Provider<UserRepository> userRepoProvider, javax.inject.Provider<FoodRepository> accountRepoProvider, javax.inject.Provider<LocationManager> dataStoreProvider, javax.inject.Provider<FoodDatabase> networkProvider, javax.inject.Provider<SocketManager> preferenceProvider, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<TopicSubscriber> couponProvider, javax.inject.Provider<ZohoChatManager> paymentProvider) {
    return new AccountViewModelFactory(userRepoProvider, accountRepoProvider, dataStoreProvider, networkProvider, preferenceProvider, applicationProvider, couponProvider, paymentProvider);
  }

  /**
   * The argument order here must match AccountViewModel's constructor exactly.
   */
  public static AccountViewModel newInstance(UserRepository userRepo, FoodRepository accountRepo, LocationManager dataStore, FoodDatabase network, SocketManager preference, Application application, TopicSubscriber coupon, ZohoChatManager payment) {
    return new AccountViewModel(userRepo, accountRepo, dataStore, network, preference, application, coupon, payment);
  }
}
