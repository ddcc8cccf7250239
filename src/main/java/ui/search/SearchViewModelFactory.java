/*
 * Builds a SearchViewModel from three injected providers. Each get call reads every provider once
 * and passes the results, in order, to the view model's constructor.
 */
package ui.search;

import com.galvedex.data.repository.FoodRepository;
import com.galvedex.food.ui.search.SearchViewModel;

import app.food.cart.RestaurantDetailsCartManager;
import app.notifications.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModelFactory implements Factory<SearchViewModel> {
    private final Provider<FoodRepository> repositoryProvider;

    private final Provider<LocationManager> searchServiceProvider;

    private final Provider<RestaurantDetailsCartManager> userProvider;

    public SearchViewModelFactory(Provider<FoodRepository> repositoryProvider,
                              Provider<LocationManager> searchServiceProvider,
                              Provider<RestaurantDetailsCartManager> userProvider) {
        this.repositoryProvider = repositoryProvider;
        this.searchServiceProvider = searchServiceProvider;
        this.userProvider = userProvider;
    }

    @Override
    public SearchViewModel get() {
        // Every get call draws values from the providers and returns a new view model; whether the
        // dependencies are shared depends on the providers' scopes.
        return newInstance(repositoryProvider.get(), searchServiceProvider.get(), userProvider.get());
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static SearchViewModelFactory create(
            Provider<FoodRepository> repositoryProvider,
            Provider<LocationManager> searchServiceProvider,
            Provider<RestaurantDetailsCartManager> userProvider) {
        return new SearchViewModelFactory(repositoryProvider, searchServiceProvider, userProvider);
    }

    /**
     * Builds a view model directly from dependencies that are already available, bypassing the
     * providers.
     */
    public static SearchViewModel newInstance(FoodRepository repository, LocationManager searchService, RestaurantDetailsCartManager user) {
        return new SearchViewModel(repository, searchService, user);
    }
}
