/*
 * Dagger factory that builds a CartViewModel from six dependencies. One Provider is kept per
 * constructor argument; get() resolves every provider at call time and passes the results to
 * newInstance, while create is a static wrapper around the constructor.
 */
package food.cart;

import com.google.gson.Gson;
import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.PaymentRepository;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.cart.CartViewModel;

import javax.inject.Provider;

import app.notifications.LocationManager;

import dagger.internal.Factory;

import com.galvedex.data.local.food.FoodDatabase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CartViewModelFactory implements Factory<CartViewModel> {
  private final Provider<FoodDatabase> appProvider;

  private final Provider<UserRepository> cartRepositoryProvider;

  private final Provider<FoodRepository> foodRepositoryProvider;

  private final Provider<PaymentRepository> customerRepositoryProvider;

  private final Provider<LocationManager> networkProvider;

  private final Provider<Gson> gsonProvider;

  public CartViewModelFactory(Provider<FoodDatabase> appProvider,
      Provider<UserRepository> cartRepositoryProvider,
      Provider<FoodRepository> foodRepositoryProvider,
      Provider<PaymentRepository> customerRepositoryProvider,
      Provider<LocationManager> networkProvider, Provider<Gson> gsonProvider) {
    this.appProvider = appProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.foodRepositoryProvider = foodRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.networkProvider = networkProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CartViewModel get() {
    // Each call builds a new CartViewModel, and any reuse of the dependencies is up to the
    // providers themselves.
    return newInstance(appProvider.get(), cartRepositoryProvider.get(), foodRepositoryProvider.get(), customerRepositoryProvider.get(), networkProvider.get(), gsonProvider.get());
  }

  // Equivalent to calling the constructor with the same providers in the same order.
  public static CartViewModelFactory create(Provider<FoodDatabase> appProvider,
      Provider<UserRepository> cartRepositoryProvider,
      Provider<FoodRepository> foodRepositoryProvider,
      Provider<PaymentRepository> customerRepositoryProvider,
      Provider<LocationManager> networkProvider, Provider<Gson> gsonProvider) {
    return new CartViewModelFactory(appProvider, cartRepositoryProvider, foodRepositoryProvider, customerRepositoryProvider, networkProvider, gsonProvider);
  }

  // Arguments must follow the CartViewModel constructor order: database, UserRepository,
  // FoodRepository, PaymentRepository, LocationManager, Gson.
  public static CartViewModel newInstance(FoodDatabase app, UserRepository cartRepository,
      FoodRepository foodRepository, PaymentRepository customerRepository,
      LocationManager networkManager, Gson gson) {
    return new CartViewModel(app, cartRepository, foodRepository, customerRepository, networkManager, gson);
  }
}
