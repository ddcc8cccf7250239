/*
 * Seeds backend state before each test with one cash delivery order for the first seeded user at
 * shop 1, two Dal Makhani at 220 each, and advances it until it is delivered. The tests then drive
 * the screens that show a past order: the past orders list, the order details (favouriting the
 * dish, reordering into the cart and opening the help chat) and the rating screen. Each test finds
 * the order through its id and reads back from backend state what the app sent.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import app.res.Strings;
import app.res.WidgetIds;

import backend.BackendServer;
import backend.BackendState;
import backend.ShopState;

import com.galvedex.data.models.food.network.RatingDto;
import com.galvedex.food.ui.main.MainActivity;
import com.galvedex.food.ui.orders.details.OrderDetailsActivity;
import com.galvedex.food.ui.orders.past.PastOrdersActivity;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.galvedex.food.ui.orders.rating.OrderRatingActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J37-J39: a delivered cash order of the seed's Asha at Spice Route (one Dal Makhani), seen in the
 * past orders, its details (favourite the dish, reorder) and its rating.
 */
@RunWith(RobolectricTestRunner.class)
public class PastOrderJobsTest {

    /**
     * Item id of the only dish in the seeded order; favouriting and reordering must both store
     * this id.
     */
    private static final long DAL_MAKHANI = 112;

    private BackendServer backend;
    private Application app;
    /**
     * Kept so the tests can build intents from its id and compare it with what the backend stored.
     */
    private ShopState.Order order;

    @Before
    public void signInWithADeliveredOrder() throws Exception {
        backend = AppRunner.startSignedIn();
        app = RuntimeEnvironment.getApplication();
        // The first seeded user supplies the order's user id and its first saved address, whose
        // coordinates are copied onto the order as the delivery point.
        BackendState.User asha = backend.state().getUsers().get(0);
        order = new ShopState.Order();
        order.userId = asha.id;
        order.shopId = 1;
        order.serviceType = ShopState.FOOD;
        order.bill = new ShopState.Bill();
        ShopState.Line line = new ShopState.Line();
        line.itemId = DAL_MAKHANI;
        line.name = "Dal Makhani";
        line.quantity = 2;
        line.unitPrice = 220;
        // The bill adds up: the line is 2 × 220 = 440, and with one line and no other charges the
        // item total and the total are both 440.
        line.total = 440;
        order.bill.lines.add(line);
        order.bill.itemTotal = 440;
        order.bill.total = 440;
        order.address = asha.addresses.get(0);
        order.latitude = order.address.latitude;
        order.longitude = order.address.longitude;
        order.pickupType = ShopState.DELIVERY;
        order.paymentType = ShopState.CASH;
        backend.state().shops().addOrder(order);
        // The returned state is compared with DELIVERED after each call, so the order ends in that
        // state whatever states lie in between.
        while (backend.state().advanceOrder(order.id) != ShopState.DELIVERED) {
            // moves the order on until it is delivered
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void pastOrdersListTheDeliveredOrderAndOpenItsDetails() throws Exception {
        PastOrdersActivity past = Robolectric.buildActivity(PastOrdersActivity.class).setup().get();
        AppRunner.settle(past);
        RecyclerView list = past.findViewById(WidgetIds.listRecycler);
        // The list must show exactly one row, the seeded order.
        assertEquals(1, list.getAdapter().getItemCount());
        // The row is found by its shop's name, and its click must open OrderDetailsActivity with
        // this order's id.
        MenuCartJobsTest.row(list, "Spice Route").performClick();
        Intent details = shadowOf(past).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(order.id, details.getLongExtra("EXTRA_ORDER_ID", -1));
    }

    @Test
    public void detailsFavouriteTheDishAndReorderFillsTheCart() throws Exception {
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                OrderDetailsActivity.Companion.createIntent(app, order.id)).setup().get();
        AppRunner.settle(details);
        RecyclerView list = details.findViewById(WidgetIds.cart_recycler_view);
        // The favourite action is the ratingText view inside the row labelled labelAddFavorite, so
        // that view is the one clicked.
        MenuCartJobsTest.row(list, app.getString(Strings.labelAddFavorite)).findViewById(WidgetIds.ratingText)
                .performClick();
        AppRunner.settle(details);
        // The user's favourites must equal the single dish id, not merely contain it.
        assertEquals(Collections.singleton(DAL_MAKHANI), backend.state().shops().favouriteItems(order.userId));

        // The secondary button reorders: MainActivity opens at tab index 2 and the stored cart
        // holds the dish with the order's quantity of 2.
        details.findViewById(WidgetIds.secondary_button).performClick();
        Intent main = AppRunner.settle(details);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("KEY_TAB_INDEX", -1));
        assertEquals(DAL_MAKHANI, MenuCartJobsTest.storedCart().getItems().get(0).getId());
        assertEquals(2, MenuCartJobsTest.storedCart().getItems().get(0).getQuantity());
    }

    @Test
    public void orderHelpOpensTheChatForTheOrdersVisitor() throws Exception {
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                OrderDetailsActivity.Companion.createIntent(app, order.id)).setup().get();
        AppRunner.settle(details);
        details.findViewById(WidgetIds.primary_button).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat visitor id must end with an underscore and this order's id; the id itself
        // serves as the failure message.
        assertTrue(ZohoLiveChat.getVisitorId(), ZohoLiveChat.getVisitorId().endsWith("_" + order.id));
    }

    @Test
    public void ratingSendsTheStarsAndTheLowRatedFoodOptionAndReturnsTheRating() throws Exception {
        OrderRatingActivity rating = Robolectric.buildActivity(OrderRatingActivity.class,
                OrderRatingActivity.createIntent(app, order.id)).setup().get();
        AppRunner.settle(rating);
        ((RatingBar) rating.findViewById(WidgetIds.mainScreenRatingBarTwo)).setRating(2f);
        RecyclerView foodOptions = rating.findViewById(WidgetIds.mainScreenRecyclerViewTwo);
        // The food options list appears for this low restaurant rating, and "Cold food" is
        // recorded below as option id 3.
        MenuCartJobsTest.row(foodOptions, "Cold food").performClick();
        rating.findViewById(WidgetIds.mainScreenButtonOne).performClick();
        AppRunner.settle(rating);

        // What the rating screen sent is read back from the order in backend state.
        ShopState.Rating sent = backend.state().shops().order(order.id).rating;
        assertNotNull(sent);
        assertEquals(Integer.valueOf(2), sent.restaurantRating);
        assertEquals(Integer.valueOf(5), sent.driverRating);
        assertEquals(Arrays.asList(3L), sent.foodFeedbackOptions);
        assertTrue(rating.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rating).getResultCode());
        // The screen also returns the rating as a parcelable extra, whose restaurant rating must
        // be the 2 stars set above.
        RatingDto back = shadowOf(rating).getResultIntent().getParcelableExtra("EXTRA_RATING");
        assertEquals(2f, back.getRestaurantRating(), 0f);
    }
}
