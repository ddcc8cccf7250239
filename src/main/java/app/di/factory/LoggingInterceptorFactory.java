/*
 * Supplies the HttpLoggingInterceptor from NetworkModule.provideLoggingInterceptor. The module
 * method takes no arguments, and each get() calls it afresh.
 */
package app.di.factory;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements dagger.internal.Factory<HttpLoggingInterceptor> {
    private final NetworkModule module;

    public LoggingInterceptorFactory(NetworkModule module) {
        this.module = module;
    }

    public static LoggingInterceptorFactory create(NetworkModule module) {
        return new LoggingInterceptorFactory(module);
    }

    public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule instance) {
        // checkNotNullFromProvides turns a null from the module into a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLoggingInterceptor());
    }

    @Override
    public HttpLoggingInterceptor get() {
        return provideLoggingInterceptor(module);
    }
}
