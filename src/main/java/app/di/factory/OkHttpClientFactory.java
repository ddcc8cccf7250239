package app.di.factory;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * serviceProvider supplies the AuthInterceptor, not a service.
 */
public final class OkHttpClientFactory implements lh.d_2<OkHttpClient> {
    private final NetworkModule module;

    private final bi.a_2<HttpLoggingInterceptor> interceptorProvider;

    private final bi.a_2<app.network.user.AuthInterceptor> serviceProvider;

    private final bi.a_2<Context> contextProvider;

    public OkHttpClientFactory(NetworkModule module,
            bi.a_2<HttpLoggingInterceptor> interceptorProvider,
            bi.a_2<app.network.user.AuthInterceptor> serviceProvider,
            bi.a_2<Context> contextProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.serviceProvider = serviceProvider;
        this.contextProvider = contextProvider;
    }

    public static OkHttpClientFactory create(NetworkModule module,
            bi.a_2<HttpLoggingInterceptor> interceptorProvider,
            bi.a_2<app.network.user.AuthInterceptor> serviceProvider,
            bi.a_2<Context> contextProvider) {
        return new OkHttpClientFactory(module, interceptorProvider, serviceProvider, contextProvider);
    }

    public static OkHttpClient provideOkHttpClient(NetworkModule instance,
            HttpLoggingInterceptor interceptor, app.network.user.AuthInterceptor authInterceptor,
            Context context) {
        return lh.g_2.f(instance.provideOkHttpClient(interceptor, authInterceptor, context));
    }

    @Override
    public OkHttpClient get() {
        // Providers are resolved in parameter order: logging interceptor, auth interceptor, then
        // context. Each get() resolves all three again and builds through the module.
        return provideOkHttpClient(module, interceptorProvider.get(), serviceProvider.get(), contextProvider.get());
    }
}
