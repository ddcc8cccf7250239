/*
 * Shows dish search results grouped by restaurant and turns cart events into dialogs, badge counts
 * and row refreshes. onViewCreated builds the recycler view and adapter and wires the error
 * button. It then starts observing the SearchViewModel shared with the parent fragment: its
 * results stream rebuilds the list and switches the flipper child, and its cart-state stream
 * dispatches on MenuCartState. Row, dialog and footer callbacks come back through the implemented
 * listener interfaces and are forwarded to the view model. searchQuery, set from outside through
 * onQueryChanged, is reused for retries, for refreshes after the cart screen and for the
 * most-ordered title.
 */
package food.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ErrorFlipperBinding;
import app.food.cart.MenuItemActionListener;
import app.network.errors.NetworkErrorsKt;
import app.res.R;
import app.restaurant2.ActionItem;
import app.restaurant2.RestaurantItem;
import app.restaurant2.TitleItem;
import app.common.InsetItemDecoration;
import app.ui.base.InjectableLoadingFragment;
import app.ui.keyboard.KeyboardDismissScrollListener;
import app.viewmodel2.ViewModelFactory;

import logging.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.core.ui.custom.AppAlertDialogBuilder;
import com.galvedex.data.local.food.entities.FoodCart;
import com.galvedex.data.local.food.entities.FoodCartItem;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.food.RepeatPreviousCustomisation;
import com.galvedex.data.models.food.network.RestaurantDto;
import com.galvedex.data.models.food.network.SearchDishesResponse;
import com.galvedex.data.models.food.network.SearchRestaurantsAndDishesResponse;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;
import com.galvedex.food.ui.cart.CartActivity;
import com.galvedex.food.ui.main.MainViewModel;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;
import com.galvedex.food.ui.search.SearchViewModel;
import com.jay.widget.StickyHeadersGridLayoutManager;

import food.restaurant.menuitems.MenuItemListItem;
import food.restaurant.menuitems.MenuItemRow;

import utils.NetworkUtils;
import app.util.NumberUtils;

import menu.payloads.MenuItemQuantityChangedPayload;

import com.xwray.groupie.Group;
import com.xwray.groupie.Item;
import com.xwray.groupie.Section;

import ui.cart.repeatcustomise.RepeatCustomiseDialog;
import ui.menu.customise.CustomiseMenuItemDialog;
import ui.search.ParentKeyboardListener;
import ui.search.SearchQueryListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class SearchFragment
        extends InjectableLoadingFragment
        implements ActionItem.OnActionClickListener, SearchQueryListener,
                   MenuItemActionListener, RepeatCustomiseDialog.Callback,
                   CustomiseMenuItemDialog.CustomiseListener {

    public static final Companion Companion = new Companion(null);

    /**
     * Scoped to the parent fragment, so the parent and this fragment share one SearchViewModel. It
     * is created on first use, which needs this fragment to have a parent, or
     * requireParentFragment throws.
     */
    private final Lazy searchViewModel$delegate = LazyKt.lazy(
            new Function0<SearchViewModel>() {
                @Override
                public final SearchViewModel invoke() {
                    Fragment requireParentFragment = SearchFragment.this.requireParentFragment();
                    ViewModelFactory factory = getViewModelFactory();
                    return (SearchViewModel) new ViewModelProvider(requireParentFragment, factory).get(SearchViewModel.class);
                }
            });
    /**
     * Scoped to the activity, so the cart count set here reaches anything else using MainViewModel
     * in that activity.
     */
    private final Lazy mainViewModel$delegate = LazyKt.lazy(
            new Function0<MainViewModel>() {
                @Override
                public final MainViewModel invoke() {
                    FragmentActivity requireActivity = SearchFragment.this.requireActivity();
                    ViewModelFactory factory = getViewModelFactory();
                    return (MainViewModel) new ViewModelProvider(requireActivity, factory).get(MainViewModel.class);
                }
            });
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding hands back this field as
     * is.
     */
    private ErrorFlipperBinding binding;
    /**
     * Flat list of every menu row from the latest successful result, kept beside the adapter so
     * quantity changes can find rows by id without walking the sections.
     */
    private final Lazy dishes$delegate = LazyKt.lazy(ItemListFactory.INSTANCE);
    private DishAdapter dishAdapter;
    /**
     * Empty until onQueryChanged runs, so a first result shows the most-ordered title, since
     * length 0 is below 3.
     */
    private String searchQuery = "";

    private final void setupRecyclerView() {
        this.dishAdapter = new DishAdapter();
        DishAdapter dishAdapter = this.dishAdapter;
        // Twelve spans let the span-size lookup size items as fractions of a row; the layout
        // manager below reads this same count, so the two stay in step.
        dishAdapter.setSpanCount(12);
        DishAdapter dishAdapter2 = this.dishAdapter;
        dishAdapter2.setOnItemClickListener((adapterItem, view) -> onDishItemClicked(this, adapterItem, view));
        FragmentActivity activity = requireActivity();
        GridLayoutManager layoutManager = new StickyHeadersGridLayoutManager<DishAdapter>(activity, this.dishAdapter.getSpanCount());
        DishAdapter dishAdapter3 = this.dishAdapter;
        // Without the adapter's lookup, every item would take a single span of the twelve.
        layoutManager.setSpanSizeLookup(dishAdapter3.getSpanSizeLookup());
        RecyclerView recyclerView = getBinding().flipperRecycler;
        FragmentActivity requireActivity = requireActivity();
        recyclerView.addItemDecoration(new InsetItemDecoration(0, NetworkUtils.dpToPx(requireActivity, 16), "INSET_KEY", "INSET_VALUE"));
        getBinding().flipperRecycler.setLayoutManager(layoutManager);
        RecyclerView recyclerView2 = getBinding().flipperRecycler;
        DishAdapter dishAdapter4 = this.dishAdapter;
        recyclerView2.setAdapter(dishAdapter4);
        KeyboardDismissScrollListener.KeyboardDismissedListener keyboardListener = new KeyboardDismissScrollListener.KeyboardDismissedListener() {
            @Override
            public void onKeyboardDismissed() {
                Fragment parentFragment = SearchFragment.this.getParentFragment();
                // Scrolling hides the keyboard through the parent only when the parent implements
                // ParentKeyboardListener; otherwise the callback does nothing.
                if (parentFragment instanceof ParentKeyboardListener) {
                    ((ParentKeyboardListener) parentFragment).hideKeyboard();
                }
            }
        };
        getBinding().flipperRecycler.addOnScrollListener(new KeyboardDismissScrollListener(keyboardListener));
    }

    /**
     * Only restaurant header clicks open anything. A null restaurant or id turns into -1, so
     * onActionClick still starts the details screen, with id -1.
     */
    private static final void onDishItemClicked(SearchFragment searchFragment, Item adapterItem, View view) {
        if (adapterItem instanceof RestaurantItem) {
            RestaurantDto restaurant = ((RestaurantItem) adapterItem).getRestaurant();
            Long id;
            long restaurantId;
            if (restaurant != null && (id = restaurant.getId()) != null) {
                restaurantId = id;
            } else {
                restaurantId = -1L;
            }
            searchFragment.onActionClick(restaurantId);
        }
    }

    private final void showCustomiseDialog(MenuItemDto menuItem) {
        // The tag lookup keeps a second customise dialog from opening while one is already
        // attached, for example after a quick double tap.
        if (getChildFragmentManager().findFragmentByTag("MenuItemCustomiseDialogFragment") == null) {
            CustomiseMenuItemDialog customiseMenuItemDialog = CustomiseMenuItemDialog.Companion.newInstance(menuItem);
            // The fragment is the listener, so the dialog's customisation result comes back here.
            customiseMenuItemDialog.setListener(this);
            customiseMenuItemDialog.show(getChildFragmentManager(), "MenuItemCustomiseDialogFragment");
        }
    }

    /**
     * Dispatches each cart state to its reaction; Idle and any other state match no branch and
     * leave the screen as is.
     */
    private static final void onMenuCartStateChanged(SearchFragment searchFragment, MenuCartState state) {
        if (state instanceof MenuCartState.RepeatCustomisation) {
            // Same tag guard as the customise dialog, so a repeated state while the dialog is up
            // shows nothing new.
            if (searchFragment.getChildFragmentManager().findFragmentByTag("RepeatPreviousCustomisationDialogFragment") == null) {
                RepeatCustomiseDialog repeatCustomiseDialog = RepeatCustomiseDialog.Companion.newInstance(((MenuCartState.RepeatCustomisation) state).getPrevious());
                repeatCustomiseDialog.setCallback(searchFragment);
                repeatCustomiseDialog.show(searchFragment.getChildFragmentManager(), "RepeatPreviousCustomisationDialogFragment");
            }
        } else if (state instanceof MenuCartState.AddMenuItem) {
            searchFragment.showCustomiseDialog(((MenuCartState.AddMenuItem) state).getMenuItem());
        } else if (state instanceof MenuCartState.DifferentShopInCart2) {
            FragmentActivity activity = searchFragment.requireActivity();
            Lifecycle lifecycle = searchFragment.getLifecycle();
            // Not cancelable, so the user must answer; yes replaces the cart with the product the
            // state carries, and no only dismisses.
            new AppAlertDialogBuilder(activity, lifecycle, 0, 4, null)
                    .setTitle(R.string.different_restaurant_title)
                    .setMessage(searchFragment.getString(R.string.different_restaurant_message,
                            ((MenuCartState.DifferentShopInCart2) state).getDifferentRestaurantInCart().getCurrentShopName()))
                    .setPositiveButton(R.string.label_yes, (dialogInterface, which) -> onReplaceCartConfirmed(searchFragment, state, dialogInterface, which))
                    .setNegativeButton(R.string.label_no, null)
                    .setCancelable(false)
                    .create()
                    .show();
        } else if (state instanceof MenuCartState.FoodCartUpdated) {
            MainViewModel mainViewModel = searchFragment.getMainViewModel();
            FoodCart foodCart = ((MenuCartState.FoodCartUpdated) state).getFoodCart();
            Integer itemCount = null;
            // Sums quantities over the cart's items; for example, items with quantities 2 and 3
            // give 5. A null cart or item list leaves itemCount null for orZero.
            if (foodCart != null) {
                Iterable<FoodCartItem> items = foodCart.getItems();
                if (items != null) {
                    int total = 0;
                    for (FoodCartItem item : items) {
                        total += item.getQuantity();
                    }
                    itemCount = total;
                }
            }
            mainViewModel.setCartCount(NumberUtils.orZero(itemCount));
        } else if (state instanceof MenuCartState.MenuItemQuantityChanged) {
            MenuItemDto changedItem = ((MenuCartState.MenuItemQuantityChanged) state).getMenuItem();
            // Refreshes matching rows in place with a payload carrying the new quantity rather
            // than rebuilding the list; every row whose id matches is updated, not just the first.
            for (Group dish : searchFragment.getDishes()) {
                if (dish instanceof MenuItemListItem) {
                    MenuItemListItem listItem = (MenuItemListItem) dish;
                    if (Intrinsics.areEqual(listItem.getMenuItem().getId(), changedItem.getId())) {
                        int quantity = NumberUtils.orZero(changedItem.getQuantity());
                        listItem.notifyChanged(new MenuItemQuantityChangedPayload(quantity));
                    }
                    // Skips the MenuItemRow check for an item already handled as a list item.
                    continue;
                }
                if (dish instanceof MenuItemRow) {
                    MenuItemRow row = (MenuItemRow) dish;
                    if (Intrinsics.areEqual(row.getMenuItem().getId(), changedItem.getId())) {
                        int quantity = NumberUtils.orZero(changedItem.getQuantity());
                        row.notifyChanged(new MenuItemQuantityChangedPayload(quantity));
                    }
                }
            }
        } else if (Intrinsics.areEqual(state, MenuCartState.GoToCart.INSTANCE)) {
            FragmentActivity activity = searchFragment.requireActivity();
            Lifecycle lifecycle = searchFragment.getLifecycle();
            // Also not cancelable; yes opens the cart with request code 102, which
            // onActivityResult watches.
            new AppAlertDialogBuilder(activity, lifecycle, 0, 4, null)
                    .setTitle(R.string.cart_dialog_title)
                    .setMessage(R.string.cart_dialog_message)
                    .setPositiveButton(R.string.label_yes, (dialogInterface, which) -> openCart(searchFragment, dialogInterface, which))
                    .setNegativeButton(R.string.label_no, null)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * Maps one results Resource onto the flipper and the adapter; statuses other than loading,
     * success and error change nothing.
     */
    private static final void onSearchResultsChanged(SearchFragment searchFragment, Resource resource) {
        Status status = resource.getStatus();
        // Flipper children: 0 results, 1 loading, 2 offline, 3 empty
        if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
            searchFragment.getBinding().flipper.setDisplayedChild(1);
        } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
            SearchRestaurantsAndDishesResponse data = (SearchRestaurantsAndDishesResponse) resource.getData();
            List<SearchDishesResponse> dishes = data != null ? data.getDishes() : null;
            // Null data or a null dish list count as no results and end on the empty child.
            if (dishes == null) {
                dishes = Collections.emptyList();
            }
            // Cleared before refilling, so rows from an earlier query are never matched by later
            // quantity changes.
            searchFragment.getDishes().clear();
            int lastIndex = dishes.size() - 1;
            List<Section> sections = new ArrayList<>(dishes.size());
            int index = 0;
            for (SearchDishesResponse response : dishes) {
                Section section = new Section();
                // The flag is false only for the first section's header; with three restaurants,
                // the headers get false, true, true.
                section.setHeader(new RestaurantItem(response.getRestaurant(), index != 0));
                Iterable<MenuItemDto> items = response.getItems();
                Collection<MenuItemRow> rows;
                if (items != null) {
                    rows = new ArrayList<>();
                    for (MenuItemDto menuItem : items) {
                        RestaurantDto restaurant = response.getRestaurant();
                        // A missing restaurant marks every row in that section as not valid for
                        // delivery.
                        boolean validForDelivery = restaurant != null && restaurant.isValidForDelivery();
                        rows.add(new MenuItemRow(menuItem, searchFragment, validForDelivery, false, null, false));
                    }
                } else {
                    rows = Collections.emptyList();
                }
                section.addAll(rows);
                // The same row objects go into the section and into dishes, so notifying a row
                // from dishes updates what the adapter shows.
                searchFragment.getDishes().addAll(rows);
                RestaurantDto restaurant = response.getRestaurant();
                Long id;
                long restaurantId;
                if (restaurant != null && (id = restaurant.getId()) != null) {
                    restaurantId = id;
                } else {
                    restaurantId = -1L;
                }
                // The footer flag is false only for the last section; with three restaurants, the
                // footers get true, true, false. A missing restaurant or id gives the footer id
                // -1.
                section.setFooter(new ActionItem(restaurantId, searchFragment, index != lastIndex));
                sections.add(section);
                index++;
            }
            DishAdapter dishAdapter = searchFragment.dishAdapter;
            dishAdapter.clear();
            // A query shorter than three characters, such as "pi", puts the most-ordered title
            // above the sections; "piz" does not.
            if (searchFragment.searchQuery.length() < 3) {
                String label = searchFragment.getString(R.string.search_label_most_ordered);
                dishAdapter.add(new TitleItem(label));
            }
            dishAdapter.addAll(sections);
            // The empty child is chosen on the section count alone, even when the title item was
            // just added.
            if (sections.isEmpty()) {
                searchFragment.getBinding().flipper.setDisplayedChild(3);
            } else {
                searchFragment.getBinding().flipper.setDisplayedChild(0);
            }
        } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
            // Network errors show the offline child; any other error keeps the list visible and
            // passes the error and the recycler view to the base class's handleError.
            if (NetworkErrorsKt.isNetworkError(resource)) {
                searchFragment.getBinding().flipper.setDisplayedChild(2);
            } else {
                searchFragment.getBinding().flipper.setDisplayedChild(0);
                RecyclerView recyclerView = searchFragment.getBinding().flipperRecycler;
                searchFragment.handleError(resource.getError(), recyclerView);
            }
        }
    }

    /**
     * Reached from the error view's button. Without connectivity it stays on the offline child and
     * sends no request.
     */
    private final void retrySearch() {
        FragmentActivity requireActivity = requireActivity();
        if (NetworkUtils.isNetworkAvailable(requireActivity)) {
            getSearchViewModel().searchRestaurantsAndDishes(this.searchQuery);
        } else {
            getBinding().flipper.setDisplayedChild(2);
        }
    }

    private static final void onReplaceCartConfirmed(SearchFragment searchFragment, MenuCartState menuCartState, DialogInterface dialogInterface, int i) {
        searchFragment.getSearchViewModel().replaceCart(((MenuCartState.DifferentShopInCart2) menuCartState).getDifferentRestaurantInCart().getProductToAdd());
    }

    private static final void openCart(SearchFragment searchFragment, DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(searchFragment.requireActivity(), CartActivity.class);
        searchFragment.startActivityForResult(intent, 102);
    }

    @Override
    public int getLayoutId() {
        return R.layout.error_flipper;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK. The search reruns with the stored query only when the cart
        // screen returns that result with EXTRA_REFRESH_RESTAURANT_DETAILS set to true; a missing
        // intent or extra leaves the results unchanged.
        if (i == 102 && i2 == -1) {
            boolean z = false;
            if (intent != null) {
                z = intent.getBooleanExtra("EXTRA_REFRESH_RESTAURANT_DETAILS", false);
            }
            if (z) {
                Logger.log("Refreshing search results...");
                getSearchViewModel().searchRestaurantsAndDishes(this.searchQuery);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The binding is stored so getBinding works for the setup in onViewCreated; its root is
        // the flipper.
        this.binding = ErrorFlipperBinding.inflate(layoutInflater, viewGroup, false);
        ViewFlipper root = getBinding().getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment does not hold the destroyed view tree; getBinding must not be
        // used after this point.
        this.binding = null;
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // When the fragment is shown again and has results, the view model resyncs menu quantities
        // with the cart; an empty adapter skips the sync.
        if (!z) {
            DishAdapter dishAdapter = this.dishAdapter;
            if (dishAdapter.getItemCount() > 0) {
                getSearchViewModel().syncMenuWithCart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DishAdapter dishAdapter = this.dishAdapter;
        // Same resync on resume, guarded by the item count so nothing is synced before any results
        // exist. dishAdapter is assigned in onViewCreated, which runs before onResume.
        if (dishAdapter.getItemCount() > 0) {
            getSearchViewModel().syncMenuWithCart();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Order matters: the observers use dishAdapter and the binding's views, so the recycler
        // view is set up before observing starts.
        setupRecyclerView();
        setupSearchButton();
        observeViewModels();
    }

    private final List<Group> getDishes() {
        return (List) this.dishes$delegate.getValue();
    }

    private final ErrorFlipperBinding getBinding() {
        ErrorFlipperBinding errorFlipperBinding = this.binding;
        return errorFlipperBinding;
    }

    private final MainViewModel getMainViewModel() {
        return (MainViewModel) this.mainViewModel$delegate.getValue();
    }

    private final SearchViewModel getSearchViewModel() {
        return (SearchViewModel) this.searchViewModel$delegate.getValue();
    }

    private final void observeViewModels() {
        // Bound to the view lifecycle, so the observers go away with the view and a recreated view
        // registers fresh ones without duplicates.
        getSearchViewModel().getResults().observe(getViewLifecycleOwner(), resource -> onSearchResultsChanged(this, resource));
        getSearchViewModel().getQueryLiveData().observe(getViewLifecycleOwner(), state -> onMenuCartStateChanged(this, state));
    }

    private final void setupSearchButton() {
        // The error view's button retries the search with the stored query.
        getBinding().errorView.setButtonClickListener(view -> onSearchButtonClicked(this, view));
    }

    private static final void onSearchButtonClicked(SearchFragment searchFragment, View view) {
        searchFragment.retrySearch();
    }

    @Override
    public void addToCart(MenuItemDto menuItemDto) {
        getSearchViewModel().addToCart(menuItemDto);
    }

    @Override
    public void onRemoveFromCart(MenuItemDto menuItemDto) {
        getSearchViewModel().removeFromCart(menuItemDto);
    }

    @Override
    public void addMenuItemWithClear(MenuItemDto menuItemDto) {
        // Opens the customise dialog instead of calling the view model, with the same guard
        // against duplicates.
        showCustomiseDialog(menuItemDto);
    }

    @Override
    public void onRepeatCustomisation(RepeatPreviousCustomisation repeatPreviousCustomisation) {
        // Repeating hands the customisation's previous cart item to replaceCartItem.
        getSearchViewModel().replaceCartItem(repeatPreviousCustomisation.getPreviousCartItem());
    }

    @Override
    public void onQueryChanged(String str) {
        // Only stores the query and triggers no search here; retries, refreshes and the title rule
        // read it later.
        this.searchQuery = str;
    }

    @Override
    public void onActionClick(long j) {
        RestaurantDetailsActivity.Companion companion = RestaurantDetailsActivity.Companion;
        FragmentActivity requireActivity = requireActivity();
        // The id may be -1 when the restaurant or its id was missing.
        companion.start(requireActivity, j);
    }

    @Override
    public void onAddToCart(MenuItemDto menuItemDto) {
        // Goes to incrementQuantity, unlike addToCart above, which calls the view model's
        // addToCart.
        getSearchViewModel().incrementQuantity(menuItemDto);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
