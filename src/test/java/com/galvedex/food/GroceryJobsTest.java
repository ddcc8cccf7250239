/*
 * Drives the grocery screens of shop 51 through Robolectric against a backend server that
 * AppRunner starts signed in before each test and stops after it. Tests open the shop screen from
 * its own launcher intent, find rows by their visible text, tap a product's add control and then
 * read the cart button's summary. The row helpers all follow one pattern: scroll the list to a
 * position, idle the main looper, force a 1080 by 1920 layout so the view holder exists, then
 * search its texts. A category tap is checked through the intent AppRunner.settle returns, and
 * categoryScreen launches that intent when a test needs the category screen itself.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.res.WidgetIds;

import backend.BackendServer;

import com.galvedex.food.ui.custom.AddMenuItemView;
import com.galvedex.food.ui.custom.CartPriceAndQuantityView;
import com.galvedex.food.ui.grocery.shopCategoryDetails.GroceryShopCategoryDetailsActivity;
import com.galvedex.food.ui.grocery.shopDetails.GroceryShopDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J53-J56: the grocery shop Fresh Basket (51) of the stand-in, signed in as the seed's Asha Rao. */
@RunWith(RobolectricTestRunner.class)
public class GroceryJobsTest {

    /**
     * Assigned in signIn and stopped in stopBackend, so each test runs against the server started
     * for it.
     */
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
    public void shopCategoryOpensItsProducts() throws Exception {
        // The tap does not launch the category screen here; only the target class and the id and
        // name extras of the started intent are checked.
        Intent category = openCategory("Fruits & Vegetables");
        assertEquals(GroceryShopCategoryDetailsActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(61L, category.getLongExtra("EXTRA_CATEGORY_ID", -1L));
        assertEquals("Fruits & Vegetables", category.getStringExtra("EXTRA_CATEGORY_NAME"));
    }

    @Test
    public void productTapOpensItsCategorySheetWhichAdds() throws Exception {
        GroceryShopDetailsActivity shop = openShop();
        RecyclerView list = shop.findViewById(WidgetIds.itemsList);
        RecyclerView fruits = null;
        // Walks the shop list with no upper bound until a row's texts include the category; if
        // none does, the walk ends when row() finds no view holder and throws.
        for (int i = 0; fruits == null; i++) {
            View row = row(list, i);
            // A null keeps the loop going; the matching row's nested product list ends it.
            fruits = AppRunner.texts(row).contains("Fruits & Vegetables") ? row.findViewById(WidgetIds.itemList) : null;
        }
        rowWith(fruits, "Apples 1 kg").findViewById(WidgetIds.itemCardImage).performClick();
        // Idling lets the click's posted work and the fragment transaction that shows the sheet
        // run before the sheet is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) shop.getSupportFragmentManager()
                .findFragmentByTag("GroceryCategoryItemsDialogFragment")).requireView();
        assertTrue(AppRunner.texts(sheet).contains("Fruits & Vegetables"));
        // The add is tapped in the sheet's own list; settle then lets the shop screen take up the
        // cart change before the cart button is read.
        tapAdd(rowWith(find(sheet, RecyclerView.class), "Apples 1 kg"));
        AppRunner.settle(shop);
        assertCart(shop.getWindow().getDecorView(), "1");
    }

    @Test
    public void searchAddsTheFoundProduct() throws Exception {
        GroceryShopDetailsActivity shop = openShop();
        // On this screen the emptyImage view is what opens the search dialog, which is then found
        // by its fragment tag.
        shop.findViewById(WidgetIds.emptyImage).performClick();
        AppRunner.settle(shop);
        View search = ((DialogFragment) shop.getSupportFragmentManager()
                .findFragmentByTag("GroceryShopDetailsSearchDialogFragment")).requireView();
        // Passing false sets the query text without submitting it, and settle then gives the
        // results time to load.
        find(search, SearchView.class).setQuery("Apples", false);
        AppRunner.settle(shop);
        tapAdd(rowWith(find(search, RecyclerView.class), "Apples 1 kg"));
        AppRunner.settle(shop);
        assertCart(shop.getWindow().getDecorView(), "1");
    }

    @Test
    public void variantQuantitiesGoToTheCart() throws Exception {
        GroceryShopCategoryDetailsActivity category = categoryScreen("Dairy & Bakery");
        tapAdd(rowWith(category.findViewById(app.res.R.id.rvProducts), "Brown Bread"));
        AppRunner.settle(category);
        // Adding Brown Bread opens a variants dialog under the tag MelreTroDialogFragment instead
        // of adding straight away.
        DialogFragment variants = (DialogFragment) category.getSupportFragmentManager().findFragmentByTag("MelreTroDialogFragment");
        RecyclerView options = variants.requireView().findViewById(WidgetIds.recipeRecycler);
        tapAdd(rowWith(options, "400 g"));
        tapAdd(rowWith(options, "400 g"));
        // After two adds on the 400 g option, the container click must carry that quantity to the
        // cart, which the count of 2 checks.
        variants.requireView().findViewById(WidgetIds.container).performClick();
        AppRunner.settle(category);
        assertCart(category.getWindow().getDecorView(), "2");
    }

    @Test
    public void categoryProductGoesToTheCart() throws Exception {
        GroceryShopCategoryDetailsActivity category = categoryScreen("Fruits & Vegetables");
        tapAdd(rowWith(category.findViewById(app.res.R.id.rvProducts), "Bananas 1 kg"));
        AppRunner.settle(category);
        assertCart(category.getWindow().getDecorView(), "1");
    }

    /**
     * Launches the category screen with the intent the shop itself produced for the tap, so its
     * extras are exactly what a real tap passes.
     */
    private GroceryShopCategoryDetailsActivity categoryScreen(String name) throws Exception {
        GroceryShopCategoryDetailsActivity category = Robolectric.buildActivity(
                GroceryShopCategoryDetailsActivity.class, openCategory(name)).setup().get();
        AppRunner.settle(category);
        return category;
    }

    /** The cart button shows once the cart holds something, with its item count first. */
    private static void assertCart(View screen, String count) {
        CartPriceAndQuantityView cart = find(screen, CartPriceAndQuantityView.class);
        assertEquals(View.VISIBLE, cart.getVisibility());
        String summary = ((TextView) cart.findViewById(WidgetIds.pairSubtitleText)).getText().toString();
        // Requiring the count followed by a space keeps "1" from also accepting a summary such as
        // "12 items".
        assertTrue(summary, summary.startsWith(count + " "));
    }

    /** Taps the stepper's add control: its label at zero, else its plus (the start image). */
    private static void tapAdd(View row) {
        AddMenuItemView add = find(row, AddMenuItemView.class);
        View label = add.findViewById(WidgetIds.label);
        (label.getVisibility() == View.VISIBLE ? label : add.findViewById(WidgetIds.startImage)).performClick();
        // Idling runs the click's posted work so the next lookup sees the updated stepper and
        // cart.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, pre-order search that checks the view itself first, then each child in order,
     * and returns the first view of the type, or null when the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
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

    private GroceryShopDetailsActivity openShop() throws Exception {
        // Building the intent through the activity's own launcher with shop id 51 gives the extras
        // in the form the screen reads.
        Intent intent = GroceryShopDetailsActivity.launcher.createIntent(RuntimeEnvironment.getApplication(), 51L);
        GroceryShopDetailsActivity shop = Robolectric.buildActivity(GroceryShopDetailsActivity.class, intent).setup().get();
        AppRunner.settle(shop);
        return shop;
    }

    /** Opens Fresh Basket (51) and taps the category; returns the intent the shop screen starts. */
    private Intent openCategory(String name) throws Exception {
        GroceryShopDetailsActivity shop = openShop();
        // The categories strip: the shop list's nested row of categories
        RecyclerView strip = row(shop.findViewById(WidgetIds.itemsList), 2).findViewById(WidgetIds.containerRecyclerView);
        rowWith(strip, name).performClick();
        return AppRunner.settle(shop);
    }

    private static View rowWith(RecyclerView list, String text) {
        // Gathers every text passed over, so a miss reports what the list did contain.
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            seen.addAll(AppRunner.texts(row));
            if (AppRunner.texts(row).contains(text)) {
                return row;
            }
        }
        // Reached only after every adapter position has been checked without a match.
        throw new AssertionError("No row " + text + " in " + seen);
    }

    private static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout, so the list is measured and laid out at a fixed
        // 1080 by 1920 before the view holder is asked for.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A position that did not get laid out has no view holder, and reading itemView then
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
