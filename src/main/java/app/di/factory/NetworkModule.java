/*
 * Builds the networking objects that an injection graph wires together: a Gson with ZonedDateTime
 * adapters, an OkHttpClient carrying an auth interceptor and a logging interceptor, a Retrofit
 * over a base URL, the API interfaces created from that Retrofit, and the socket manager. Two
 * String providers resolve URLs from DebugUrlStore. The socket URL falls back to the resolved
 * server URL.
 */
package app.di.factory;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import app.network.user.AuthInterceptor;
import app.network.user.CommonApi;
import app.network.user.FoodApi;
import app.network.user.GroceryApi;
import app.network.user.PaymentApi;
import app.network.user.SocketManager;
import app.network.user.UserApi;

import com.galvedex.data.remote.ZonedDateTimeDeserializer;
import com.galvedex.data.remote.ZonedDateTimeSerializer;
import com.galvedex.data.repository.AuthTokenStore;
import com.galvedex.data.repository.DebugUrlStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import core.AdsManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.threeten.bp.ZonedDateTime;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The network: Gson, the HTTP client, Retrofit over the server URL, the API interfaces and the
 * socket. The server and socket URLs come from DebugUrlStore when set there, else from AdsManager's
 * base URL.
 */
public final class NetworkModule {

    public final Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeDeserializer())
                .registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeSerializer())
                .create();
    }

    public final HttpLoggingInterceptor provideLoggingInterceptor() {
        // BODY is only a starting level, because provideOkHttpClient resets the level from the
        // app's debuggable flag.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    public final AuthInterceptor provideAuthInterceptor(AuthTokenStore repository) {
        return new AuthInterceptor(repository);
    }

    public final OkHttpClient provideOkHttpClient(HttpLoggingInterceptor interceptor,
            AuthInterceptor authInterceptor, Context context) {
        // The FLAG_DEBUGGABLE bit is set when the app is built as debuggable, so release builds
        // log nothing.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        interceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // OkHttp runs application interceptors in the order they are added, so the logger sees
        // each request after the auth interceptor has handled it.
        return new OkHttpClient.Builder()
                .addInterceptor(authInterceptor)
                .addInterceptor(interceptor)
                .build();
    }

    public final SharedPreferences provideSharedPreferences(Context context) {
        // Package name plus "_preferences" is the file name PreferenceManager uses for default
        // preferences, so this returns the same store.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The server URL. */
    public final String provideString(DebugUrlStore repository) {
        // An empty debug URL means no override is stored.
        String url = repository.getServerDebugUrl();
        return url.isEmpty() ? AdsManager.INSTANCE.getBaseUrl() : url;
    }

    /** The socket URL. */
    public final String provideKey(DebugUrlStore repository) {
        String url = repository.getSocketDebugUrl();
        // Falling back through provideString means a server debug URL alone also redirects the
        // socket. For example, with only the server override set, both URLs equal that override.
        return url.isEmpty() ? provideString(repository) : url;
    }

    /**
     * Retrofit's baseUrl throws for a malformed URL or for one whose path does not end in "/".
     */
    public final Retrofit provideApiService(Gson gson, OkHttpClient client, String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Every API below comes from the one Retrofit passed in, so they share its client, Gson and
     * base URL.
     */
    public final UserApi provideUserApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

    public final CommonApi provideCommonApi(Retrofit retrofit) {
        return retrofit.create(CommonApi.class);
    }

    public final FoodApi provideFoodApi(Retrofit retrofit) {
        return retrofit.create(FoodApi.class);
    }

    public final GroceryApi provideGroceryApi(Retrofit retrofit) {
        return retrofit.create(GroceryApi.class);
    }

    public final PaymentApi providePaymentApi(Retrofit retrofit) {
        return retrofit.create(PaymentApi.class);
    }

    public final SocketManager provideSocketManager(AuthTokenStore repository, String string) {
        return new SocketManager(string, repository);
    }
}
