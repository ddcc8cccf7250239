/*
 * Tests paying for the cart and what follows. A helper fills the cart's rider note for one Dal
 * Makhani and captures the intent the cart starts for RazorPayActivity, which two tests reuse to
 * build payment screens. One test pays by card, expecting the screen to finish with no order
 * created and the cart kept, then pays cash on a second screen built from the same intent and
 * checks the placed order in backend state; another checks the card form's expiry validation; the
 * last checks that the placed-order screen hands its order id to MainActivity. A BackendServer
 * signed in as user 1 runs around each test.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.res.WidgetIds;

import backend.BackendServer;
import backend.ShopState;

import com.galvedex.food.ui.main.MainActivity;
import com.galvedex.food.ui.orders.placed.OrderPlacedActivity;
import com.galvedex.food.ui.payment.razorPay.RazorPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J32-J39: paying for the cart, the placed order and the orders afterwards, driven through the
 * screens against the backend stand-in, signed in as the seed's Asha (user 1). The Razorpay
 * stand-in answers every online payment unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private static final long ASHA = 1;

    private BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = AppRunner.startSignedIn();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void cardPaymentIsNotCompletedButCashPlacesTheOrder() throws Exception {
        Intent pay = payForDalMakhani();
        RazorPayActivity card = Robolectric.buildActivity(RazorPayActivity.class, pay).setup().get();
        AppRunner.settle(card);
        // The stand-in hands out the key id, so the sheet offers the payment host's methods.
        MenuCartJobsTest.row(card.findViewById(WidgetIds.recyclerView), card.getString(R.string.payment_label_credit_debit_cards));
        assertTrue(card.isCardNumberValid("4111 1111 1111 1111"));
        card.onPayWithCardClicked("Asha Rao", "4111111111111111", "12", "30", "123", null, null);
        // The test takes settle's null result to mean no next screen was started: the card attempt
        // ends by finishing the screen, not by opening the placed order.
        assertNull(AppRunner.settle(card));
        assertTrue(card.isFinishing());
        // No order exists for user ASHA and the cart still holds its one item, so the unpaid card
        // attempt changed neither.
        assertTrue(backend.state().shops().ordersOf(ASHA).isEmpty());
        assertEquals(1, MenuCartJobsTest.storedCart().getItems().size());

        // The same captured intent builds a fresh payment screen, so the cash path starts from the
        // cart the card attempt left in place.
        RazorPayActivity cash = Robolectric.buildActivity(RazorPayActivity.class, pay).setup().get();
        AppRunner.settle(cash);
        RecyclerView methods = cash.findViewById(WidgetIds.recyclerView);
        // The row holding a CheckBox is the one driven here: tapping its content layout selects
        // it, then its action button confirms, in that order; the order assertion below shows this
        // is the cash method.
        MenuCartJobsTest.rowWith(methods, CheckBox.class).findViewById(WidgetIds.contentLayout).performClick();
        MenuCartJobsTest.rowWith(methods, CheckBox.class).findViewById(WidgetIds.actionButton).performClick();
        Intent placed = AppRunner.settle(cash);
        assertEquals(OrderPlacedActivity.class.getName(), placed.getComponent().getClassName());
        // The placed order is looked up in backend state by the EXTRA_ORDER_ID extra; the -1
        // default marks a missing extra.
        ShopState.Order order = backend.state().shops().order(placed.getLongExtra("EXTRA_ORDER_ID", -1));
        assertTrue(order.placed);
        assertEquals(ShopState.CASH, order.paymentType);
        // The note typed in the cart by payForDalMakhani reaches the stored order as
        // riderSuggestion.
        assertEquals("Ring the bell", order.riderSuggestion);
    }

    /** J32: the card form keeps an expiry with no such month from the payment host. */
    @Test
    public void cardFormRefusesAnExpiryWithMonthThirteen() throws Exception {
        RazorPayActivity card = Robolectric.buildActivity(RazorPayActivity.class, payForDalMakhani()).setup().get();
        AppRunner.settle(card);
        MenuCartJobsTest.row(card.findViewById(WidgetIds.recyclerView), card.getString(R.string.payment_label_credit_debit_cards)).performClick();
        AppRunner.settle(card);
        // The card form is found by its fragment tag once the tap and settle above have shown it;
        // requireView throws if the fragment has no view yet.
        View form = card.getSupportFragmentManager().findFragmentByTag("PaymentMethodCardFragment").requireView();
        ((EditText) form.findViewById(WidgetIds.editFormEditTextOne)).setText("Asha Rao");
        ((EditText) form.findViewById(WidgetIds.editFormEditTextTwo)).setText("4111 1111 1111 1111");
        ((EditText) form.findViewById(WidgetIds.editFormEditTextFour)).setText("123");
        ((EditText) form.findViewById(WidgetIds.editFormEditTextThree)).setText("13/30");
        // With all four fields filled and month 13 in the expiry, the submit button must stay
        // disabled.
        assertFalse(form.findViewById(WidgetIds.editFormButtonOne).isEnabled());
        ((EditText) form.findViewById(WidgetIds.editFormEditTextThree)).setText("12/30");
        // Changing only the month to 12 enables the button, so the month alone decided the
        // disabled state.
        assertTrue(form.findViewById(WidgetIds.editFormButtonOne).isEnabled());
    }

    @Test
    public void placedOrderLeadsBackToMainWithItsTracking() throws Exception {
        // The screen needs only an order id; 7 does not have to exist in backend state, because
        // this activity is never settled.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderPlacedActivity.class)
                .putExtra("EXTRA_ORDER_ID", 7L);
        OrderPlacedActivity placed = Robolectric.buildActivity(OrderPlacedActivity.class, intent).setup().get();
        placed.findViewById(R.id.btnTrackOrder).performClick();
        Intent main = shadowOf(placed).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(7L, main.getLongExtra(MainActivity.KEY_ORDER_ID, -1));
        // MainActivity receives both the order id and the show-track flag from this one intent.
        assertTrue(main.getBooleanExtra(MainActivity.KEY_SHOW_TRACK, false));
        assertTrue(placed.isFinishing());
    }

    /** The payment screen's intent as the cart starts it, for one Dal Makhani and a rider note. */
    private static Intent payForDalMakhani() throws Exception {
        // Opens a cart with one Dal Makhani, then types the rider note into the EditText of the
        // item row that holds one.
        android.app.Activity cart = MenuCartJobsTest.openCartWithDalMakhani();
        RecyclerView list = cart.findViewById(WidgetIds.itemRecyclerView);
        MenuCartJobsTest.find(MenuCartJobsTest.rowWith(list, android.widget.EditText.class), android.widget.EditText.class)
                .setText("Ring the bell");
        // Tapping the view with id dividerView moves on to payment; settle returns the started
        // intent, which must target RazorPayActivity.
        cart.findViewById(WidgetIds.dividerView).performClick();
        Intent pay = AppRunner.settle(cart);
        assertEquals(RazorPayActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }
}
