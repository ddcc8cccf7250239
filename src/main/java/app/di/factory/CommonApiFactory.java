/*
 * Supplies CommonApi from NetworkModule.provideCommonApi, feeding it the retrofit2.Retrofit that
 * the provider yields. The static provideCommonApi lets a caller skip the factory and pass a
 * Retrofit directly, and create is the constructor's static form.
 */
package app.di.factory;

import app.network.user.CommonApi;

/**
 * Every get() resolves the retrofit2.Retrofit provider again before asking the module for CommonApi. Nothing
 * is cached here.
 */
public final class CommonApiFactory implements dagger.internal.Factory<CommonApi> {
    private final NetworkModule module;

    private final javax.inject.Provider<retrofit2.Retrofit> provider;

    public CommonApiFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static CommonApiFactory create(NetworkModule module,
            javax.inject.Provider<retrofit2.Retrofit> provider) {
        return new CommonApiFactory(module, provider);
    }

    public static CommonApi provideCommonApi(NetworkModule instance,
            retrofit2.Retrofit retrofit) {
        // A null from the module becomes a NullPointerException here rather than a null return.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCommonApi(retrofit));
    }

    @Override
    public CommonApi get() {
        return provideCommonApi(module, provider.get());
    }
}
