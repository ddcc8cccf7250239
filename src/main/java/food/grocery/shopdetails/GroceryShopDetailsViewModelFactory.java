package food.grocery.shopdetails;

import android.app.Application;

import app.cart.CartStore;
import app.database.FoodDatabase;
import app.notifications.LocationManager;

import bi.a_2;

import com.galvedex.data.repository.GroceryRepository;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.grocery.shopDetails.GroceryShopDetailsViewModel;

import lh.d_2;

/**
 * Builds a GroceryShopDetailsViewModel from six providers. Every get() call resolves each provider
 * once and constructs a new view model, so nothing is cached in this class.
 */
public final class GroceryShopDetailsViewModelFactory implements d_2<GroceryShopDetailsViewModel> {
  private final a_2<UserRepository> userRepositoryProvider;

  private final a_2<GroceryRepository> groceryRepositoryProvider;

  private final a_2<LocationManager> locationManagerProvider;

  private final a_2<FoodDatabase> foodDatabaseProvider;

  private final a_2<CartStore> cartStoreProvider;

  private final a_2<Application> applicationProvider;

  public GroceryShopDetailsViewModelFactory(a_2<UserRepository> userRepositoryProvider,
      a_2<GroceryRepository> groceryRepositoryProvider,
      a_2<LocationManager> locationManagerProvider,
      a_2<FoodDatabase> foodDatabaseProvider, a_2<CartStore> cartStoreProvider,
      a_2<Application> applicationProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.groceryRepositoryProvider = groceryRepositoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.foodDatabaseProvider = foodDatabaseProvider;
    this.cartStoreProvider = cartStoreProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GroceryShopDetailsViewModel get() {
    // Provider order must match the parameter order of newInstance; swapping two of the same shape
    // would still compile.
    return newInstance(userRepositoryProvider.get(), groceryRepositoryProvider.get(), locationManagerProvider.get(), foodDatabaseProvider.get(), cartStoreProvider.get(), applicationProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter order.
   */
  public static GroceryShopDetailsViewModelFactory create(
      a_2<UserRepository> userRepositoryProvider,
      a_2<GroceryRepository> groceryRepositoryProvider,
      a_2<LocationManager> locationManagerProvider,
      a_2<FoodDatabase> foodDatabaseProvider, a_2<CartStore> cartStoreProvider,
      a_2<Application> applicationProvider) {
    return new GroceryShopDetailsViewModelFactory(userRepositoryProvider, groceryRepositoryProvider, locationManagerProvider, foodDatabaseProvider, cartStoreProvider, applicationProvider);
  }

  /**
   * Builds the view model directly from resolved dependencies, in the GroceryShopDetailsViewModel
   * constructor's order.
   */
  public static GroceryShopDetailsViewModel newInstance(UserRepository userRepository,
      GroceryRepository groceryRepository, LocationManager locationManager,
      FoodDatabase foodDatabase, CartStore cartStore, Application application) {
    return new GroceryShopDetailsViewModel(userRepository, groceryRepository, locationManager, foodDatabase, cartStore, application);
  }
}
