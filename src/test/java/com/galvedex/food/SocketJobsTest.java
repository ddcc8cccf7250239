/*
 * Runs the app's JVM tests under Robolectric to check that order changes pushed over the app's
 * socket reach two screens: the status text in the main screen's current-orders pager, and the
 * driver marker and arrival row on the tracking screen. Before each test a signed-in backend is
 * started and one cash delivery food order is added for the first seeded user. After each test the
 * backend is stopped. Each test moves the order on with advanceOrder, then polls the UI through
 * await, using firstRow to force a layout so a row exists to read.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import backend.BackendServer;
import backend.BackendState;
import backend.ShopState;

import com.galvedex.food.ui.main.MainActivity;
import com.galvedex.food.ui.orders.tracking.OrderTrackingActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J15 and J36: what the stand-in's socket.io server sends when an order moves ("updateOrder",
 * "driverLocation") reaches the main screen's current-orders pager and the tracking map. Signed in
 * as the seed's Asha, with a cash delivery order of hers at Spice Route.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketJobsTest {

    private BackendServer backend;
    private Application app;
    private BackendState.User asha;
    private ShopState.Order order;

    @Before
    public void signInWithAnOrder() throws Exception {
        backend = AppRunner.startSignedIn();
        app = RuntimeEnvironment.getApplication();
        // Her id links the order below to the signed-in account and is the id socketConnected is
        // asked about.
        asha = backend.state().getUsers().get(0);
        order = new ShopState.Order();
        order.userId = asha.id;
        order.shopId = 1;
        order.serviceType = ShopState.FOOD;
        order.bill = new ShopState.Bill();
        // Her second address, some 9 km from the restaurant
        order.address = asha.addresses.get(1);
        // The order takes the address's coordinates, so the midpoint worked out in the map test
        // lies between the shop and this address.
        order.latitude = order.address.latitude;
        order.longitude = order.address.longitude;
        order.pickupType = ShopState.DELIVERY;
        order.paymentType = ShopState.CASH;
        backend.state().shops().addOrder(order);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper (its clock too) until the condition holds or ten seconds pass. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms: ten seconds on the looper's clock and about as long in real
        // time. idleFor runs main-thread work that falls due, and the sleep gives the server and
        // socket threads time to post theirs.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so a timeout fails the test instead
        // of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    private static String statusOnFirstPage(Activity main) {
        // ViewPager2 keeps its pages in a RecyclerView that is its first child.
        RecyclerView pages = (RecyclerView) ((ViewPager2) main.findViewById(R.id.viewPager)).getChildAt(0);
        View page = firstRow(pages);
        return page == null ? null : ((TextView) page.findViewById(R.id.statusView)).getText().toString();
    }

    private static View firstRow(RecyclerView list) {
        // A fixed 1080 by 400 px measure and layout makes the list bind its rows now; without a
        // layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView;
    }

    @Test
    public void currentOrdersPagerShowsTheStatusTheSocketSends() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for both the first status and the socket, so the advance below is sent
        // only once the client is connected.
        await(() -> app.getString(R.string.orderStatusText0).equals(statusOnFirstPage(main))
                && backend.socketConnected(asha.id));

        backend.state().advanceOrder(order.id);

        // Spice Route is a restaurant (serviceType 1): the accepted status in the status view's hub wording
        await(() -> app.getString(R.string.orderStatusText1Hub).equals(statusOnFirstPage(main)));
    }

    @Test
    public void trackingMapMovesTheDriverWhereTheSocketSaysOnceTheOrderIsOnTheWay() throws Exception {
        // The order goes two steps on before the screen opens, so the third step below is the one
        // the driver-location check waits for.
        backend.state().advanceOrder(order.id);
        backend.state().advanceOrder(order.id);
        ShopState.Shop shop = backend.state().shops().shop(order.shopId);
        // The expected driver position is the plain mean of shop and destination: for example,
        // latitudes 12.90 and 13.00 give 12.95.
        LatLng halfWay = new LatLng((shop.latitude + order.latitude) / 2, (shop.longitude + order.longitude) / 2);
        OrderTrackingActivity tracking = Robolectric.buildActivity(OrderTrackingActivity.class,
                OrderTrackingActivity.Companion.newIntent(app, order.id)).setup().get();
        // A one-slot array lets the callback lambda hand the map back to the test.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) tracking.getSupportFragmentManager().findFragmentById(R.id.mapFragment))
                .getMapAsync(ready -> map[0] = ready);
        await(() -> map[0] != null && backend.socketConnected(asha.id) && map[0].getMarkers().size() == 3);
        // The driver must not start at the midpoint, or the check after the advance would prove
        // nothing.
        assertFalse(hasMarkerAt(map[0], halfWay));

        backend.state().advanceOrder(order.id);

        await(() -> hasMarkerAt(map[0], halfWay));
        // Still three markers means an existing marker moved rather than a new one being added.
        assertEquals(3, map[0].getMarkers().size());

        // Still some minutes away, the summary row counts them down; tapping it opens the collapsed sheet.
        RecyclerView details = tracking.findViewById(R.id.recyclerView);
        await(() -> firstRow(details) != null && ((TextView) firstRow(details).findViewById(R.id.subtitle))
                .getText().toString().matches("Arriving in \\d+ mins"));
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(tracking.findViewById(R.id.contentLayout));
        // The sheet starts collapsed, so reaching the expanded state can only come from the tap.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        firstRow(details).performClick();
        await(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
    }

    private static boolean hasMarkerAt(GoogleMap map, LatLng at) {
        for (Marker marker : map.getMarkers()) {
            LatLng position = marker.getPosition();
            // Positions are compared within 1e-6 degrees, not exactly, because the midpoint is
            // computed here and may differ in its last bits from the one placed on the map.
            if (Math.abs(position.latitude - at.latitude) < 1e-6 && Math.abs(position.longitude - at.longitude) < 1e-6) {
                return true;
            }
        }
        return false;
    }
}
