/*
 * Supplies the OkHttpClient that NetworkModule.provideOkHttpClient builds from an
 * HttpLoggingInterceptor, an AuthInterceptor and an Android Context, each read from its own
 * provider. The field serviceProvider holds the AuthInterceptor provider. The static
 * provideOkHttpClient runs the module call for a caller that already holds all three values.
 */
package app.di.factory;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements dagger.internal.Factory<OkHttpClient> {
    private final NetworkModule module;

    private final javax.inject.Provider<HttpLoggingInterceptor> interceptorProvider;

    private final javax.inject.Provider<app.network.user.AuthInterceptor> serviceProvider;

    private final javax.inject.Provider<Context> contextProvider;

    public OkHttpClientFactory(NetworkModule module,
            javax.inject.Provider<HttpLoggingInterceptor> interceptorProvider,
            javax.inject.Provider<app.network.user.AuthInterceptor> serviceProvider,
            javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.serviceProvider = serviceProvider;
        this.contextProvider = contextProvider;
    }

    public static OkHttpClientFactory create(NetworkModule module,
            javax.inject.Provider<HttpLoggingInterceptor> interceptorProvider,
            javax.inject.Provider<app.network.user.AuthInterceptor> serviceProvider,
            javax.inject.Provider<Context> contextProvider) {
        return new OkHttpClientFactory(module, interceptorProvider, serviceProvider, contextProvider);
    }

    public static OkHttpClient provideOkHttpClient(NetworkModule instance,
            HttpLoggingInterceptor interceptor, app.network.user.AuthInterceptor authInterceptor,
            Context context) {
        // The arguments go to the module in the order interceptor, authInterceptor, context. A
        // null result throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(interceptor, authInterceptor, context));
    }

    @Override
    public OkHttpClient get() {
        // The three providers are read left to right on every call, so the logging and auth
        // interceptors are requested anew each time.
        return provideOkHttpClient(module, interceptorProvider.get(), serviceProvider.get(), contextProvider.get());
    }
}
