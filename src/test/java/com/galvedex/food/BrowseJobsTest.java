/*
 * Exercises the browsing screens under Robolectric with every test signed in through
 * AppRunner.startSignedIn before it runs. Most tests open MainActivity through nearMe, which
 * builds it and settles once so the first load finishes, then read results either from
 * NearMeViewModel's LiveData through restaurantNames or from RecyclerView rows that row lays out.
 * Changes to test data, such as a coupon's fullscreen flag, the shops' clock or a favourite, are
 * written to backend.state() before the screen that loads them is built, so its first load already
 * sees them. Screens a tap starts are checked from the started intent via getNextStartedActivity,
 * not launched.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import app.nearme.NearMeFragment;

import backend.BackendServer;

import com.galvedex.food.ui.grocery.shopDetails.GroceryShopDetailsActivity;
import com.galvedex.data.models.common.PagingResult;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.food.network.NearMeItemDto;
import com.galvedex.food.ui.fullscreenpromo.FullscreenPromoActivity;
import com.galvedex.food.ui.main.MainActivity;
import com.galvedex.food.ui.nearme.NearMeViewModel;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;
import com.galvedex.food.ui.restaurantslisting.RestaurantsListingActivity;
import com.galvedex.food.ui.savedrestaurants.SavedRestaurantsActivity;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scheduleorder.ScheduleOrderSheet;
import scheduleorder.SlotPickerView;

/**
 * J16-J24: near me with its filters, schedule slot and service switch, the full-screen promo and the
 * listings, search and saved restaurants, signed in as the
 * seed's Asha at her home address, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * The server started by AppRunner.startSignedIn; tests reach its seed through state() to
     * change shops, coupons, clocks and favourites.
     */
    private BackendServer backend;
    private Application app;

    /**
     * Signing in before each test leaves a token in the app's preferences, so screens built
     * afterwards load as the signed-in user.
     */
    @Before
    public void signInAsAsha() throws Exception {
        backend = AppRunner.startSignedIn();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Stopping the server after each test keeps seed changes made by one test out of the next.
     */
    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Views in a Robolectric activity or sheet are not sized until measured and laid out; exact
     * 1080 x 1920 specs give them a phone-sized area so children and view holders exist.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Lays the list out before asking for a view holder; a position outside the laid-out area
     * returns null and the caller's click fails.
     */
    private static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds MainActivity and settles once; settle stops on the first started activity or after
     * about two seconds, and an intent it returns is ignored here.
     */
    private MainActivity nearMe() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.settle(main);
        return main;
    }

    private static NearMeFragment nearMeFragment(MainActivity main) {
        // Near me is looked up by the tag MainActivity attaches it under; a changed tag makes this
        // return null.
        return (NearMeFragment) main.getSupportFragmentManager().findFragmentByTag("NearMeFragment");
    }

    /** The restaurant rows of near me as its view model holds them, in order. */
    @SuppressWarnings("unchecked")
    private static List<String> restaurantNames(MainActivity main) {
        NearMeFragment fragment = nearMeFragment(main);
        // Asking ViewModelProvider with the fragment as owner and its own factory returns the view
        // model instance stored for that owner, so the names are the ones the fragment's list was
        // built from.
        NearMeViewModel viewModel = new ViewModelProvider(fragment, fragment.getViewModelFactory()).get(NearMeViewModel.class);
        Resource<PagingResult<List<NearMeItemDto>>> items = viewModel.getItemsLiveData().getValue();
        // Items without a restaurant are dropped, so only restaurant rows are named; the recycler
        // count checked in the first test is larger because it holds more than these rows.
        return items.getData().getResult().stream().filter(item -> item.getRestaurant() != null)
                .map(item -> item.getRestaurant().getName()).collect(Collectors.toList());
    }

    @Test
    public void nearMeListsTheRestaurantsAroundHomeNearestFirst() throws Exception {
        MainActivity main = nearMe();
        assertEquals(List.of("Spice Route", "Napoli Pizza Co.", "Dosa Corner", "Dragon Wok"), restaurantNames(main));
        // Child 0 of the flipper is the state that shows the list.
        assertEquals(0, ((ViewFlipper) main.findViewById(R.id.flipper)).getDisplayedChild());
        assertTrue(((RecyclerView) main.findViewById(R.id.near_me_recycler_view)).getAdapter().getItemCount() > 4);
    }

    @Test
    public void sortingByRatingReordersNearMe() throws Exception {
        MainActivity main = nearMe();
        main.findViewById(R.id.time_and_location_filters).performClick();
        AppRunner.settle(main);
        Fragment filters = main.getSupportFragmentManager().findFragmentByTag("NearMeFiltersDialogFragment");
        // Row 1 of the photo list is the rating sort, and clicking the dialog title applies it;
        // the settle then lets the reordered list load.
        row(filters.requireView().findViewById(R.id.photo_list), 1).performClick();
        filters.requireView().findViewById(R.id.title).performClick();
        AppRunner.settle(main);

        assertEquals(List.of("Dosa Corner", "Spice Route", "Napoli Pizza Co.", "Dragon Wok"), restaurantNames(main));
    }

    @Test
    public void schedulingASlotShowsItInTheHeader() throws Exception {
        // Tomorrow 06:00 UTC: the first date offers every hourly slot.
        backend.state().shops().setClock(Clock.fixed(Instant.now().truncatedTo(ChronoUnit.DAYS).plus(30, ChronoUnit.HOURS), ZoneOffset.UTC));
        MainActivity main = nearMe();
        TextView time = main.findViewById(R.id.time_and_location_time);
        String now = time.getText().toString();
        time.performClick();
        AppRunner.settle(main);
        ScheduleOrderSheet sheet = (ScheduleOrderSheet) main.getSupportFragmentManager()
                .findFragmentByTag("ScheduleOrderFragment");
        View page = sheet.requireView();
        layOut(page);
        // The integer tag 0 selects the first slot wheel on the sheet.
        SlotPickerView slots = page.findViewWithTag(0);
        // Idling before the tap lets the wheel lay out its rows so the last child exists.
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on the half-shown last row scrolls the wheel; the row that stops at its centre is the pick.
        slots.getChildAt(slots.getChildCount() - 1).performClick();
        // Advancing the looper clock two seconds lets the scroll and its snap to a row finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View centred = slots.findChildViewUnder(slots.getWidth() / 2f, slots.getHeight() / 2f);
        // The picked slot must be the one under the wheel's centre, not the tapped row itself.
        assertEquals(slots.getChildAdapterPosition(centred), slots.getSelectedSlotPosition());
        // Tapping the header text confirms the slot and closes the sheet.
        page.findViewById(R.id.headerText).performClick();
        AppRunner.settle(main);

        assertNotEquals(now, time.getText().toString());
        // The header changes but the list order stays that of the unfiltered near-me test.
        assertEquals(List.of("Spice Route", "Napoli Pizza Co.", "Dosa Corner", "Dragon Wok"), restaurantNames(main));
    }

    @Test
    public void fullscreenPromoShowsOnceAndOpensItsListing() throws Exception {
        // The flag must be set before MainActivity is built, because its first load is what
        // decides to start the promo.
        backend.state().shops().getCoupons().get(0).fullscreen = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent promo = AppRunner.settle(main);
        assertEquals(FullscreenPromoActivity.class.getName(), promo.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(FullscreenPromoActivity.class, promo).setup().get();
        shown.findViewById(R.id.promoImage).performClick();

        Intent listing = shadowOf(shown).getNextStartedActivity();
        assertEquals(RestaurantsListingActivity.class.getName(), listing.getComponent().getClassName());
        // The promo opens listing 1 with type 0.
        assertEquals(1L, listing.getLongExtra("EXTRA_LISTING_ID", -1));
        assertEquals(0, listing.getIntExtra("EXTRA_TYPE", -1));
        assertTrue(shown.isFinishing());
        // A second MainActivity starts nothing, so the promo is shown only once.
        assertEquals(null, AppRunner.settle(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void categoryListingShowsItsRestaurantsAndOpensOne() throws Exception {
        MainActivity main = nearMe();
        // start is given main as its context, so the intent it starts is read back from main's
        // shadow and then launched by hand.
        RestaurantsListingActivity.Companion.start(main, 1L, 1);
        Activity listing = Robolectric.buildActivity(RestaurantsListingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppRunner.settle(listing);
        RecyclerView rows = listing.findViewById(R.id.recyclerView);
        // Listing 1 of type 1 holds a single restaurant, and its row opens restaurant 1.
        assertEquals(1, rows.getAdapter().getItemCount());
        row(rows, 0).performClick();

        Intent details = shadowOf(listing).getNextStartedActivity();
        assertEquals(RestaurantDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1L, details.getLongExtra("EXTRA_RESTAURANT_ID", -1));
    }

    @Test
    public void groceryCardOpensTheNearestShop() throws Exception {
        MainActivity main = nearMe();
        // The grocery card sits as card2 inside row 0 of near me and opens shop 51.
        row(main.findViewById(R.id.near_me_recycler_view), 0).findViewById(R.id.card2).performClick();

        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(GroceryShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(51L, shop.getLongExtra("EXTRA_SHOP_ID", -1));
    }

    @Test
    public void searchFindsRestaurantsAndDishesAndOpensOne() throws Exception {
        MainActivity main = nearMe();
        main.findViewById(R.id.navigation_search).performClick();
        AppRunner.settle(main);
        Fragment search = main.getSupportFragmentManager().findFragmentByTag("SearchFragment");
        List<Fragment> tabs = search.getChildFragmentManager().getFragments();
        // The two search tabs are told apart by class, since both are named SearchFragment in
        // different packages.
        View restaurantsTab = tabs.stream().filter(tab -> tab instanceof app.search.ui.SearchFragment).findFirst().get().requireView();
        // The tab opens with the empty query: an empty result (child 3), not an error.
        assertEquals(3, ((ViewFlipper) restaurantsTab).getDisplayedChild());
        SearchView query = search.requireView().findViewById(R.id.searchView);
        // The query is set without submitting, so the results come from the screen reacting to the
        // changed text.
        query.setQuery("dosa", false);
        AppRunner.settle(main);
        RecyclerView restaurants = restaurantsTab.findViewById(R.id.recyclerView);
        RecyclerView dishes = tabs.stream().filter(tab -> tab instanceof food.search.SearchFragment).findFirst()
                .get().requireView().findViewById(R.id.flipperRecycler);
        assertTrue(dishes.getAdapter().getItemCount() > 0);
        // The last restaurant row for this query opens restaurant 3.
        row(restaurants, restaurants.getAdapter().getItemCount() - 1).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(3L, details.getLongExtra("EXTRA_RESTAURANT_ID", -1));
    }

    @Test
    public void unfavouritedRestaurantLeavesTheSavedList() throws Exception {
        // Shop 3 is added to the favourites kept under key 1 before the saved screen loads, so it
        // is the only row.
        backend.state().shops().favouriteShops(1).add(3L);
        Activity saved = Robolectric.buildActivity(SavedRestaurantsActivity.class).setup().get();
        AppRunner.settle(saved);
        RecyclerView rows = saved.findViewById(R.id.rvRestaurants);
        assertEquals(1, rows.getAdapter().getItemCount());
        row(rows, 0).performClick();

        // The details screen is started for a result, so it is read with
        // getNextStartedActivityForResult.
        Intent details = shadowOf(saved).getNextStartedActivityForResult().intent;
        assertEquals(3L, details.getLongExtra("EXTRA_RESTAURANT_ID", -1));
        // receiveResult hands the saved screen the answer the details screen would give when the
        // restaurant is no longer a favourite; the list then drops it to zero rows.
        shadowOf(saved).receiveResult(details, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_RESTAURANT_ID", 3L).putExtra("EXTRA_IS_FAVOURITE", false));
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
