package app.location;

import bi.a_2;

import com.google.android.libraries.places.api.net.PlacesClient;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.deliveryaddress.search.SearchDeliveryAddressViewModel;

import app.notifications.LocationManager;

import dagger.internal.Factory;

import database.FoodDatabase;

/**
 * Field names do not follow their types: settingsProvider holds a LocationManager and
 * localSourceProvider holds a FoodDatabase.
 */
public final class SearchDeliveryAddressViewModel_Factory implements Factory<SearchDeliveryAddressViewModel> {
    private final a_2<LocationManager> settingsProvider;
    private final a_2<FoodDatabase> localSourceProvider;
    private final a_2<PlacesClient> placesClientProvider;
    private final a_2<UserRepository> repositoryProvider;

    /**
     * Parameter order is PlacesClient, UserRepository, FoodDatabase, LocationManager. create() and
     * newInstance use the same order.
     */
    public SearchDeliveryAddressViewModel_Factory(a_2<PlacesClient> provider,
            a_2<UserRepository> provider2, a_2<FoodDatabase> provider3,
            a_2<LocationManager> provider4) {
        this.placesClientProvider = provider;
        this.repositoryProvider = provider2;
        this.localSourceProvider = provider3;
        this.settingsProvider = provider4;
    }

    public static SearchDeliveryAddressViewModel_Factory create(a_2<PlacesClient> provider,
            a_2<UserRepository> provider2, a_2<FoodDatabase> provider3,
            a_2<LocationManager> provider4) {
        return new SearchDeliveryAddressViewModel_Factory(provider, provider2, provider3, provider4);
    }

    /**
     * Lets callers supply the dependencies directly, bypassing the providers.
     */
    public static SearchDeliveryAddressViewModel newInstance(PlacesClient placesClient,
            UserRepository userRepository, FoodDatabase foodDatabase, LocationManager locationManager) {
        return new SearchDeliveryAddressViewModel(placesClient, userRepository, foodDatabase,
                locationManager);
    }

    @Override
    public SearchDeliveryAddressViewModel get() {
        // Every call pulls fresh values from all four providers and creates a new view model.
        return newInstance(this.placesClientProvider.get(), this.repositoryProvider.get(),
                this.localSourceProvider.get(), this.settingsProvider.get());
    }
}
