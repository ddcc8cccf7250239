/*
 * Drives the app's delivery-address screens under Robolectric against a BackendServer started
 * fresh for each test, and checks both what the screens return and what the server stored. Each
 * test builds its screen with Robolectric.buildActivity, feeds input by setting texts and clicking
 * views, then calls AppRunner.settle so the main looper keeps turning while network calls finish.
 * Tests that need a signed-in user call signInAsAsha first; it logs in through a UserRepository
 * wired from NetworkModule over the same shared preferences the app uses. Tests that need a device
 * position call deviceAtCubbonPark, which grants the permission, enables the provider and sets a
 * last-known GPS fix on the shadowed LocationManager.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.di.factory.NetworkModule;
import app.nearme.NearMeFragment;

import backend.BackendServer;
import backend.BackendState;

import com.galvedex.application.FoodApplication;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.user.DeliveryAddressDto;
import com.galvedex.data.models.user.ProfileDto;
import com.galvedex.data.models.user.LoginRequest;
import com.galvedex.data.repository.AuthTokenStore;
import com.galvedex.data.repository.DebugUrlStore;
import com.galvedex.data.repository.SharedPrefsAuthTokenStore;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.data.repository.UserRepositoryFactory;
import com.galvedex.food.ui.deliveryaddress.add.AddDeliveryAddressActivity;
import com.galvedex.food.ui.deliveryaddress.confirm.ConfirmDeliveryAddressActivity;
import com.galvedex.food.ui.deliveryaddress.confirm.ConfirmDeliveryAddressViewModel;
import com.galvedex.food.ui.deliveryaddress.search.SearchDeliveryAddressActivity;
import com.galvedex.food.ui.main.MainActivity;
import com.galvedex.food.ui.manageaddresses.ManageAddressesActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

/**
 * J10-J14: the delivery location on the map, the Places search and the current-location row, adding
 * or editing an address, choosing a saved one from the near-me header and deleting one, against the
 * backend stand-in. The device location is what Robolectric's LocationManager is given.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    /**
     * The server from AppRunner.startBackend; assertions read backend.state() directly, so they
     * check what the server kept and not only what a screen shows.
     */
    private BackendServer backend;
    private Application app;

    /**
     * Runs before each test, so every test gets its own seeded server and the app's server URL
     * setting pointing at it.
     */
    @Before
    public void startBackend() {
        backend = AppRunner.startBackend();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Stopping the server after each test keeps one test's changes out of the next test's seed.
     */
    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Signs in as the seed's Asha (home and work addresses) before the app builds its repositories. */
    private List<DeliveryAddressDto> signInAsAsha() throws Exception {
        // The network graph is built by hand in the order its providers depend on each other:
        // preferences, then the token and URL stores, then Retrofit over an OkHttp client carrying
        // the auth interceptor, then the user API and socket manager.
        NetworkModule network = new NetworkModule();
        SharedPreferences prefs = network.provideSharedPreferences(app);
        AuthTokenStore tokens = new SharedPrefsAuthTokenStore(prefs);
        DebugUrlStore urls = new DebugUrlStore(prefs);
        Retrofit retrofit = network.provideApiService(network.provideGson(), network.provideOkHttpClient(
                network.provideLoggingInterceptor(), network.provideAuthInterceptor(tokens), app), network.provideString(urls));
        UserRepository users = UserRepositoryFactory.newInstance(network.provideUserApi(retrofit), tokens, prefs,
                network.provideGson(), network.provideSocketManager(tokens, network.provideKey(urls)));
        // runBlocking runs the suspend login to completion on the test thread; the lambda hands
        // its continuation c straight to login, so the test waits for the server's answer.
        Resource<ProfileDto> login = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                users.login(new LoginRequest(91, "9876543210", null, null, "secret123"), c));
        // The returned list is in the seed's order, home at index 0 and work at index 1; the edit
        // and header tests pick addresses by those indexes.
        return login.getData().getAddresses();
    }

    /** The device is at Cubbon Park with location on and permitted. */
    private void deviceAtCubbonPark() {
        // The grant, the enabled flag and the last-known fix together are what the location lookup
        // needs; the map-confirm test's geocoded address is set for these same coordinates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setLocationEnabled(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9763);
        here.setLongitude(77.5929);
        // The fix is stamped with the current time rather than left at zero.
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * The first seeded user is the one signInAsAsha logs in as, so its addresses list is the
     * server copy the edit and delete tests inspect.
     */
    private static BackendState.User asha(BackendServer backend) {
        return backend.state().getUsers().get(0);
    }

    /**
     * A RecyclerView under Robolectric has no view holders until measured and laid out; the exact
     * 1080 x 1920 specs force a layout so findViewHolderForAdapterPosition returns the row. A
     * position outside that area still gives null and the click fails.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void confirmingTheMapPinReturnsTheGeocodedCurrentLocation() throws Exception {
        deviceAtCubbonPark();
        Address geocoded = new Address(Locale.ENGLISH);
        geocoded.setLatitude(12.9763);
        geocoded.setLongitude(77.5929);
        geocoded.setFeatureName("Cubbon Park");
        geocoded.setAddressLine(0, "Kasturba Road, Bengaluru");
        // This instance is never started; it only receives injection so the test can build the
        // screen's view model and reach its geocoder before the real activity is launched.
        ConfirmDeliveryAddressActivity host = new ConfirmDeliveryAddressActivity();
        ((FoodApplication) app).androidInjector.inject(host);
        ConfirmDeliveryAddressViewModel viewModel = host.viewModelFactory.create(ConfirmDeliveryAddressViewModel.class);
        // The Geocoder is private inside the view model's location manager, so it is reached by
        // reflection through two field names; renaming either field breaks this test.
        Geocoder geocoder = ReflectionHelpers.getField(ReflectionHelpers.getField(viewModel, "locationManager"), "geocoder");
        // setFromLocation makes the shadow Geocoder answer every reverse lookup with this single
        // Address.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(geocoded));

        Activity confirm = Robolectric.buildActivity(ConfirmDeliveryAddressActivity.class,
                ConfirmDeliveryAddressActivity.Companion.createIntent(app)).setup().get();
        AppRunner.settle(confirm);
        // The location fix and its geocoding finish off the main thread: wait for the address to show.
        for (int i = 0; i < 5 && !String.join(" ", AppRunner.texts(confirm.getWindow().getDecorView())).contains("Kasturba"); i++) {
            AppRunner.settle(confirm);
        }
        // Confirming earlier would return the pin before geocoding filled it in, and the address
        // assertions below would fail.
        confirm.findViewById(R.id.btnConfirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        DeliveryAddressDto picked = shadowOf(confirm).getResultIntent().getParcelableExtra("EXTRA_DELIVERY_ADDRESS");
        assertEquals(12.9763, picked.getLatitude(), 1e-6);
        assertEquals(77.5929, picked.getLongitude(), 1e-6);
        // The geocoded address line, not the feature name, becomes the secondary address.
        assertEquals("Kasturba Road, Bengaluru", picked.getSecondaryAddress());

        // Kept as the delivery address, it is what a restarted app rebuilds from the device store.
        app.notifications.LocationManager kept = ReflectionHelpers.getField(viewModel, "locationManager");
        // Setting the address on the kept manager and then reading it from a new manager built
        // from the same four collaborators shows the address comes back from storage, not from the
        // first object's memory.
        kept.setDeliveryAddress(picked);
        app.notifications.LocationManager restarted = new app.notifications.LocationManager(app,
                ReflectionHelpers.getField(kept, "userRepository"), ReflectionHelpers.getField(kept, "deviceRepository"),
                ReflectionHelpers.getField(kept, "fusedLocationClient"), geocoder);
        assertEquals("Kasturba Road, Bengaluru", restarted.getDeliveryAddress().getSecondaryAddress());
    }

    @Test
    public void searchingAPlaceReturnsItsAddressAndCoordinates() throws Exception {
        // Same four flags as the current-location test, so both tests see the same search screen.
        SearchDeliveryAddressActivity search = Robolectric.buildActivity(SearchDeliveryAddressActivity.class,
                SearchDeliveryAddressActivity.createIntent(app, true, false, false, true)).setup().get();
        ((TextView) search.findViewById(R.id.searchText)).setText("Cubbon");
        // Settling after setting the text lets the place suggestions for the query arrive before
        // row 0 is clicked.
        AppRunner.settle(search);
        clickRow(search.findViewById(R.id.recyclerView), 0);
        AppRunner.settle(search);

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        DeliveryAddressDto picked = shadowOf(search).getResultIntent().getParcelableExtra("EXTRA_DELIVERY_ADDRESS");
        assertEquals("Cubbon Park", picked.getPrimaryAddress());
        assertEquals(12.9763, picked.getLatitude(), 1e-6);
    }

    @Test
    public void currentLocationRowOpensTheMapToLocateTheDevice() throws Exception {
        deviceAtCubbonPark();
        SearchDeliveryAddressActivity search = Robolectric.buildActivity(SearchDeliveryAddressActivity.class,
                SearchDeliveryAddressActivity.createIntent(app, true, false, false, true)).setup().get();
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        AppRunner.settle(search);
        // The current-location row is found as the adapter's last row, so it is located by count
        // rather than by a fixed position.
        clickRow(rows, rows.getAdapter().getItemCount() - 1);

        // settle returns the next screen's intent without launching it, so the test checks the map
        // screen's class and locate flag without creating that screen.
        Intent next = AppRunner.settle(search);
        assertEquals(ConfirmDeliveryAddressActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("EXTRA_LOCATE_CURRENT_ADDRESS", false));
    }

    @Test
    public void editingHomeSavesTheNewFlatAndType() throws Exception {
        DeliveryAddressDto home = signInAsAsha().get(0);
        Activity edit = Robolectric.buildActivity(AddDeliveryAddressActivity.class,
                AddDeliveryAddressActivity.Companion.createIntent(app, home)).setup().get();
        ((TextView) edit.findViewById(R.id.nameInput)).setText("5C");
        edit.findViewById(R.id.optionThree).performClick();
        edit.findViewById(R.id.primaryButton).performClick();
        AppRunner.settle(edit);

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        BackendState.Address saved = asha(backend).addresses.get(0);
        assertEquals("5C", saved.flatNumber);
        assertEquals("WORK", saved.type);
        // The count staying at two shows the edit replaced home in place instead of adding a third
        // address.
        assertEquals(2, asha(backend).addresses.size());
    }

    @Test
    public void choosingASavedAddressInTheNearMeHeaderDeliversThere() throws Exception {
        DeliveryAddressDto work = signInAsAsha().get(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.settle(main);
        TextView location = main.findViewById(R.id.time_and_location_location);
        // Clicking the header location opens the bottom sheet that lists the saved addresses; the
        // settle lets it attach before it is looked up by tag.
        location.performClick();
        AppRunner.settle(main);
        BottomSheetDialogFragment sheet = (BottomSheetDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("ChooseDeliveryAddressFragment");
        // Row 1 of the sheet is the work address, matching the order of the login profile.
        clickRow(sheet.requireView().findViewById(R.id.recyclerView), 1);
        AppRunner.settle(main);

        // The header then shows the chosen address's getAddress text.
        assertEquals(work.getAddress(), location.getText().toString());
    }

    @Test
    public void deletingAnAddressRemovesItFromTheListAndTheServer() throws Exception {
        signInAsAsha();
        Activity manage = Robolectric.buildActivity(ManageAddressesActivity.class).setup().get();
        AppRunner.settle(manage);
        RecyclerView rows = manage.findViewById(R.id.recycler_view);
        // Both seeded addresses are listed before deletion.
        assertEquals(2, rows.getAdapter().getItemCount());
        clickRow(rows, 0);
        // The row is clicked first and its constraintFirstButton afterwards; this pair is what
        // removes the first address here.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.constraintFirstButton).performClick();
        AppRunner.settle(manage);

        // The server and the adapter each drop to one address, so the delete reaches the server
        // and refreshes the list.
        assertEquals(1, asha(backend).addresses.size());
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
