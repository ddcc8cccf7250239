package app.di.factory;

import app.network.user.AuthInterceptor;

import com.galvedex.data.repository.AuthTokenStore;

/**
 * Each get() fetches the AuthTokenStore from the provider at call time, then builds the
 * interceptor through the module.
 */
public final class AuthInterceptorFactory implements lh.d_2<AuthInterceptor> {
    private final NetworkModule module;

    private final bi.a_2<AuthTokenStore> provider;

    public AuthInterceptorFactory(NetworkModule module, bi.a_2<AuthTokenStore> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static AuthInterceptorFactory create(NetworkModule module,
            bi.a_2<AuthTokenStore> provider) {
        return new AuthInterceptorFactory(module, provider);
    }

    public static AuthInterceptor provideAuthInterceptor(NetworkModule instance,
            AuthTokenStore repository) {
        return lh.g_2.f(instance.provideAuthInterceptor(repository));
    }

    @Override
    public AuthInterceptor get() {
        return provideAuthInterceptor(module, provider.get());
    }
}
