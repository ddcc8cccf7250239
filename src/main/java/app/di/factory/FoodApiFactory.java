/*
 * Supplies FoodApi by passing the retrofit2.Retrofit from the provider to
 * NetworkModule.provideFoodApi. The static provideFoodApi makes the same call for a caller that
 * already holds a Retrofit, and create is the constructor's static form.
 */
package app.di.factory;

import app.network.user.FoodApi;

/**
 * Shares the retrofit2.Retrofit dependency with the other API factories. Each get() resolves it anew and calls
 * the module.
 */
public final class FoodApiFactory implements dagger.internal.Factory<FoodApi> {
    private final NetworkModule module;

    private final javax.inject.Provider<retrofit2.Retrofit> provider;

    public FoodApiFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static FoodApiFactory create(NetworkModule module,
            javax.inject.Provider<retrofit2.Retrofit> provider) {
        return new FoodApiFactory(module, provider);
    }

    public static FoodApi provideFoodApi(NetworkModule instance,
            retrofit2.Retrofit retrofit) {
        // Throws NullPointerException if the module hands back null, so get() never returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFoodApi(retrofit));
    }

    @Override
    public FoodApi get() {
        return provideFoodApi(module, provider.get());
    }
}
