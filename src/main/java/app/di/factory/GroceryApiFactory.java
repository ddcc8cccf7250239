/*
 * Supplies GroceryApi by giving the retrofit2.Retrofit from the provider to
 * NetworkModule.provideGroceryApi. The static provideGroceryApi runs the same module call for a
 * caller that already holds a Retrofit, and create is the constructor's static form.
 */
package app.di.factory;

import app.network.user.GroceryApi;

/**
 * Each get() resolves the retrofit2.Retrofit provider and asks the module for GroceryApi again. This factory
 * stores no result.
 */
public final class GroceryApiFactory implements dagger.internal.Factory<GroceryApi> {
    private final NetworkModule module;

    private final javax.inject.Provider<retrofit2.Retrofit> provider;

    public GroceryApiFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static GroceryApiFactory create(NetworkModule module,
            javax.inject.Provider<retrofit2.Retrofit> provider) {
        return new GroceryApiFactory(module, provider);
    }

    public static GroceryApi provideGroceryApi(NetworkModule instance,
            retrofit2.Retrofit retrofit) {
        // Throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGroceryApi(retrofit));
    }

    @Override
    public GroceryApi get() {
        return provideGroceryApi(module, provider.get());
    }
}
