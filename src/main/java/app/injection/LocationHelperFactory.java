/*
 * Dagger factory that builds a LocationManager from five dependencies, the Application,
 * UserRepository, DeviceAddressStore, FusedLocationProviderClient and Geocoder, each held behind
 * its own provider. get resolves all five and passes them, in that order, to
 * LocationModule.provideLocationHelper through the static proxy, which rejects a null result.
 * create only forwards to the constructor.
 */
package app.injection;

import android.app.Application;
import android.location.Geocoder;

import app.notifications.LocationManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.galvedex.data.repository.DeviceAddressStore;
import com.galvedex.data.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationHelperFactory implements Factory<LocationManager> {
    private final LocationModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<DeviceAddressStore> deviceRepositoryProvider;

    private final Provider<FusedLocationProviderClient> fusedLocationProvider;

    private final Provider<Geocoder> geocoderProvider;

    /**
     * Only stores the providers; none is resolved here, so building the factory creates no
     * dependency yet.
     */
    public LocationHelperFactory(LocationModule module, Provider<Application> applicationProvider,
                                 Provider<UserRepository> userRepositoryProvider,
                                 Provider<DeviceAddressStore> deviceRepositoryProvider,
                                 Provider<FusedLocationProviderClient> fusedLocationProvider,
                                 Provider<Geocoder> geocoderProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.fusedLocationProvider = fusedLocationProvider;
        this.geocoderProvider = geocoderProvider;
    }

    /**
     * Calls get on all five providers on each call and keeps none of the values, so whether they
     * are shared between calls depends only on how those providers are scoped.
     */
    @Override
    public LocationManager get() {
        return proxyProvideLocationHelper(module, applicationProvider.get(), userRepositoryProvider.get(), deviceRepositoryProvider.get(), fusedLocationProvider.get(), geocoderProvider.get());
    }

    public static LocationHelperFactory create(LocationModule module,
                                               Provider<Application> applicationProvider,
                                               Provider<UserRepository> userRepositoryProvider,
                                               Provider<DeviceAddressStore> deviceRepositoryProvider,
                                               Provider<FusedLocationProviderClient> fusedLocationProvider,
                                               Provider<Geocoder> geocoderProvider) {
        return new LocationHelperFactory(module, applicationProvider, userRepositoryProvider, deviceRepositoryProvider, fusedLocationProvider, geocoderProvider);
    }

    /**
     * Static so already resolved values can be passed straight in without providers; the arguments
     * go to the module in the same order they arrive here.
     */
    public static LocationManager proxyProvideLocationHelper(LocationModule instance,
                                                             Application application,
                                                             UserRepository userRepository,
                                                             DeviceAddressStore deviceRepository,
                                                             FusedLocationProviderClient fusedLocationProviderClient,
                                                             Geocoder geoCoder) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideLocationHelper(application, userRepository, deviceRepository, fusedLocationProviderClient, geoCoder));
    }
}
