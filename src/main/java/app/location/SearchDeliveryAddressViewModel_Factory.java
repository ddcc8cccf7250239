/*
 * Dagger factory for SearchDeliveryAddressViewModel, which needs a PlacesClient, a UserRepository,
 * a FoodDatabase and a LocationManager. It keeps one provider per dependency. On each get it asks
 * every provider for a value and hands the values to newInstance in that fixed order.
 */
package app.location;

import javax.inject.Provider;

import com.google.android.libraries.places.api.net.PlacesClient;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.deliveryaddress.search.SearchDeliveryAddressViewModel;

import app.notifications.LocationManager;

import dagger.internal.Factory;

import com.galvedex.data.local.food.FoodDatabase;

public final class SearchDeliveryAddressViewModel_Factory implements Factory<SearchDeliveryAddressViewModel> {
    private final Provider<LocationManager> settingsProvider;
    private final Provider<FoodDatabase> localSourceProvider;
    private final Provider<PlacesClient> placesClientProvider;
    private final Provider<UserRepository> repositoryProvider;

    /**
     * Parameters come in constructor order (places client, user repository, database, location
     * manager), not in the order the fields are declared. The LocationManager provider is kept as
     * settingsProvider.
     */
    public SearchDeliveryAddressViewModel_Factory(Provider<PlacesClient> provider,
            Provider<UserRepository> provider2, Provider<FoodDatabase> provider3,
            Provider<LocationManager> provider4) {
        this.placesClientProvider = provider;
        this.repositoryProvider = provider2;
        this.localSourceProvider = provider3;
        this.settingsProvider = provider4;
    }

    public static SearchDeliveryAddressViewModel_Factory create(Provider<PlacesClient> provider,
            Provider<UserRepository> provider2, Provider<FoodDatabase> provider3,
            Provider<LocationManager> provider4) {
        return new SearchDeliveryAddressViewModel_Factory(provider, provider2, provider3, provider4);
    }

    /**
     * Builds the view model directly, without providers, for callers that already hold the four
     * dependencies.
     */
    public static SearchDeliveryAddressViewModel newInstance(PlacesClient placesClient,
            UserRepository userRepository, FoodDatabase foodDatabase, LocationManager locationManager) {
        return new SearchDeliveryAddressViewModel(placesClient, userRepository, foodDatabase,
                locationManager);
    }

    @Override
    public SearchDeliveryAddressViewModel get() {
        return newInstance(this.placesClientProvider.get(), this.repositoryProvider.get(),
                this.localSourceProvider.get(), this.settingsProvider.get());
    }
}
