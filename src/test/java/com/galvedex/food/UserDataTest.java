/*
 * Exercises the user data layer against a running backend, building Retrofit, OkHttp, the token
 * store and the repositories by hand from NetworkModule. One SharedPreferences instance is shared
 * by the URL store, the token store and both repositories, so a token or search history written by
 * one is read by the others. The repositories' suspend methods are called from Java through call,
 * which runs each of them to completion with runBlocking. The tests cover the guest, user and
 * signed-out token flow, error mapping, search history, and the sign-up, OTP-login and
 * password-reset flows.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import app.di.factory.AppModule;
import app.di.factory.NetworkModule;
import app.error.Result;
import app.network.errors.NetworkErrorsKt;

import backend.BackendServer;

import com.galvedex.data.local.food.FoodDatabaseImpl;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.user.LoginRequest;
import com.galvedex.data.models.user.ProfileDto;
import com.galvedex.data.models.user.SignUpRequest;
import com.galvedex.data.repository.AuthTokenStore;
import com.galvedex.data.repository.DebugUrlStore;
import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.FoodRepositoryFactory;
import com.galvedex.data.repository.SharedPrefsAuthTokenStore;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.data.repository.UserRepositoryFactory;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Arrays;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * The user side of the data layer against the backend stand-in: token storage and the
 * Authorization header, error mapping, recent searches, and sign-up / login / OTP round trips.
 * The repositories are built from NetworkModule as the injector builds them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

    private static final int COUNTRY_CODE = 91;
    /** A seeded account (stubs/backend/seed.json). */
    private static final String PHONE = "9876543210";
    /**
     * The password of the seeded account for PHONE.
     */
    private static final String PASSWORD = "secret123";

    private BackendServer backend;
    private NetworkModule network;
    private SharedPreferences prefs;
    private Gson gson;
    private Retrofit retrofit;
    private AuthTokenStore tokens;
    private UserRepository users;

    @Before
    public void build() {
        backend = AppRunner.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        network = new NetworkModule();
        prefs = network.provideSharedPreferences(app);
        DebugUrlStore urls = new DebugUrlStore(prefs);
        tokens = new SharedPrefsAuthTokenStore(prefs);
        gson = network.provideGson();
        // The client's auth interceptor reads the same token store the repository writes to, which
        // is why the tests can check the stored Authorization value after each sign-in.
        retrofit = network.provideApiService(gson, network.provideOkHttpClient(network.provideLoggingInterceptor(),
                network.provideAuthInterceptor(tokens), app), network.provideString(urls));
        // Its init also sets the current service from the (empty) preferences: food.
        users = UserRepositoryFactory.newInstance(network.provideUserApi(retrofit), tokens, prefs, gson,
                network.provideSocketManager(tokens, network.provideKey(urls)));
    }

    @After
    public void stop() {
        // The offline test stops the backend itself and sets the field to null, so it is not
        // stopped a second time here.
        if (backend != null) {
            backend.stop();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T call(Function1<Continuation, Object> suspendCall) throws InterruptedException {
        // Java cannot call a suspend function directly, so each call gets the continuation of
        // runBlocking's coroutine. If the call suspends, it returns the suspension marker and
        // runBlocking waits for the real result, which is then cast to the type the caller
        // expects.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> suspendCall.invoke(cont));
    }

    private Resource<ProfileDto> login(String phone, String password, String code) throws InterruptedException {
        // A password login passes a null code, and an OTP login passes a null password with the
        // code.
        return call(c -> users.login(new LoginRequest(COUNTRY_CODE, phone, code, null, password), c));
    }

    @Test
    public void storedBearerTokenIsSentForGuestThenUser() throws Exception {
        // With no token stored yet, refreshing the profile signs in as a guest and stores that
        // token with a lowercase "bearer " prefix.
        Resource<ProfileDto> guest = call(c -> users.refreshProfile(c));
        assertEquals("bearer " + guest.getData().getAccessToken(), tokens.getAuthorization());
        Resource<ProfileDto> asGuest = call(c -> users.getProfile(c));
        assertEquals(Boolean.TRUE, asGuest.getData().isGuest());

        // A login replaces the guest token with the user's token.
        Resource<ProfileDto> user = login(PHONE, PASSWORD, null);
        assertTrue(users.isLoggedIn());
        assertEquals("bearer " + user.getData().getAccessToken(), tokens.getAuthorization());
        Resource<ProfileDto> asUser = call(c -> users.getProfile(c));
        assertEquals("Asha Rao", asUser.getData().getFullName());

        // After clear() no token is sent, so the server answers 401, and its message becomes the
        // ApiError.
        users.clear();
        assertNull(tokens.getAuthorization());
        assertFalse(users.isLoggedIn());
        Resource<ProfileDto> signedOut = call(c -> users.getProfile(c));
        assertEquals(new Result.ApiError(401, "Please sign in again"), signedOut.getError());
    }

    @Test
    public void errorBodyBecomesApiErrorAndNoServerANetworkError() throws Exception {
        // A wrong password gets an error body from the server, which maps to an ApiError with its
        // status and message and does not count as a network error.
        Resource<ProfileDto> wrong = login(PHONE, "wrong-password", null);
        assertEquals(new Result.ApiError(400, "Incorrect password"), wrong.getError());
        assertFalse(NetworkErrorsKt.isNetworkError(wrong));

        // Once the server is stopped the request cannot connect, so the error is an ApiFailure
        // that wraps an IOException, and it counts as a network error.
        backend.stop();
        backend = null;
        Resource<ProfileDto> offline = login(PHONE, PASSWORD, null);
        assertTrue(((Result.ApiFailure) offline.getError()).getThrowable() instanceof IOException);
        assertTrue(NetworkErrorsKt.isNetworkError(offline));
    }

    @Test
    public void recentSearchesAreTrimmedDistinctNewestFirstAtMostFiveAndKept() {
        FoodRepository food = newFoodRepository();
        // Traced: "pizza" gives [pizza]; " biryani " is trimmed to [biryani, pizza]; the blank
        // entry is dropped; "pizza" again moves to the front, giving [pizza, biryani]; then a, b,
        // c and d go in front, and the cap of five drops biryani.
        for (String query : Arrays.asList("pizza", " biryani ", "   ", "pizza", "a", "b", "c", "d")) {
            food.addRecentSearch(query);
        }
        assertEquals(Arrays.asList("d", "c", "b", "a", "pizza"), food.getSearchHistory());
        // A new repository over the same preferences reads the same list, so the history is stored
        // and not only held in memory.
        assertEquals(Arrays.asList("d", "c", "b", "a", "pizza"), newFoodRepository().getSearchHistory());
    }

    private FoodRepository newFoodRepository() {
        return FoodRepositoryFactory.newInstance(network.provideFoodApi(retrofit), network.provideGroceryApi(retrofit),
                new FoodDatabaseImpl(new AppModule().provideFoodBook()), prefs, gson);
    }

    @Test
    public void signUpWithOtpThenLoginByOtp() throws Exception {
        String phone = "9000000001";
        // A number that is not yet registered is reported as available.
        Resource<Boolean> available = call(c -> users.checkServiceAvailability(COUNTRY_CODE, phone, c));
        assertEquals(Boolean.TRUE, available.getData());

        SignUpRequest request = new SignUpRequest("Nina Das", "nina@example.com", "pass1234", COUNTRY_CODE, phone,
                null, null, null, null);
        // Sign-up without a code succeeds but only starts verification; nobody is logged in yet.
        Resource<ProfileDto> pending = call(c -> users.signUp(request, c));
        assertTrue(pending.isSuccess());
        assertFalse(users.isLoggedIn());

        // lastOtp gives the code the backend issued to that phone, which the second sign-up sends
        // back.
        String code = backend.state().lastOtp(phone);
        SignUpRequest withCode = new SignUpRequest("Nina Das", "nina@example.com", "pass1234", COUNTRY_CODE, phone,
                null, code, null, null);
        Resource<ProfileDto> signedUp = call(c -> users.signUp(withCode, c));
        assertTrue(users.isLoggedIn());
        assertEquals("bearer " + signedUp.getData().getAccessToken(), tokens.getAuthorization());
        // After sign-up the number is registered, so the same check now gives false.
        assertEquals(Boolean.FALSE, ((Resource<Boolean>) call(c -> users.checkServiceAvailability(COUNTRY_CODE, phone, c))).getData());

        assertTrue(((Resource<?>) call(c -> users.sendPhoneVerificationCode(COUNTRY_CODE, phone, c))).isSuccess());
        Resource<ProfileDto> byOtp = login(phone, null, backend.state().lastOtp(phone));
        assertEquals("Nina Das", byOtp.getData().getFullName());
    }

    @Test
    public void forgotPasswordOtpSetsTheNewPassword() throws Exception {
        // This call is what makes the backend issue a code for PHONE here, as the non-null lastOtp
        // below shows.
        assertTrue(((Resource<?>) call(c -> users.getShareLink(COUNTRY_CODE, PHONE, c))).isSuccess());
        String code = backend.state().lastOtp(PHONE);
        assertNotNull(code);
        // The call carries the new password together with the code, and this replaces the
        // account's password.
        assertTrue(((Resource<?>) call(c -> users.updateAddress(COUNTRY_CODE, PHONE, "newpass99", code, c))).isSuccess());

        assertTrue(login(PHONE, "newpass99", null).isSuccess());
        // The old password now fails with 400, the same status as any wrong password.
        assertEquals(400, ((Result.ApiError) login(PHONE, PASSWORD, null).getError()).getStatusCode());
    }
}
