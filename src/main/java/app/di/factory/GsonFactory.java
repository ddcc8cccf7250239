/*
 * Supplies the Gson from NetworkModule.provideGson, which takes no inputs, calling it again on
 * every get().
 */
package app.di.factory;

import com.google.gson.Gson;

public final class GsonFactory implements dagger.internal.Factory<Gson> {
    private final NetworkModule module;

    public GsonFactory(NetworkModule module) {
        this.module = module;
    }

    public static GsonFactory create(NetworkModule module) {
        return new GsonFactory(module);
    }

    public static Gson provideGson(NetworkModule instance) {
        // Throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGson());
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }
}
