/*
 * Dagger factory that gets the Application from its provider and asks LocationModule for a
 * FusedLocationProviderClient; create only forwards to the constructor and get performs each
 * provision.
 */
package app.injection;

import android.app.Application;

import com.google.android.gms.location.FusedLocationProviderClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FusedLocationClientFactory implements Factory<FusedLocationProviderClient> {
    private final LocationModule module;

    private final Provider<Application> applicationProvider;

    public FusedLocationClientFactory(LocationModule module,
                                      Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Resolves the application on every call and delegates to the static proxy, which holds the
     * null check, so nothing is cached here.
     */
    @Override
    public FusedLocationProviderClient get() {
        return proxyProvideFusedLocationClient(module, applicationProvider.get());
    }

    public static FusedLocationClientFactory create(LocationModule module,
                                                    Provider<Application> applicationProvider) {
        return new FusedLocationClientFactory(module, applicationProvider);
    }

    public static FusedLocationProviderClient proxyProvideFusedLocationClient(LocationModule instance,
                                                                              Application application) {
        // Throws NullPointerException if the module returns null instead of passing it on.
        return Preconditions.checkNotNullFromProvides(instance.provideFusedLocationClient(application));
    }
}
