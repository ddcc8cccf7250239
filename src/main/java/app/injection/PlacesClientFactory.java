/*
 * Dagger factory that resolves a Context from its provider and asks LocationModule for a
 * PlacesClient, routing through the static proxy so a null result is rejected.
 */
package app.injection;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlacesClientFactory implements Factory<PlacesClient> {
    private final LocationModule module;

    private final Provider<Context> contextProvider;

    public PlacesClientFactory(LocationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static PlacesClientFactory create(LocationModule module,
                                             Provider<Context> contextProvider) {
        return new PlacesClientFactory(module, contextProvider);
    }

    public static PlacesClient proxyProvidePlacesClient(LocationModule instance,
                                                        Context context) {
        return Preconditions.checkNotNullFromProvides(instance.providePlacesClient(context));
    }

    /**
     * Resolves the context on each call and keeps no client, so every call asks the module again,
     * which with the module shown creates a new client.
     */
    @Override
    public PlacesClient get() {
        return proxyProvidePlacesClient(module, contextProvider.get());
    }
}
