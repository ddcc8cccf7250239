/*
 * Supplies an AuthInterceptor by reading an AuthTokenStore from its provider on each get() and
 * passing it to NetworkModule.provideAuthInterceptor. The static provideAuthInterceptor does the
 * same module call for a caller that already holds a store, and create is the constructor's static
 * form.
 */
package app.di.factory;

import app.network.user.AuthInterceptor;

import com.galvedex.data.repository.AuthTokenStore;

public final class AuthInterceptorFactory implements dagger.internal.Factory<AuthInterceptor> {
    private final NetworkModule module;

    private final javax.inject.Provider<AuthTokenStore> provider;

    public AuthInterceptorFactory(NetworkModule module, javax.inject.Provider<AuthTokenStore> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static AuthInterceptorFactory create(NetworkModule module,
            javax.inject.Provider<AuthTokenStore> provider) {
        return new AuthInterceptorFactory(module, provider);
    }

    public static AuthInterceptor provideAuthInterceptor(NetworkModule instance,
            AuthTokenStore repository) {
        // Throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAuthInterceptor(repository));
    }

    @Override
    public AuthInterceptor get() {
        return provideAuthInterceptor(module, provider.get());
    }
}
