/*
 * Supplies SharedPreferences from NetworkModule, not RepositoryModule, passing it the Context that
 * the provider yields on each get(). SharedPreferences is the type
 * RepositoryModule.provideGroupPreferences takes to build a DebugUrlStore.
 */
package app.di.factory;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements dagger.internal.Factory<SharedPreferences> {
    private final NetworkModule module;

    private final javax.inject.Provider<Context> contextProvider;

    public SharedPreferencesFactory(NetworkModule module,
            javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SharedPreferencesFactory create(NetworkModule module,
            javax.inject.Provider<Context> contextProvider) {
        return new SharedPreferencesFactory(module, contextProvider);
    }

    public static SharedPreferences provideSharedPreferences(NetworkModule instance,
            Context context) {
        // Throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(context));
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences(module, contextProvider.get());
    }
}
