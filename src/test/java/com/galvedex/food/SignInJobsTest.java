/*
 * Tests the screens that come before sign-in: the splash screen's handling of shared links, the
 * service and language picker, setting a guest delivery location on the map, log in by phone and
 * password, sign-up with an SMS code and the password reset. Each test starts a BackendServer with
 * no signed-in user, builds activities with Robolectric, clicks their views and reads the next
 * started intent, mostly through AppRunner.settle, then checks backend state. Setup resets the OTP
 * receiver's static registration and turns on Robolectric's check of receiver export flags, and
 * teardown clears that check again. An arriving SMS is simulated by broadcasting the SMS Retriever
 * intent from the application.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;

import backend.BackendServer;
import backend.BackendState;

import com.core.receivers.OtpRetrieverReceiver;
import com.galvedex.application.FoodApplication;
import com.galvedex.application.ui.authentication.forgotPassword.ForgotPasswordActivity;
import com.galvedex.application.ui.authentication.login.LoginActivity;
import com.galvedex.application.ui.authentication.loginPassword.LoginPasswordActivity;
import com.galvedex.application.ui.authentication.signup.SignUpActivity;
import com.galvedex.application.ui.authentication.verification.VerificationActivity;
import com.galvedex.application.ui.selectService.SelectServiceActivity;
import com.galvedex.application.ui.splash.SplashActivity;
import com.galvedex.application.ui.welcome.WelcomeActivity;
import com.galvedex.data.models.common.AppService;
import com.galvedex.data.models.user.LoginRequest;
import com.galvedex.data.models.user.SignUpRequest;
import com.galvedex.food.ui.deliveryaddress.confirm.ConfirmDeliveryAddressActivity;
import com.galvedex.food.ui.deliveryaddress.confirm.ConfirmDeliveryAddressViewModel;
import com.galvedex.food.ui.main.MainActivity;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;
import com.gatoes.R;
import com.hbb20.CountryCodePicker;

import config.ServiceConfig;
import core.AdsManager;

import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * J2-J9: shared links, service and language choice, the guest delivery location, log in by phone
 * and password, sign up with the SMS code, and the forgotten-password reset, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /** The seed's Asha Rao (stubs/backend/seed.json). */
    private static final String ASHA_PHONE = "9876543210";
    /**
     * A number with no account: the backend has no user for it until verification of the sign-up
     * code creates one.
     */
    private static final String NEW_PHONE = "9000000007";

    private BackendServer backend;
    private Application app;

    @Before
    public void startBackend() {
        // Started with no signed-in user, because the screens under test come before sign-in.
        backend = AppRunner.startBackend();
        app = RuntimeEnvironment.getApplication();
        // The receiver registers once per process against the application; each test has a new one.
        ReflectionHelpers.setStaticField(OtpRetrieverReceiver.class, "receiver", null);
        // As Android 14 does, refuse a receiver registered without saying whether it is exported.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
    }

    @After
    public void stopBackend() {
        // The property is cleared because System properties live for the whole JVM and would
        // otherwise carry over into later tests.
        System.clearProperty("robolectric.validateReceiverExportFlags");
        backend.stop();
    }

    /**
     * Sets the text of the EditText with the given id; a view of any other type fails the cast.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The SMS Retriever broadcast that Play services sends when the code's SMS arrives; the sender
     * holds the SMS Retriever's send permission, as Play services does.
     */
    private void receiveSms(String message) {
        shadowOf(app).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        Intent sms = new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", message);
        // The broadcast is handled asynchronously, so callers settle the activity afterwards
        // before checking its effect.
        app.sendBroadcast(sms);
    }

    @Test
    public void sharedShopLinkOpensWelcomeThenTheShopAndOtherLinksOpenWelcome() throws Exception {
        backend.state().setAppVersion(30, 40);
        // A shop link whose last path segment ends in the shop id; the EXTRA_RESTAURANT_ID
        // assertion shows the 1 after the hyphen is the id taken.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/shop/spice-route-1"))
                .setClass(app, SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // The shop is started last, over Welcome.
        Intent shop = AppRunner.settle(splash);
        assertEquals(RestaurantDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1L, shop.getLongExtra("EXTRA_RESTAURANT_ID", -1L));
        // Reading the next started intent after settle yields Welcome, so both screens were
        // started.
        Intent below = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), below.getComponent().getClassName());

        // A service link, a shop link without an id and one whose id is not a number.
        for (String path : new String[] {"food", "shop", "shop/spice-route"}) {
            // Each of these paths must fall back to Welcome; the path doubles as the assertion
            // message, naming the case that failed.
            Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/" + path))
                    .setClass(app, SplashActivity.class);
            Intent next = AppRunner.settle(Robolectric.buildActivity(SplashActivity.class, other).setup().get());
            assertEquals(path, WelcomeActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void pickingArabicRestartsInArabicAndGroceryOpensWelcome() throws Exception {
        SelectServiceActivity select = Robolectric.setupActivity(SelectServiceActivity.class);
        // Choosing Arabic stores "ar" as the language in AdsManager, finishes the picker and
        // starts it again.
        select.findViewById(R.id.btnArabic).performClick();
        assertEquals("ar", AdsManager.INSTANCE.getLanguage());
        assertTrue(select.isFinishing());
        Intent restarted = shadowOf(select).getNextStartedActivity();
        assertEquals(SelectServiceActivity.class.getName(), restarted.getComponent().getClassName());

        // The restarted intent builds the next instance, as the system would after the restart.
        SelectServiceActivity again = Robolectric.buildActivity(SelectServiceActivity.class, restarted).setup().get();
        again.findViewById(R.id.btnGrocery).performClick();
        // Choosing grocery sets the current service, then Welcome opens.
        assertEquals(AppService.GROCERY, ServiceConfig.getCurrentService());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestSetsTheDeliveryLocationOnTheMapAndReachesMain() throws Exception {
        // Location is prepared on three layers before any screen starts: the permission,
        // LocationManager's enabled state and last GPS fix, and the Geocoder's reverse lookup
        // result.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setLocationEnabled(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9763);
        here.setLongitude(77.5929);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address geocoded = new Address(Locale.ENGLISH);
        geocoded.setLatitude(12.9763);
        geocoded.setLongitude(77.5929);
        geocoded.setFeatureName("Cubbon Park");
        // A bare ConfirmDeliveryAddressActivity is injected only to reach its viewModelFactory;
        // the view model built from it exposes, by reflection, the location helper and that
        // helper's private geocoder.
        ConfirmDeliveryAddressActivity host = new ConfirmDeliveryAddressActivity();
        ((FoodApplication) app).androidInjector.inject(host);
        ConfirmDeliveryAddressViewModel viewModel = host.viewModelFactory.create(ConfirmDeliveryAddressViewModel.class);
        Object appLocations = ReflectionHelpers.getField(viewModel, "locationManager");
        Geocoder geocoder = ReflectionHelpers.getField(appLocations, "geocoder");
        // The geocoder answers every reverse lookup with the prepared address, and the helper is
        // read back at the end through getDeliveryAddress, so the test expects the screen to use
        // this same helper.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(geocoded));
        // The count taken before confirming lets the new guest account be found at index
        // usersBefore, after the existing users.
        int usersBefore = backend.state().getUsers().size();

        Activity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        welcome.findViewById(R.id.btnSetDeliveryLocation).performClick();
        // Tapping set delivery location must open ConfirmDeliveryAddressActivity, whose intent
        // then builds that screen.
        Intent confirmIntent = AppRunner.settle(welcome);
        assertEquals(ConfirmDeliveryAddressActivity.class.getName(), confirmIntent.getComponent().getClassName());
        Activity confirm = Robolectric.buildActivity(ConfirmDeliveryAddressActivity.class, confirmIntent).setup().get();
        AppRunner.settle(confirm);
        confirm.findViewById(R.id.btnConfirm).performClick();

        Intent next = AppRunner.settle(confirm);
        // Confirming as a guest opens MainActivity, and the backend gains exactly one user,
        // flagged as a guest.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(usersBefore + 1, backend.state().getUsers().size());
        assertTrue(backend.state().getUsers().get(usersBefore).guest);
        Object picked = ReflectionHelpers.callInstanceMethod(appLocations, "getDeliveryAddress");
        // The helper's delivery address must carry the latitude of the GPS fix and the geocoded
        // address, within 1e-6.
        assertEquals(12.9763, (Double) ReflectionHelpers.callInstanceMethod(picked, "getLatitude"), 1e-6);
    }

    @Test
    public void knownNumberAsksForThePasswordAndNewNumberForSignUp() throws Exception {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        // The phone number hint picker it opened is dismissed.
        shadowOf(login).getNextStartedActivity();
        ((CountryCodePicker) login.findViewById(R.id.countryCodePicker)).setCountryForPhoneCode(91);
        // The number is typed with spaces around it, and the request must carry it trimmed.
        type(login, R.id.etPhone, " " + ASHA_PHONE + " ");
        login.findViewById(R.id.btnLogin).performClick();
        // A known number opens the password screen with a LoginRequest holding country code 91
        // from the picker.
        Intent password = AppRunner.settle(login);
        assertEquals(LoginPasswordActivity.class.getName(), password.getComponent().getClassName());
        LoginRequest request = password.getParcelableExtra("EXTRA_LOGIN_REQUEST");
        assertEquals(91, request.getCountryCode());
        assertEquals(ASHA_PHONE, request.getPhoneNumber());

        // The same log in screen is reused; a number with no account opens sign-up with the
        // country code and number as separate extras.
        type(login, R.id.etPhone, NEW_PHONE);
        login.findViewById(R.id.btnLogin).performClick();
        Intent signUp = AppRunner.settle(login);
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(91, signUp.getIntExtra("EXTRA_COUNTRY_CODE", -1));
        assertEquals(NEW_PHONE, signUp.getStringExtra("EXTRA_PHONE_NUMBER"));
    }

    /**
     * Builds the password screen straight from a LoginRequest for the seeded number with code 91,
     * skipping the phone step; the three trailing fields are left null.
     */
    private Activity passwordScreenForAsha() {
        Intent intent = new Intent(app, LoginPasswordActivity.class)
                .putExtra("EXTRA_LOGIN_REQUEST", new LoginRequest(91, ASHA_PHONE, null, null, null));
        return Robolectric.buildActivity(LoginPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void wrongPasswordStaysAndRightPasswordOpensMain() throws Exception {
        Activity screen = passwordScreenForAsha();
        type(screen, R.id.etPassword, "wrong-password");
        screen.findViewById(R.id.btnLogin).performClick();
        // A wrong password must open nothing; the test takes settle's null result to mean the
        // screen stayed.
        assertNull(AppRunner.settle(screen));

        type(screen, R.id.etPassword, "secret123");
        screen.findViewById(R.id.btnLogin).performClick();
        // On the same screen the right password opens MainActivity, after which the user has a
        // device token in backend state.
        Intent next = AppRunner.settle(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(backend.state().userByPhone(91, ASHA_PHONE).deviceToken);
    }

    /** Fills the sign-up form for NEW_PHONE with Asha's referral code and sends it. */
    private Intent signUpWithReferral() throws Exception {
        // The sign-up screen gets the country code and number as extras, the same ones the log in
        // screen passes.
        Intent intent = new Intent(app, SignUpActivity.class)
                .putExtra("EXTRA_COUNTRY_CODE", 91).putExtra("EXTRA_PHONE_NUMBER", NEW_PHONE);
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        type(signUp, R.id.etFullName, "Nina Das");
        type(signUp, R.id.etEmail, "nina@example.com");
        type(signUp, R.id.etPassword, "pa55");
        // The referral code of an existing user; after verification the new account is linked to
        // that user.
        type(signUp, R.id.etReferralCode, "ASHA1");
        signUp.findViewById(R.id.btnSignUp).performClick();
        // Returns the intent settle yields after the form is sent; callers expect it to open
        // verification.
        return AppRunner.settle(signUp);
    }

    @Test
    public void signUpFormSendsTheCodeAndOpensVerification() throws Exception {
        Intent verification = signUpWithReferral();
        assertEquals(VerificationActivity.class.getName(), verification.getComponent().getClassName());
        SignUpRequest request = verification.getParcelableExtra("EXTRA_SIGN_UP_REQUEST");
        assertEquals("Nina Das", request.getFullName());
        assertEquals("ASHA1", request.getReferralCode());
        // Sending the form only requests a code: an OTP now exists for the number, but no account
        // exists until verification.
        assertNotNull(backend.state().lastOtp(NEW_PHONE));
        assertNull(backend.state().userByPhone(91, NEW_PHONE));
    }

    @Test
    public void smsCodeFillsVerificationAndCreatesTheAccount() throws Exception {
        Intent intent = signUpWithReferral();
        ActivityController<VerificationActivity> controller =
                Robolectric.buildActivity(VerificationActivity.class, intent).setup();
        // The code is read from backend state and sent inside an SMS body, from which the
        // verification screen must take it; the test never types it.
        receiveSms("Your verification code is " + backend.state().lastOtp(NEW_PHONE));
        Intent next = AppRunner.settle(controller.get());

        // A new account has no address yet: it is asked for on the map.
        assertEquals(ConfirmDeliveryAddressActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("EXTRA_OPEN_LOGIN_DESTINATION_ON_SELECTION", false));
        BackendState.User nina = backend.state().userByPhone(91, NEW_PHONE);
        assertEquals("Nina Das", nina.fullName);
        // referredBy must equal the id of the user who owns ASHA1; the cast unboxes it and throws
        // if no referrer was stored.
        assertEquals(backend.state().userByReferralCode("ASHA1").id, (long) nina.referredBy);
        // The verification screen is taken through pause, stop and destroy before teardown stops
        // the backend.
        controller.pause().stop().destroy();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        Activity password = passwordScreenForAsha();
        // The forgot password screen is opened straight from the password screen.
        password.findViewById(R.id.btnForgotPassword).performClick();
        Intent forgot = shadowOf(password).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), forgot.getComponent().getClassName());

        Activity reset = Robolectric.buildActivity(ForgotPasswordActivity.class, forgot).setup().get();
        // Settling first lets the reset screen finish its start-up work, after which the code read
        // from backend state is sent in the SMS.
        AppRunner.settle(reset);
        receiveSms("Your verification code is " + backend.state().lastOtp(ASHA_PHONE));
        // A second settle lets the received code be handled before the new password is typed.
        AppRunner.settle(reset);
        type(reset, R.id.etPassword, "nw99");
        reset.findViewById(R.id.btnResetPassword).performClick();
        AppRunner.settle(reset);

        assertTrue(reset.isFinishing());
        // The screen finishes, and the backend stores the new password exactly as typed.
        assertEquals("nw99", backend.state().userByPhone(91, ASHA_PHONE).password);
    }
}
