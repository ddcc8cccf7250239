/*
 * Tests three screens under Robolectric against a BackendServer started signed in before each test
 * and stopped after it: the favourite dishes list, the gateway payment web page and the payment
 * method list. Each test builds its activity, drives its views or its WebViewClient directly, then
 * checks the stored cart, the next started intent or the activity's result. Finding views and
 * rows, tapping add and reading the stored cart all come from MenuCartJobsTest's static helpers.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.galvedex.data.models.payment.InitiatePaymentResponse;
import com.galvedex.food.ui.favouriteDishes.FavouriteDishesActivity;
import com.galvedex.food.ui.orders.placed.OrderPlacedActivity;
import com.galvedex.food.ui.payment.PaymentActivity;
import com.galvedex.food.ui.payment.PaymentMethodActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J24, J33, J34: favourite dishes, the gateway payment page and the payment method list, against the backend stand-in, signed in
 * as the seed's Asha (user 1).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuExtrasJobsTest {

    /**
     * ASHA is the user whose favourites are seeded and SPICE_ROUTE the shop id the cart must be
     * bound to; both are 1.
     */
    private static final long ASHA = 1;
    private static final long SPICE_ROUTE = 1;

    private BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = AppRunner.startSignedIn();
    }

    @After
    public void stopBackend() {
        // @After runs even when a test fails, so the backend is always stopped before the next
        // test's signIn starts another.
        backend.stop();
    }

    @Test
    public void favouriteDishGoesIntoTheCart() throws Exception {
        // The favourite is added to backend state before the activity is built, so it is already
        // there when setup() and settle let the screen load its list.
        backend.state().shops().favouriteItems(ASHA).add(112L);
        FavouriteDishesActivity favourites = Robolectric.buildActivity(FavouriteDishesActivity.class).setup().get();
        AppRunner.settle(favourites);
        RecyclerView list = MenuCartJobsTest.find(favourites.getWindow().getDecorView(), RecyclerView.class);
        MenuCartJobsTest.tapAdd(MenuCartJobsTest.row(list, "Dal Makhani"));
        // Adding the dish binds the stored cart to its shop, so the cart's shop id must be 1 and
        // its first item must be the favourited 112.
        assertEquals(SPICE_ROUTE, MenuCartJobsTest.storedCart().getShopId());
        assertEquals(112, MenuCartJobsTest.storedCart().getItems().get(0).getId());
    }

    @Test
    public void gatewayPageSuccessOpensThePlacedOrder() throws Exception {
        // The 7 given here and the orderId=7 in the callback URL below agree, so the
        // EXTRA_ORDER_ID assertion holds whichever of them the activity reads.
        InitiatePaymentResponse response = new InitiatePaymentResponse(null, "https://pay.example/ok",
                "https://pay.example/fail", "https://pay.example/page", 7L, null);
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class,
                PaymentActivity.createIntent(RuntimeEnvironment.getApplication(), response)).setup().get();
        WebView web = MenuCartJobsTest.find(pay.getWindow().getDecorView(), WebView.class);
        assertEquals("https://pay.example/page", shadowOf(web).getLastLoadedUrl());
        // Robolectric performs no real navigation, so the test calls the activity's WebViewClient
        // itself with the success URL plus a query, as a redirect from the gateway would arrive.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pay.example/ok?orderId=7");
        Intent placed = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderPlacedActivity.class.getName(), placed.getComponent().getClassName());
        assertEquals(7L, placed.getLongExtra("EXTRA_ORDER_ID", -1));
        // Besides starting the placed order, the payment screen must finish itself.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void cashIsConfirmedBeforeItIsReturned() throws Exception {
        // The method list is opened with an amount and the online payment flag set, as a caller
        // passes them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentMethodActivity.class)
                .putExtra("EXTRA_AMOUNT", 220.0).putExtra("EXTRA_ONLINE_PAYMENT_VISIBLE", true);
        PaymentMethodActivity methods = Robolectric.buildActivity(PaymentMethodActivity.class, intent).setup().get();
        RecyclerView list = MenuCartJobsTest.find(methods.getWindow().getDecorView(), RecyclerView.class);
        MenuCartJobsTest.row(list, methods.getString(app.res.Strings.payment_method_cash)).performClick();
        // Tapping cash alone must not finish the screen; the choice waits for the dialog's confirm
        // button.
        assertTrue(!methods.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog click before finishing and the
        // result are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(methods.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(methods).getResultCode());
        // Cash comes back as method 0 in the result intent; the -1 default would only appear if
        // the extra were missing.
        assertEquals(0, shadowOf(methods).getResultIntent().getIntExtra("EXTRA_PAYMENT_METHOD", -1));
    }
}
