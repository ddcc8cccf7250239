/*
 * Dagger-style factory that builds a RestaurantDetailsViewModel from six providers stored at
 * construction. Each get() resolves every provider and passes the values to newInstance in a fixed
 * order: application, user repository, food repository, location manager, food database, Gson.
 * Whether those dependencies are shared or new on each call is decided by the providers, not by
 * this class. newInstance can also be called directly when the dependencies are already at hand.
 */
package app.food.cart;

import android.app.Application;

import com.google.gson.Gson;
import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsViewModel;

import dagger.internal.Factory;
import com.galvedex.data.local.food.FoodDatabase;
import javax.inject.Provider;
import app.notifications.LocationManager;

public final class RestaurantDetailsViewModelFactory implements Factory<RestaurantDetailsViewModel> {

    private final Provider<Application> applicationProvider;

    /**
     * Supplies the FoodRepository, which is passed third to the view model constructor.
     */
    private final Provider<FoodRepository> cartProvider;

    /**
     * Supplies the FoodDatabase, which is passed fifth.
     */
    private final Provider<FoodDatabase> analyticsProvider;

    /**
     * Supplies the LocationManager, which is passed fourth.
     */
    private final Provider<LocationManager> repositoryProvider;

    /**
     * Supplies the UserRepository, which is passed second.
     */
    private final Provider<UserRepository> dataRepositoryProvider;
    private final Provider<Gson> gsonProvider;

    public RestaurantDetailsViewModelFactory(Provider<Application> applicationProvider,
                                             Provider<UserRepository> dataRepositoryProvider,
                                             Provider<FoodRepository> cartProvider,
                                             Provider<LocationManager> repositoryProvider,
                                             Provider<FoodDatabase> analyticsProvider,
                                             Provider<Gson> gsonProvider) {
        this.applicationProvider = applicationProvider;
        this.dataRepositoryProvider = dataRepositoryProvider;
        this.cartProvider = cartProvider;
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Takes its arguments in the same order as the constructor; each provider has a distinct type
     * argument, so swapping two of them fails to compile.
     */
    public static RestaurantDetailsViewModelFactory create(Provider<Application> applicationProvider,
                                                           Provider<UserRepository> dataRepositoryProvider,
                                                           Provider<FoodRepository> cartProvider,
                                                           Provider<LocationManager> repositoryProvider,
                                                           Provider<FoodDatabase> analyticsProvider,
                                                           Provider<Gson> gsonProvider) {
        return new RestaurantDetailsViewModelFactory(applicationProvider,
                dataRepositoryProvider,
                cartProvider,
                repositoryProvider,
                analyticsProvider,
                gsonProvider);
    }

    /**
     * Builds the view model from resolved dependencies without any provider; the parameter named
     * firebaseAnalyticsService receives the FoodDatabase.
     */
    public static RestaurantDetailsViewModel newInstance(Application application, UserRepository dataRepository, FoodRepository FoodRepository,
                                                         LocationManager locationManagerService, FoodDatabase firebaseAnalyticsService, Gson gson) {
        return new RestaurantDetailsViewModel(application, dataRepository, FoodRepository,
                locationManagerService, firebaseAnalyticsService, gson);
    }

    /**
     * Builds a new view model on every call, and Java evaluates the arguments left to right, so
     * the providers run in the order written below.
     */
    @Override
    public RestaurantDetailsViewModel get() {
        return newInstance(applicationProvider.get(),
                dataRepositoryProvider.get(),
                cartProvider.get(),
                repositoryProvider.get(),
                analyticsProvider.get(),
                gsonProvider.get());
    }
}
