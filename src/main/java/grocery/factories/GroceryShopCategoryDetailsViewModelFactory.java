/*
 * Dagger-style factory that builds a GroceryShopCategoryDetailsViewModel from four providers held
 * since construction. Each get() resolves every provider and passes the values to newInstance in
 * this order: grocery repository, location manager, cart store, user repository. newInstance can
 * also be called directly with dependencies that are already resolved.
 */
package grocery.factories;

import app.cart.CartStore;
import com.galvedex.data.repository.GroceryRepository;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.grocery.shopCategoryDetails.GroceryShopCategoryDetailsViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.notifications.LocationManager;

public final class GroceryShopCategoryDetailsViewModelFactory implements Factory<GroceryShopCategoryDetailsViewModel> {
    /**
     * Supplies the CartStore, which is passed third to the view model.
     */
    private final Provider<CartStore> analyticsProvider;
    private final Provider<GroceryRepository> repositoryProvider;
    /**
     * Supplies the LocationManager, which is passed second.
     */
    private final Provider<LocationManager> serviceProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public GroceryShopCategoryDetailsViewModelFactory(Provider<GroceryRepository> repositoryProvider, Provider<LocationManager> serviceProvider, Provider<CartStore> analyticsProvider, Provider<UserRepository> userRepositoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.serviceProvider = serviceProvider;
        this.analyticsProvider = analyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    /**
     * Takes its arguments in the same order as the constructor; each provider has a distinct type
     * argument, so swapping two of them fails to compile.
     */
    public static GroceryShopCategoryDetailsViewModelFactory create(Provider<GroceryRepository> repositoryProvider, Provider<LocationManager> serviceProvider, Provider<CartStore> analyticsProvider, Provider<UserRepository> userRepositoryProvider) {
        return new GroceryShopCategoryDetailsViewModelFactory(repositoryProvider, serviceProvider, analyticsProvider, userRepositoryProvider);
    }

    public static GroceryShopCategoryDetailsViewModel newInstance(GroceryRepository groceryRepository, LocationManager locationManager, CartStore cartStore, UserRepository userRepository) {
        return new GroceryShopCategoryDetailsViewModel(groceryRepository, locationManager, cartStore, userRepository);
    }

    @Override
    public GroceryShopCategoryDetailsViewModel get() {
        // Builds a new view model on every call, and the providers are resolved left to right.
        return newInstance(this.repositoryProvider.get(), this.serviceProvider.get(), this.analyticsProvider.get(), this.userRepositoryProvider.get());
    }
}
