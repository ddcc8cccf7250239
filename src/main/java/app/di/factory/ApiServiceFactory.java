package app.di.factory;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

public final class ApiServiceFactory implements lh.d_2<xj.v_2> {
    private final NetworkModule module;

    private final bi.a_2<Gson> gsonProvider;

    private final bi.a_2<OkHttpClient> clientProvider;

    /**
     * A bare String, so a wrong String provider compiles. Both StringFactory and
     * PreferenceKeyFactory match.
     */
    private final bi.a_2<String> urlProvider;

    public ApiServiceFactory(NetworkModule module, bi.a_2<Gson> gsonProvider,
            bi.a_2<OkHttpClient> clientProvider, bi.a_2<String> urlProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
        this.urlProvider = urlProvider;
    }

    public static ApiServiceFactory create(NetworkModule module,
            bi.a_2<Gson> gsonProvider, bi.a_2<OkHttpClient> clientProvider,
            bi.a_2<String> urlProvider) {
        return new ApiServiceFactory(module, gsonProvider, clientProvider, urlProvider);
    }

    public static xj.v_2 provideApiService(NetworkModule instance, Gson gson,
            OkHttpClient client, String url) {
        return lh.g_2.f(instance.provideApiService(gson, client, url));
    }

    @Override
    public xj.v_2 get() {
        // Arguments go in order gson, client, url. Each call resolves all three providers again.
        return provideApiService(module, gsonProvider.get(), clientProvider.get(), urlProvider.get());
    }
}
