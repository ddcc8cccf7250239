/*
 * Supplies UserApi by passing the retrofit2.Retrofit from the provider to
 * NetworkModule.provideUserApi. The static provideUserApi makes the same call for a caller that
 * already holds a Retrofit, and create is the constructor's static form.
 */
package app.di.factory;

import app.network.user.UserApi;

/**
 * Each get() resolves the retrofit2.Retrofit provider again and asks the module for UserApi. Nothing is
 * cached.
 */
public final class UserApiFactory implements dagger.internal.Factory<UserApi> {
    private final NetworkModule module;

    private final javax.inject.Provider<retrofit2.Retrofit> provider;

    public UserApiFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static UserApiFactory create(NetworkModule module,
            javax.inject.Provider<retrofit2.Retrofit> provider) {
        return new UserApiFactory(module, provider);
    }

    public static UserApi provideUserApi(NetworkModule instance,
            retrofit2.Retrofit retrofit) {
        // Throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserApi(retrofit));
    }

    @Override
    public UserApi get() {
        return provideUserApi(module, provider.get());
    }
}
