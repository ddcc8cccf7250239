/*
 * Drives the restaurant menu, its search and category sheet, the customisation dialogs and the
 * cart screen for restaurant SPICE_ROUTE through Robolectric, with a backend server that AppRunner
 * starts signed in before each test and stops after it. Actions go through real views: helpers
 * find a row by its text or by a child view type, tap its add control and idle the main looper.
 * Results are read back from the locally stored cart through storedCart, from the backend's state,
 * or from the intent a screen starts. Some tests save a cart through FoodDatabaseImpl before
 * opening a screen, so that screen starts from that cart.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ScreenFlipperBinding;
import app.di.factory.AppModule;
import app.res.WidgetIds;

import backend.BackendServer;

import com.galvedex.data.local.food.FoodDatabaseImpl;
import com.galvedex.data.local.food.entities.FoodCart;
import com.galvedex.data.local.food.entities.FoodCartItem;
import com.galvedex.data.models.payment.InitiatePaymentRequest;
import com.galvedex.food.ui.cart.CartActivity;
import com.galvedex.food.ui.cart.applycoupon.ApplyCouponActivity;
import com.galvedex.food.ui.custom.AddMenuItemView;
import com.galvedex.food.ui.payment.razorPay.RazorPayActivity;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J25-J31: Spice Route's menu with its categories, search and customisations, and the cart with its coupon and wallet, driven through the screens against the backend stand-in. Signed in as the
 * seed's Asha (user 1, wallet 150) before the first screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuCartJobsTest {

    /**
     * Ids of the signed-in user and of the restaurant the menu opens; both are 1 but name
     * different things.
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
        backend.stop();
    }

    @Test
    public void menuAddsDishesAndSavesTheRestaurant() throws Exception {
        RestaurantDetailsActivity menu = openMenu();
        ScreenFlipperBinding screen = RestaurantDetailsActivity.getBinding(menu);
        tapAdd(row(screen.recyclerView, "Dal Makhani"));
        tapAdd(row(screen.recyclerView, "Dal Makhani"));
        // Two taps on the same dish must make one cart line with quantity 2, as the checks on the
        // first item require.
        FoodCart cart = storedCart();
        assertEquals(SPICE_ROUTE, cart.getShopId());
        assertEquals(112, cart.getItems().get(0).getId());
        assertEquals(2, cart.getItems().get(0).getQuantity());

        screen.btnSave.performClick();
        AppRunner.settle(menu);
        // The save button's effect is checked in the backend's own state rather than on the
        // screen.
        assertTrue(backend.state().shops().favouriteShops(ASHA).contains(SPICE_ROUTE));

        screen.btnViewCart.performClick();
        // getNextStartedActivity only records the start; the cart screen is not launched here.
        assertEquals(CartActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /** J25: a dish added over another restaurant's cart, once the user agrees, starts a new cart with it. */
    @Test
    public void dishFromAnotherRestaurantStartsANewCartWithIt() throws Exception {
        List<FoodCartItem> items = new ArrayList<>();
        // Saves a cart for shop 2 holding one item, so the first add on this menu meets a cart
        // from another shop.
        items.add(new FoodCartItem(201, 300, 1, null, new ArrayList<>(), null));
        new FoodDatabaseImpl(new AppModule().provideFoodBook()).saveCart(new FoodCart(1, 2, "Napoli Pizza Co.", items, "INR", null, null));
        RestaurantDetailsActivity menu = openMenu();
        tapAdd(row(RestaurantDetailsActivity.getBinding(menu).recyclerView, "Dal Makhani"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle(menu);
        assertEquals(SPICE_ROUTE, storedCart().getShopId());
        assertEquals(112, storedCart().getItems().get(0).getId());
        assertEquals(1, storedCart().getItems().get(0).getQuantity());
    }

    @Test
    public void menuSearchListsMatchingDishesAndAddsThem() throws Exception {
        RestaurantDetailsActivity menu = openMenu();
        RestaurantDetailsActivity.getBinding(menu).btnSearch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View search = dialog(menu, "RestaurantDetailsSearchDialogFragment").requireView();
        // The query is upper case while the dish name is not, so Butter Naan can only be found if
        // the search ignores case.
        find(search, SearchView.class).setQuery("NAAN", false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView results = find(search, RecyclerView.class);
        // Dal Makhani must be absent, which shows the results hold only matches and not the whole
        // menu.
        assertFalse(shows(results, "Dal Makhani"));
        tapAdd(row(results, "Butter Naan"));
        assertEquals(113, storedCart().getItems().get(0).getId());
    }

    /** J26: a long scroll and category jumps both ways, each showing rows built from recycled views. */
    @Test
    public void categoryJumpsScrollBothWaysAndTheRowsThereAdd() throws Exception {
        RestaurantDetailsActivity menu = openMenu();
        RecyclerView list = RestaurantDetailsActivity.getBinding(menu).recyclerView;
        // The screen's layout leaves the list without a size under Robolectric: give it a short one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // A long scroll by hand down to the menu's last dish, then jumps up and down again.
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 100);
        }
        // shownRow does not scroll, so each dish must already be among the laid-out rows after the
        // scroll or the jump.
        tapAdd(shownRow(list, "Butter Naan"));
        tapAdd(shownRow(jump(menu, menu.getString(R.string.best_sellers)), "Paneer Tikka"));
        tapAdd(shownRow(jump(menu, "Mains"), "Dal Makhani"));
        List<Long> added = new ArrayList<>();
        storedCart().getItems().forEach(item -> added.add(item.getId()));
        // The expected ids follow the order of the three adds.
        assertEquals(List.of(113L, 101L, 112L), added);
    }

    /** J28: the best-seller card's add control opens the customisation, then offers to repeat it. */
    @Test
    public void bestSellerIsCustomisedThenRepeated() throws Exception {
        RestaurantDetailsActivity menu = openMenu();
        RecyclerView list = RestaurantDetailsActivity.getBinding(menu).recyclerView;
        // This dish's add opens the customisation dialog instead of adding at once.
        tapAdd(row(list, "Chicken Biryani"));
        View customise = dialog(menu, "MenuItemCustomiseDialogFragment").requireView();
        row(find(customise, RecyclerView.class), "Full").performClick();
        // The header click is what commits the Full choice; the stored item's variant must then be
        // 1002.
        customise.findViewById(WidgetIds.menuHeader).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1002, storedCart().getItems().get(0).getVariant().getId());

        tapAdd(row(list, "Chicken Biryani"));
        // A second add on a customised dish asks about repeating it; the right button repeats,
        // which must raise the first line's quantity to 2.
        dialog(menu, "RepeatPreviousCustomisationDialogFragment").requireView().findViewById(WidgetIds.rightButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, storedCart().getItems().get(0).getQuantity());
    }

    @Test
    public void cartChangesQuantitiesKeepsDishSuggestionsAndSendsTheRiderNote() throws Exception {
        CartActivity cart = openCartWithDalMakhani();
        RecyclerView list = cart.findViewById(WidgetIds.itemRecyclerView);
        // The restaurant's row is titled with its name.
        assertEquals("Spice Route", ((TextView) row(list, "Spice Route").findViewById(WidgetIds.itemTitleText)).getText().toString());
        // The seeded cart has quantity 1, so one add must store 2.
        tapAdd(row(list, "Dal Makhani"));
        AppRunner.settle(cart);
        assertEquals(2, storedCart().getItems().get(0).getQuantity());

        // The extraText view on the dish row opens a dialog for a note on the dish, and the typed
        // text must be saved as the item's suggestion.
        View dishSuggestion = row(list, "Dal Makhani").findViewById(WidgetIds.extraText);
        assertEquals(View.VISIBLE, dishSuggestion.getVisibility());
        dishSuggestion.performClick();
        AlertDialog suggestion = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) suggestion.findViewById(WidgetIds.inputText)).setText("Less oil");
        suggestion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Less oil", storedCart().getItems().get(0).getSuggestion());

        // The first row holding an EditText is taken as the rider note field.
        find(rowWith(list, EditText.class), EditText.class).setText("Ring the bell");
        // On this screen a click on dividerView starts payment, and settle returns the intent it
        // starts.
        cart.findViewById(WidgetIds.dividerView).performClick();
        Intent pay = AppRunner.settle(cart);
        assertEquals(RazorPayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment request must carry both the rider note and the quantity of 2 set earlier, so
        // edits made on the cart reach the request.
        InitiatePaymentRequest request = pay.getParcelableExtra("EXTRA_PAYMENT_REQUEST");
        assertEquals("Ring the bell", request.getRiderSuggestion());
        assertEquals(2, request.getItems().get(0).getQuantity());
    }

    /** J30: the cart's coupon row opens the list; the picked code comes back and the bill lists its deduction once. */
    @Test
    public void couponListReturnsThePickedCodeAndTheBillListsItOnce() throws Exception {
        CartActivity cart = openCartWithDalMakhani();
        RecyclerView list = cart.findViewById(WidgetIds.itemRecyclerView);
        // 2 x 220 meets FLAT75's minimum of 399
        tapAdd(row(list, "Dal Makhani"));
        AppRunner.settle(cart);
        row(list, cart.getString(R.string.apply_coupon)).performClick();
        // The coupon list is started for a result, and the same intent is later used to deliver
        // that result.
        Intent pick = shadowOf(cart).getNextStartedActivity();
        assertEquals(ApplyCouponActivity.class.getName(), pick.getComponent().getClassName());

        ApplyCouponActivity coupons = Robolectric.buildActivity(ApplyCouponActivity.class, pick).setup().get();
        AppRunner.settle(coupons);
        // Scrolling to the available-coupons header first also asserts that the list shows it.
        row(find(coupons.getWindow().getDecorView(), RecyclerView.class), coupons.getString(R.string.label_available_coupons));
        row(find(coupons.getWindow().getDecorView(), RecyclerView.class), "FLAT75").performClick();
        // Picking a code must finish the list at once with RESULT_OK.
        assertTrue(coupons.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        // The two activities were built separately, so the coupon screen's result intent is handed
        // to the cart by hand.
        shadowOf(cart).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        AppRunner.settle(cart);
        View bill = row(list, cart.getString(R.string.bill_label_coupon));
        // The deduction must show and mention 75, while the offer discount line stays hidden, so
        // the saving is listed once.
        assertEquals(View.VISIBLE, bill.findViewById(R.id.tvCouponDeduction).getVisibility());
        assertTrue(((TextView) bill.findViewById(R.id.tvCouponDeduction)).getText().toString().contains("75"));
        assertEquals(View.GONE, bill.findViewById(R.id.tvOfferDiscount).getVisibility());
    }

    @Test
    public void walletRowTurnsTheWalletOffAndOn() throws Exception {
        CartActivity cart = openCartWithDalMakhani();
        RecyclerView list = cart.findViewById(WidgetIds.itemRecyclerView);
        TextView total = cart.findViewById(WidgetIds.totalText);
        // Only the change in the total text is checked: it must differ with the wallet off and
        // return exactly to this value once the wallet is back on.
        String withWallet = total.getText().toString();
        // The first row holding a CheckBox is taken as the wallet row, and a click on the whole
        // row toggles it.
        rowWith(list, CheckBox.class).performClick();
        AppRunner.settle(cart);
        String withoutWallet = total.getText().toString();
        assertFalse(withWallet.equals(withoutWallet));
        rowWith(list, CheckBox.class).performClick();
        AppRunner.settle(cart);
        assertEquals(withWallet, total.getText().toString());
    }

    /** The cart screen over a stored Spice Route cart of one Dal Makhani. */
    static CartActivity openCartWithDalMakhani() throws Exception {
        List<FoodCartItem> items = new ArrayList<>();
        items.add(new FoodCartItem(112, 220, 1, null, new ArrayList<>(), null));
        new FoodDatabaseImpl(new AppModule().provideFoodBook()).saveCart(new FoodCart(1, SPICE_ROUTE, "Spice Route", items, "INR", null, null));
        // Built with no intent, so the saved cart is the only input this test gives the screen.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        AppRunner.settle(cart);
        return cart;
    }

    /** Picks the category in the menu's category sheet and lets the list scroll there. */
    private static RecyclerView jump(RestaurantDetailsActivity menu, String category) {
        RestaurantDetailsActivity.getBinding(menu).btnMenu.performClick();
        // The sheet is shown by a fragment transaction, so the looper is idled before the tag
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        row(find(dialog(menu, "RestaurantDetailsCategoriesDialogFragment").requireView(), RecyclerView.class), category).performClick();
        // Two seconds of idle time let the list finish scrolling to the category before rows are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return RestaurantDetailsActivity.getBinding(menu).recyclerView;
    }

    /** The row on screen that shows the text, without scrolling. */
    private static View shownRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // fail throws, so the return after it is never reached and only satisfies the compiler.
        fail("No row on screen shows " + text);
        return null;
    }

    private static DialogFragment dialog(RestaurantDetailsActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag is the failure message, so a missing dialog fails by name instead of with a null
        // pointer later.
        assertNotNull(tag, dialog);
        return dialog;
    }

    private RestaurantDetailsActivity openMenu() throws Exception {
        RestaurantDetailsActivity menu = Robolectric.buildActivity(RestaurantDetailsActivity.class,
                RestaurantDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), SPICE_ROUTE)).setup().get();
        AppRunner.settle(menu);
        return menu;
    }

    static FoodCart storedCart() {
        // Each call builds a new FoodDatabaseImpl over AppModule's provideFoodBook and reads the
        // cart saved there.
        return new FoodDatabaseImpl(new AppModule().provideFoodBook()).getCart();
    }

    /** Scrolls the list until a row shows the text, and returns that row. */
    static View row(RecyclerView list, String text) {
        return row(list, text, view -> shows(view, text));
    }

    static View rowWith(RecyclerView list, Class<? extends View> type) {
        // The type's simple name serves only as the failure message.
        return row(list, type.getSimpleName(), view -> find(view, type) != null);
    }

    private static View row(RecyclerView list, String what, Predicate<View> wanted) {
        // For each adapter position it scrolls there, lays the list out at 1080 by 1920 and tests
        // every child now on screen, so the first match in child order wins, whichever position
        // brought it into view.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (wanted.test(list.getChildAt(i))) {
                    return list.getChildAt(i);
                }
            }
        }
        fail("No row shows " + what);
        return null;
    }

    static boolean shows(View view, String text) {
        // contentEquals compares the shown characters, so styled text still matches; only the
        // whole text counts, not a substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the row's add control: its label while the dish is not in the cart, else its plus (the start image). */
    static void tapAdd(View row) throws InterruptedException {
        AddMenuItemView add = find(row, AddMenuItemView.class);
        View label = add.findViewById(WidgetIds.label);
        (label.getVisibility() == View.VISIBLE ? label : add.findViewById(WidgetIds.startImage)).performClick();
        // Idling runs the click's posted work so the cart and any dialog it opens exist before the
        // caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, pre-order search that checks the view itself, then its children in order, and
     * returns the first match, or null when there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
