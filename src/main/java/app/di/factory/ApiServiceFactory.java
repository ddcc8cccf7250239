/*
 * Builds a retrofit2.Retrofit by taking a Gson, an OkHttpClient and a String from three providers
 * and passing them to NetworkModule.provideApiService. get() reads the providers and delegates to
 * the static provideApiService. A caller that already holds the three values can call
 * provideApiService directly, and create is the constructor's static form.
 */
package app.di.factory;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

public final class ApiServiceFactory implements dagger.internal.Factory<retrofit2.Retrofit> {
    private final NetworkModule module;

    private final javax.inject.Provider<Gson> gsonProvider;

    private final javax.inject.Provider<OkHttpClient> clientProvider;

    private final javax.inject.Provider<String> urlProvider;

    public ApiServiceFactory(NetworkModule module, javax.inject.Provider<Gson> gsonProvider,
            javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<String> urlProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
        this.urlProvider = urlProvider;
    }

    public static ApiServiceFactory create(NetworkModule module,
            javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<OkHttpClient> clientProvider,
            javax.inject.Provider<String> urlProvider) {
        return new ApiServiceFactory(module, gsonProvider, clientProvider, urlProvider);
    }

    public static retrofit2.Retrofit provideApiService(NetworkModule instance, Gson gson,
            OkHttpClient client, String url) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
        // null Retrofit never reaches the caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiService(gson, client, url));
    }

    @Override
    public retrofit2.Retrofit get() {
        // The providers are read left to right on every call, so any that build new objects run
        // again each time.
        return provideApiService(module, gsonProvider.get(), clientProvider.get(), urlProvider.get());
    }
}
