/*
 * Dagger factory that builds a new FavouriteDishesViewModel on every get() call. Each call asks
 * all three providers once and passes their results as repository, LocationManager and
 * RestaurantDetailsCartManager in that order. The static create and newInstance methods give the
 * same construction without holding an instance.
 */
package app.viewmodel;

import app.food.cart.RestaurantDetailsCartManager;

import com.galvedex.data.repository.FoodRepository;
import com.galvedex.food.ui.favouriteDishes.FavouriteDishesViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.notifications.LocationManager;

public final class FavouriteDishesViewModelFactory implements Factory<FavouriteDishesViewModel> {
    private final Provider<FoodRepository> repositoryProvider;

    /**
     * Despite its name, this provider supplies the LocationManager.
     */
    private final Provider<LocationManager> cartProvider;

    /**
     * Despite its name, this provider supplies the RestaurantDetailsCartManager.
     */
    private final Provider<RestaurantDetailsCartManager> userProvider;

    public FavouriteDishesViewModelFactory(Provider<FoodRepository> repositoryProvider,
            Provider<LocationManager> cartProvider, Provider<RestaurantDetailsCartManager> userProvider) {
        this.repositoryProvider = repositoryProvider;
        this.cartProvider = cartProvider;
        this.userProvider = userProvider;
    }

    public static FavouriteDishesViewModelFactory create(Provider<FoodRepository> repositoryProvider,
            Provider<LocationManager> cartProvider, Provider<RestaurantDetailsCartManager> userProvider) {
        return new FavouriteDishesViewModelFactory(repositoryProvider, cartProvider, userProvider);
    }

    public static FavouriteDishesViewModel newInstance(FoodRepository repository,
            LocationManager cart, RestaurantDetailsCartManager user) {
        return new FavouriteDishesViewModel(repository, cart, user);
    }

    @Override
    public FavouriteDishesViewModel get() {
        // Whether repeated calls share dependency instances depends on each provider's scope; only
        // the view model is new every time.
        return newInstance(repositoryProvider.get(), cartProvider.get(), userProvider.get());
    }
}
