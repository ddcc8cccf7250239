/*
 * Dagger factory that builds GroceryShopDetailsViewModel from six injected dependencies. The
 * generated component calls create with one Provider per dependency. Each later get() pulls a
 * value from every provider and passes them to newInstance, which calls the view model
 * constructor. Scoping belongs to the providers: each get() returns a new view model, but the
 * dependencies inside it may be shared if their providers return the same instance.
 */
package food.grocery.shopdetails;

import android.app.Application;

import app.cart.CartStore;
import com.galvedex.data.local.food.FoodDatabase;
import app.notifications.LocationManager;

import javax.inject.Provider;

import com.galvedex.data.repository.GroceryRepository;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.grocery.shopDetails.GroceryShopDetailsViewModel;

import dagger.internal.Factory;

public final class GroceryShopDetailsViewModelFactory implements Factory<GroceryShopDetailsViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<GroceryRepository> groceryRepositoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<FoodDatabase> foodDatabaseProvider;

  private final Provider<CartStore> cartStoreProvider;

  private final Provider<Application> applicationProvider;

  public GroceryShopDetailsViewModelFactory(Provider<UserRepository> userRepositoryProvider,
      Provider<GroceryRepository> groceryRepositoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<FoodDatabase> foodDatabaseProvider, Provider<CartStore> cartStoreProvider,
      Provider<Application> applicationProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.groceryRepositoryProvider = groceryRepositoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.foodDatabaseProvider = foodDatabaseProvider;
    this.cartStoreProvider = cartStoreProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GroceryShopDetailsViewModel get() {
    // The providers are read in the constructor's parameter order. Reordering the view model
    // constructor means reordering these calls and the newInstance parameters with it.
    return newInstance(userRepositoryProvider.get(), groceryRepositoryProvider.get(), locationManagerProvider.get(), foodDatabaseProvider.get(), cartStoreProvider.get(), applicationProvider.get());
  }

  /**
   * A static entry point that only wraps the providers. No dependency is resolved until get() is
   * called.
   */
  public static GroceryShopDetailsViewModelFactory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<GroceryRepository> groceryRepositoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<FoodDatabase> foodDatabaseProvider, Provider<CartStore> cartStoreProvider,
      Provider<Application> applicationProvider) {
    return new GroceryShopDetailsViewModelFactory(userRepositoryProvider, groceryRepositoryProvider, locationManagerProvider, foodDatabaseProvider, cartStoreProvider, applicationProvider);
  }

  /**
   * Builds the view model straight from already resolved instances, for callers that do not go
   * through providers.
   */
  public static GroceryShopDetailsViewModel newInstance(UserRepository userRepository,
      GroceryRepository groceryRepository, LocationManager locationManager,
      FoodDatabase foodDatabase, CartStore cartStore, Application application) {
    return new GroceryShopDetailsViewModel(userRepository, groceryRepository, locationManager, foodDatabase, cartStore, application);
  }
}
