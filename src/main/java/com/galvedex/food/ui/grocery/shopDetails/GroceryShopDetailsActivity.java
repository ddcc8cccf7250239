/*
 * Shows one grocery shop's menu as a 12-span grid, with a search results list that can overlay it
 * and a cart total footer below. onCreate inflates the layout, sets up the grid, wires click
 * listeners and LiveData observers, asks for the shop details (or shows the offline child when
 * there is no network), and then builds the search list. After that, view-model emissions drive
 * the screen: details fill the grid and pass the shop to the search view-model, search results
 * fill searchAdapter and the mirrored selectedItems list, and each cart emission recomputes the
 * total, item count and minimum-order hint. Returns from the cart and category screens can reload
 * the details and set RESULT_OK with resultIntent.
 */
package com.galvedex.food.ui.grocery.shopDetails;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CartScreenBinding;
import app.domain.filter.GroceryCategoryItemsParams;
import app.common.GlideRequests;
import app.common.GlideRequestsProvider;
import app.error.Result;
import app.res.Strings;
import app.ui.base.InjectableActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.core.ui.custom.AppAlertDialogBuilder;
import com.google.android.material.button.MaterialButton;
import com.galvedex.data.local.food.entities.FoodCart;
import com.galvedex.data.local.food.entities.FoodCartCustomiseCategoryItem;
import com.galvedex.data.local.food.entities.FoodCartCustomiseItem;
import com.galvedex.data.local.food.entities.FoodCartItem;
import com.galvedex.data.local.food.entities.FoodCartVariant;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.food.DifferentShopInCart;
import com.galvedex.data.models.food.network.RestaurantDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;
import com.galvedex.food.ui.cart.CartActivity;
import com.galvedex.food.ui.custom.CartPriceAndQuantityView;
import com.galvedex.food.ui.grocery.shopCategoryDetails.GroceryShopCategoryDetailsActivity;
import com.galvedex.food.ui.grocery.shopDetails.search.GroceryShopDetailsSearchViewModel;

import kotlin.collections.CollectionsKt;

import food.restaurant.menuitems.DividerItem;
import food.restaurant.menuitems.PlaceholderItem;
import food.restaurant.menuitems.SectionAdapter;

import menu.items.MenuItemItem;

import grocery.search.GroceryShopDetailsSearchFragment;

import utils.NetworkUtils;
import app.util.ViewUtils;

import logging.Logger;

import menu.payloads.MenuItemQuantityChangedPayload;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import melretro.MelreTroFragment;

import com.xwray.groupie.GroupAdapter;

import app.network.errors.NetworkErrorsKt;

import ui.menu.MenuCategoryDialogFragment;

import pricing.PriceFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

/**
 * Implements MenuItemListener so the search rows built in handleSearchResults send add and remove
 * taps to the view-model, and MenuCategoryProvider so the category sheet can resolve its params to
 * a category.
 */
public final class GroceryShopDetailsActivity extends InjectableActivity implements MenuItemItem.MenuItemListener,
        MenuCategoryDialogFragment.MenuCategoryProvider {

    /**
     * Resolved on first use through ViewModelProvider with this activity as owner and the injected
     * factory, so repeated lookups return the same instance for this activity.
     */
    private final Lazy viewModel =
        LazyKt.lazy(
            new Function0<GroceryShopDetailsViewModel>() {
                @Override
                public final GroceryShopDetailsViewModel invoke() {
                    return (GroceryShopDetailsViewModel) new ViewModelProvider(GroceryShopDetailsActivity.this,
                        GroceryShopDetailsActivity.this.getViewModelFactory()).get(GroceryShopDetailsViewModel.class);
                }
            });
    /**
     * Obtained from the same provider and factory as the main view-model but kept separate; it
     * owns the search query and the products and selected ids it emits.
     */
    private final Lazy searchViewModel = LazyKt.lazy(new Function0<GroceryShopDetailsSearchViewModel>() {
        @Override
        public final GroceryShopDetailsSearchViewModel invoke() {
            return (GroceryShopDetailsSearchViewModel) new ViewModelProvider(GroceryShopDetailsActivity.this,
                GroceryShopDetailsActivity.this.getViewModelFactory()).get(GroceryShopDetailsSearchViewModel.class);
        }
    });
    /**
     * Assigned once in onCreate; every later read checks it for null and throws
     * UninitializedPropertyAccessException, so none of the helpers below may run before onCreate
     * sets it.
     */
    private CartScreenBinding binding;
    /**
     * Built in setupSearchRecycler, the last step of onCreate; the query listener and
     * handleSearchResults read it with the same null-check-and-throw pattern as binding.
     */
    private GroupAdapter<Object> searchAdapter;
    /**
     * Read once from the launching Intent; when EXTRA_SHOP_ID is missing, getLongExtra yields -1,
     * and that value is then passed to getShopDetails.
     */
    private final Lazy shopId = LazyKt.lazy(new Function0<Long>() {
        @Override
        public final Long invoke() {
            return Long.valueOf(GroceryShopDetailsActivity.this.getIntent().getLongExtra(EXTRA_SHOP_ID, -1L));
        }
    });
    private final Lazy detailsAdapter = LazyKt.lazy(DetailsAdapterFactory.INSTANCE);
    /**
     * Assigned in setupDetailsRecycler with the adapter's span count and span lookup before it is
     * attached to itemsList.
     */
    private GridLayoutManager detailsLayoutManager;
    /**
     * One Intent reused for every setResult call here; the shown code puts no extras into it, so
     * callers only see RESULT_OK.
     */
    private final Intent resultIntent = new Intent();
    /**
     * Holds the MenuItemItem rows currently shown in the search list, cleared and refilled
     * together with searchAdapter so clearRemovedProducts can reach those rows directly.
     */
    private final Lazy selectedItems = LazyKt.lazy(ItemListFactory.INSTANCE);
    /**
     * One SectionAdapter created on first use and added to searchAdapter whenever a search yields
     * no products or fails with a non-cancellation API error.
     */
    private final Lazy emptyState = LazyKt.lazy(EmptyStateFactory.INSTANCE);
    private static final String EXTRA_SHOP_ID = "EXTRA_SHOP_ID";
    /**
     * Boolean extra read from the result Intent of the cart or category screen; only true makes
     * onActivityResult reload the details.
     */
    private static final String EXTRA_REFRESH_SHOP_DETAILS = "EXTRA_REFRESH_SHOP_DETAILS";

    /**
     * Fragment tags used both to show dialogs and to look them up, so each of these dialogs is
     * shown at most once at a time and later emissions can reach the open one.
     */
    private static final String TAG_GROCERY_ITEMS = "GroceryCategoryItemsDialogFragment";

    private static final String TAG_PRODUCT_CUSTOMISE = "MelreTroDialogFragment";

    private static final String TAG_GROCERY_SEARCH = "GroceryShopDetailsSearchDialogFragment";

    /**
     * onActivityResult accepts only these two codes; openCategory starts with 119 and
     * onViewCartClick starts with 102, both written as literals that match these constants.
     */
    private static final int REQUEST_CART_OR_CATEGORY = 119;
    private static final int REQUEST_CART = 102;

        private final GroceryShopDetailsViewModel getViewModel() {
        return (GroceryShopDetailsViewModel) this.viewModel.getValue();
    }

        private final GroceryShopDetailsSearchViewModel getSearchViewModel() {
        return (GroceryShopDetailsSearchViewModel) this.searchViewModel.getValue();
    }

        /**
         * Unboxes the lazily read extra; the result is -1 when the Intent carried no shop id.
         */
        private final long getShopId() {
        return ((Number) this.shopId.getValue()).longValue();
    }

        private final GroupAdapter<Object> getDetailsAdapter() {
        return (GroupAdapter) this.detailsAdapter.getValue();
    }

        /**
         * Returns the single list built by ItemListFactory; callers mutate it in place rather than
         * replacing it.
         */
        private final List<MenuItemItem> getSelectedItems() {
        return (List) this.selectedItems.getValue();
    }

        private final SectionAdapter getEmptyState() {
        return (SectionAdapter) this.emptyState.getValue();
    }

    /**
     * Called by a MenuItemItem row, including the search rows that receive this activity as their
     * listener; the view-model does the cart change.
     */
    @Override
    public void onRemoveFromCart(MenuItemDto menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        getViewModel().onRemoveFromCart(menuItem);
    }

    /**
     * Same path as removal; when the cart holds another shop, the view-model can answer through
     * differentShopLiveData, which opens the confirmation dialog below.
     */
    @Override
    public void onAddToCart(MenuItemDto menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        getViewModel().onAddToCart(menuItem);
    }

    /** The category sheet lists the category of the loaded menu that the params name. */
    @Override
    public MenuCategoryDto getCategory(GroceryCategoryItemsParams params) {
        return getViewModel().category(params.getCategoryId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be stored before any setup call, because each of them reads
        // this.binding and throws if it is still null.
        CartScreenBinding inflate = CartScreenBinding.inflate(LayoutInflater.from(this));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(this))");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        CartScreenBinding cartScreenBinding = this.binding;
        if (cartScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cartScreenBinding = null;
        }
        // The checkout button from the shared layout is hidden on this screen; the cart is reached
        // through priceView instead.
        MaterialButton materialButton = cartScreenBinding.checkoutButton;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnMenu");
        ViewUtils.hide(materialButton);
        // Observers are registered before loadShopDetails asks for data; the search list is set up
        // last, and its adapter only receives results once the observers fire after onCreate.
        setupDetailsRecycler();
        setupClickListeners();
        observeViewModel();
        loadShopDetails();
        setupSearchRecycler();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK (-1) return from the cart or category screen counts; cancelled returns
        // and other request codes fall through untouched.
        if ((requestCode == REQUEST_CART || requestCode == REQUEST_CART_OR_CATEGORY) && resultCode == -1) {
            if (data != null && data.getBooleanExtra(EXTRA_REFRESH_SHOP_DETAILS, false)) {
                Logger.log("Refreshing shop details...");
                // Reloads with the same shop id; the LOADING and then SUCCESS or ERROR emissions
                // arrive through handleRestaurantDetails like the first load.
                getViewModel().getShopDetails(getShopId());
            }
            // Runs even when no reload was asked for, so this activity reports RESULT_OK to its
            // own caller after any OK return from those screens.
            setResult(-1, this.resultIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, including the first one right after onCreate, so
        // the view-model can line the menu up with the current cart.
        getViewModel().syncMenuWithCart();
    }

        /**
         * Wires five views: toolbar navigation goes back, priceView opens the cart, emptyImage
         * opens the search dialog, the error view button retries, and the dim view closes search.
         */
        private final void setupClickListeners() {
        CartScreenBinding cartScreenBinding = this.binding;

        if (cartScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding = null;
        }

        cartScreenBinding.toolbar.setNavigationOnClickListener(view -> {
            onBackClick(this, view);
        });

        CartScreenBinding cartScreenBinding2 = this.binding;

        if (cartScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding2 = null;
        }

        cartScreenBinding2.priceView.setOnClickListener(view -> {
            onViewCartClick(this, view);
        });

        CartScreenBinding cartScreenBinding4 = this.binding;

        if (cartScreenBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding4 = null;
        }

        cartScreenBinding4.emptyImage.setOnClickListener(view -> {
            onSearchClick(this, view);
        });

        CartScreenBinding cartScreenBinding5 = this.binding;

        if (cartScreenBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding5 = null;
        }

        cartScreenBinding5.errorView.setButtonClickListener(view -> {
            onRetryClick(this, view);
        });

        CartScreenBinding cartScreenBinding6 = this.binding;

        if (cartScreenBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding6 = null;
        }

        cartScreenBinding6.divider.setOnClickListener(view -> {
            onSearchCloseClick(this, view);
        });
    }

        private static final void onBackClick(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                              View view) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        groceryShopDetailsActivity.onBackPressed();
    }

        /**
         * Goes through loadShopDetails again, so with no network the flipper stays on child 2 and
         * no request is made.
         */
        private static final void onRetryClick(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                               View view) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        groceryShopDetailsActivity.loadShopDetails();
    }

        /**
         * Leaves for the cart screen and also collapses any open search, using the same steps as
         * onSearchCloseClick.
         */
        private static final void onViewCartClick(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                  View view) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        CartScreenBinding cartScreenBinding = groceryShopDetailsActivity.binding;

        if (cartScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding = null;
        }
        CartPriceAndQuantityView cartPriceAndQuantityView = cartScreenBinding.priceView;

        Intrinsics.checkNotNullExpressionValue(cartPriceAndQuantityView, "binding.btnViewCart");

        // priceView is set to gone before the cart opens; nothing in this handler brings it back.
        ViewUtils.gone(cartPriceAndQuantityView);

        // Request code 102 matches REQUEST_CART, so an OK result from the cart reaches the reload
        // branch in onActivityResult.
        groceryShopDetailsActivity.startActivityForResult(new Intent(groceryShopDetailsActivity, CartActivity.class), 102);

        CartScreenBinding cartScreenBinding2 = groceryShopDetailsActivity.binding;

        if (cartScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding2 = null;
        }
        RecyclerView recyclerView = cartScreenBinding2.suggestionsList;

        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvSearch");

        // The search list is hidden at once while the dim view fades out, then the keyboard is
        // closed and focus cleared so the keyboard does not come back.
        ViewUtils.hide(recyclerView);

        CartScreenBinding cartScreenBinding3 = groceryShopDetailsActivity.binding;

        if (cartScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding3 = null;
        }
        View view2 = cartScreenBinding3.divider;

        Intrinsics.checkNotNullExpressionValue(view2, "binding.searchBackgroundDimView");

        ViewUtils.fadeOut(view2);

        CartScreenBinding cartScreenBinding4 = groceryShopDetailsActivity.binding;

        if (cartScreenBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding4 = null;
        }
        SearchView searchView = cartScreenBinding4.searchView;

        Intrinsics.checkNotNullExpressionValue(searchView, "binding.searchViewGrocery");

        ViewUtils.hideKeyboard(searchView);

        CartScreenBinding cartScreenBinding5 = groceryShopDetailsActivity.binding;

        if (cartScreenBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding5 = null;
        }
        cartScreenBinding5.searchView.clearFocus();

        CartScreenBinding cartScreenBinding6 = groceryShopDetailsActivity.binding;

        if (cartScreenBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding6 = null;
        }
        // Setting an empty query with submit true also fires the query listener; when the old text
        // was not empty, onQueryTextChange receives "", passes it to the search view-model and
        // hides the list again.
        cartScreenBinding6.searchView.setQuery("", true);
    }

        /**
         * Opens the full-screen search fragment for the loaded shop rather than the inline search
         * list.
         */
        private static final void onSearchClick(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                View view) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        RestaurantDto shop = groceryShopDetailsActivity.getViewModel().shop();

        // Does nothing until the details have produced a shop, and nothing while a fragment with
        // TAG_GROCERY_SEARCH is already attached, so repeated taps do not stack dialogs.
        if (shop != null && groceryShopDetailsActivity.getSupportFragmentManager().findFragmentByTag(TAG_GROCERY_SEARCH) == null) {
            GroceryShopDetailsSearchFragment newInstance = GroceryShopDetailsSearchFragment.Companion.newInstance(shop);

            newInstance.show(groceryShopDetailsActivity.getSupportFragmentManager(), TAG_GROCERY_SEARCH);
        }
    }

        /**
         * Closes the inline search when the dim view is tapped: hides the results, fades the dim
         * view, closes the keyboard and clears the query.
         */
        private static final void onSearchCloseClick(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                     View view) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        CartScreenBinding cartScreenBinding = groceryShopDetailsActivity.binding;

        if (cartScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding = null;
        }
        RecyclerView recyclerView = cartScreenBinding.suggestionsList;

        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvSearch");

        ViewUtils.hide(recyclerView);

        CartScreenBinding cartScreenBinding2 = groceryShopDetailsActivity.binding;

        if (cartScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding2 = null;
        }
        View view2 = cartScreenBinding2.divider;

        Intrinsics.checkNotNullExpressionValue(view2, "binding.searchBackgroundDimView");

        ViewUtils.fadeOut(view2);

        CartScreenBinding cartScreenBinding3 = groceryShopDetailsActivity.binding;

        if (cartScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cartScreenBinding3 = null;
        }

        SearchView searchView = cartScreenBinding3.searchView;

        Intrinsics.checkNotNullExpressionValue(searchView, "binding.searchViewGrocery");

        ViewUtils.hideKeyboard(searchView);

        CartScreenBinding cartScreenBinding4 = groceryShopDetailsActivity.binding;

        if (cartScreenBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cartScreenBinding4 = null;
        }
        cartScreenBinding4.searchView.clearFocus();


        CartScreenBinding cartScreenBinding5 = groceryShopDetailsActivity.binding;

        if (cartScreenBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cartScreenBinding5 = null;
        }
        // Clearing last means the listener's empty-text branch runs after the views are already
        // hidden, so both paths end in the same state.
        cartScreenBinding5.searchView.setQuery("", true);
    }

        private final void setupDetailsRecycler() {
        // Stable ids must be switched on before the adapter is attached; RecyclerView rejects this
        // change once an adapter has registered observers.
        getDetailsAdapter().setHasStableIds(true);

        // The 12 columns let each Groupie item choose its width through the span lookup, for
        // example an item asking for 6 spans sits two to a row and one asking for 12 fills the
        // row.
        getDetailsAdapter().setSpanCount(12);

        // The layout manager takes its column count from the adapter, so the two stay at 12 even
        // if the value above changes.
        this.detailsLayoutManager = new GridLayoutManager(this, getDetailsAdapter().getSpanCount());

        this.detailsLayoutManager.setSpanSizeLookup(getDetailsAdapter().getSpanSizeLookup());

        CartScreenBinding cartScreenBinding = null;

        CartScreenBinding cartScreenBinding2 = this.binding;

        if (cartScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding2 = null;
        }
        RecyclerView recyclerView = cartScreenBinding2.itemsList;

        GridLayoutManager gridLayoutManager2 = this.detailsLayoutManager;

        if (gridLayoutManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detailsLayoutManager");

            gridLayoutManager2 = null;
        }
        recyclerView.setLayoutManager(gridLayoutManager2);

        CartScreenBinding cartScreenBinding3 = this.binding;

        if (cartScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            cartScreenBinding = cartScreenBinding3;
        }
        cartScreenBinding.itemsList.setAdapter(getDetailsAdapter());
    }

        /**
         * Builds the inline search list: a vertical list over searchAdapter, a scroll listener
         * that closes the keyboard, and a query listener that sends text to the search view-model.
         */
        private final void setupSearchRecycler() {
        this.searchAdapter = new GroupAdapter<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        CartScreenBinding cartScreenBinding = this.binding;

        CartScreenBinding cartScreenBinding2 = null;
        if (cartScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding = null;
        }

        cartScreenBinding.suggestionsList.setLayoutManager(linearLayoutManager);

        CartScreenBinding cartScreenBinding3 = this.binding;

        if (cartScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding3 = null;
        }
        RecyclerView recyclerView = cartScreenBinding3.suggestionsList;
        GroupAdapter<Object> itemAdapter = this.searchAdapter;

        if (itemAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");

            itemAdapter = null;
        }
        recyclerView.setAdapter(itemAdapter);

        CartScreenBinding cartScreenBinding4 = this.binding;

        if (cartScreenBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding4 = null;
        }
        // Clearing focus as well as hiding the keyboard keeps the SearchView from reopening the
        // keyboard while the user scrolls the results.
        cartScreenBinding4.suggestionsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");

                super.onScrollStateChanged(recyclerView, newState);

                // The user started dragging the results list
                if (newState == 1) {
                    CartScreenBinding cartScreenBinding5 = GroceryShopDetailsActivity.this.binding;

                    if (cartScreenBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");

                        cartScreenBinding5 = null;
                    }
                    cartScreenBinding5.searchView.clearFocus();

                    ViewUtils.hideKeyboard(recyclerView);
                }
            }
        });

        CartScreenBinding cartScreenBinding5 = this.binding;

        if (cartScreenBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            cartScreenBinding2 = cartScreenBinding5;
        }
        cartScreenBinding2.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false leaves submit handling to the SearchView default; results already
            // follow every text change below.
            public boolean onQueryTextSubmit(String str) {
                return false;
            }

            // Each change, including an empty one, is sent to the search view-model first, then
            // the list and dim view are shown so loading and results become visible.
            public boolean onQueryTextChange(String newText) {
                GroceryShopDetailsActivity.this.getSearchViewModel().search(newText);

                CartScreenBinding cartScreenBinding6 = GroceryShopDetailsActivity.this.binding;

                if (cartScreenBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");

                    cartScreenBinding6 = null;
                }
                RecyclerView recyclerView = cartScreenBinding6.suggestionsList;

                Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvSearch");

                ViewUtils.show(recyclerView);

                CartScreenBinding cartScreenBinding7 = GroceryShopDetailsActivity.this.binding;

                if (cartScreenBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");

                    cartScreenBinding7 = null;
                }
                View view = cartScreenBinding7.divider;

                Intrinsics.checkNotNullExpressionValue(view, "binding.searchBackgroundDimView");

                ViewUtils.show(view);

                // Empty text undoes what was just shown: the list hides and the dim view fades; a
                // null text skips this branch and leaves both visible.
                if (newText != null && newText.length() == 0) {
                    CartScreenBinding cartScreenBinding8 = GroceryShopDetailsActivity.this.binding;

                    if (cartScreenBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");

                        cartScreenBinding8 = null;
                    }
                    RecyclerView recyclerView2 = cartScreenBinding8.suggestionsList;

                    Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.rvSearch");
                    ViewUtils.hide(recyclerView2);

                    CartScreenBinding cartScreenBinding9 = GroceryShopDetailsActivity.this.binding;

                    if (cartScreenBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");

                        cartScreenBinding9 = null;
                    }
                    View view2 = cartScreenBinding9.divider;

                    Intrinsics.checkNotNullExpressionValue(view2, "binding.searchBackgroundDimView");

                    ViewUtils.fadeOut(view2);
                }
                // Returning true marks the change as handled by this listener.
                return true;
            }
        });
    }

        /**
         * Checks connectivity before asking the view-model; offline, no request is made and the
         * screen goes straight to the network error child.
         */
        private final void loadShopDetails() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            getViewModel().getShopDetails(getShopId());

            return;
        }

        CartScreenBinding cartScreenBinding = this.binding;

        if (cartScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding = null;
        }

        // Child 2 is the same child that handleRestaurantDetails shows for a network error, so
        // offline and network failure look the same and both offer retry.
        cartScreenBinding.flipper.setDisplayedChild(2);
    }

        /**
         * Binds every view-model stream to this activity's lifecycle, so the handlers below only
         * run while the activity is at least started and stop when it is destroyed.
         */
        private final void observeViewModel() {
        GroceryShopDetailsActivity groceryShopDetailsActivity = this;

        getViewModel().shopLiveData().observe(this, restaurantDto -> applyCurrencyCode(groceryShopDetailsActivity, restaurantDto));

        getViewModel().detailGroupsLiveData().observe(this, resource -> {
            handleRestaurantDetails(groceryShopDetailsActivity, resource);
        });

        getViewModel().cartLiveData().observe(this, foodCart -> {
            updateCartSummary(groceryShopDetailsActivity, foodCart);
        });

        getViewModel().categoryLiveData().observe(this, categoryDto -> {
            openCategory(groceryShopDetailsActivity, categoryDto);
        });
        getViewModel().menuItemLiveData().observe(this, itemDto -> {
            refreshCategoryItems(groceryShopDetailsActivity, itemDto);
        });
        getViewModel().differentShopLiveData().observe(this, conflict -> showDifferentShopDialog(groceryShopDetailsActivity, conflict));
        getViewModel().menuItemCustomisationLiveData().observe(this, itemDto -> {
            openCustomiseDialog(groceryShopDetailsActivity, itemDto);
        });
        getViewModel().resourceLiveData().observe(this, resource -> {
            handleMenuStatus(groceryShopDetailsActivity, resource);
        });
        // The selected ids come from the search view-model, while the rows they refresh are the
        // ones this activity built from that view-model's product results.
        getSearchViewModel().observeSelectedProductIds().observe(this, productIds -> clearRemovedProducts(groceryShopDetailsActivity, productIds));

        getViewModel().quantityChangeLiveData().observe(this, groceryCategoryItemsParams -> openCategoryItems(groceryShopDetailsActivity, groceryCategoryItemsParams));
        getViewModel().longLiveData().observe(this, productId -> {
            updateCategoryItemsSelection(groceryShopDetailsActivity, productId);
        });

        // Search results arrive here whether the query came from the inline SearchView or
        // elsewhere in the search view-model.
        getSearchViewModel().observeProducts().observe(this, resource -> handleSearchResults(groceryShopDetailsActivity, resource));
    }

        /** A tapped product opens the sheet of its category; the tag check keeps it to one sheet. */
        private static final void openCategoryItems(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                    GroceryCategoryItemsParams groceryCategoryItemsParams) {
        if (groceryShopDetailsActivity.getSupportFragmentManager().findFragmentByTag(TAG_GROCERY_ITEMS) == null) {
            MenuCategoryDialogFragment dialog = new MenuCategoryDialogFragment();
            Bundle arguments = new Bundle();
            // The params go to the sheet as a parcelable under "ARGUMENT_PARAMS"; getCategory on
            // this activity turns the same params into a category of the loaded menu.
            arguments.putParcelable("ARGUMENT_PARAMS", groceryCategoryItemsParams);
            dialog.setArguments(arguments);
            dialog.show(groceryShopDetailsActivity.getSupportFragmentManager(), TAG_GROCERY_ITEMS);
        }
    }

        /**
         * Passes the shop's currency code to priceView so the footer totals use it; null emissions
         * are skipped and keep the earlier code.
         */
        private static final void applyCurrencyCode(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                    RestaurantDto restaurantDto) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        if (restaurantDto == null) {
            return;
        }
        CartScreenBinding cartScreenBinding = groceryShopDetailsActivity.binding;

        if (cartScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding = null;
        }
        cartScreenBinding.priceView.setCurrencyCode(restaurantDto.getCurrencyCode());
    }

        /**
         * Switches the flipper by status: child 0 while loading, child 1 with the groups on
         * success, child 2 for network errors and child 3 with an error message for other
         * failures.
         */
        private static final void handleRestaurantDetails(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                          Resource<? extends List<? extends Object>> resource) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        Status status = resource.getStatus();
        if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
            CartScreenBinding cartScreenBinding = groceryShopDetailsActivity.binding;

            if (cartScreenBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");

                cartScreenBinding = null;
            }
            cartScreenBinding.flipper.setDisplayedChild(0);

        } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {

            CartScreenBinding cartScreenBinding2 = groceryShopDetailsActivity.binding;

            if (cartScreenBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");

                cartScreenBinding2 = null;
            }
            cartScreenBinding2.flipper.setDisplayedChild(1);

            // A null data list on success becomes an empty list, so the grid is emptied instead of
            // keeping the old groups.
            List list = (List) resource.getData();

            if (list == null) {
                list = CollectionsKt.emptyList();
            }
            // Clearing before adding replaces the whole grid on every successful load, so a reload
            // does not append a second copy of the menu.
            groceryShopDetailsActivity.getDetailsAdapter().clear();

            groceryShopDetailsActivity.getDetailsAdapter().addAll(list);

            RestaurantDto shop = groceryShopDetailsActivity.getViewModel().shop();

            // The search view-model only gets the shop after a successful load, which is also when
            // onSearchClick finds a non-null shop.
            if (shop != null) {
                groceryShopDetailsActivity.getSearchViewModel().setShop(shop);
            }

        } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
            Intrinsics.checkNotNullExpressionValue(resource, "resource");

            // Network errors show the same child as the offline check and show no message; every
            // other error also goes to handleError, anchored to the grid.
            if (NetworkErrorsKt.isNetworkError(resource)) {
                CartScreenBinding cartScreenBinding3 = groceryShopDetailsActivity.binding;

                if (cartScreenBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");

                    cartScreenBinding3 = null;
                }
                cartScreenBinding3.flipper.setDisplayedChild(2);
            } else {
                CartScreenBinding cartScreenBinding4 = groceryShopDetailsActivity.binding;

                if (cartScreenBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");

                    cartScreenBinding4 = null;
                }
                cartScreenBinding4.flipper.setDisplayedChild(3);
                Result error = resource.getError();
                CartScreenBinding cartScreenBinding5 = groceryShopDetailsActivity.binding;

                if (cartScreenBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");

                    cartScreenBinding5 = null;
                }
                RecyclerView recyclerView = cartScreenBinding5.itemsList;

                Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvDetails");

                groceryShopDetailsActivity.handleError(error, recyclerView);
            }
        }
    }

        /**
         * Opens the category screen for the tapped category; nothing happens while the shop is
         * still null.
         */
        private static final void openCategory(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                               MenuCategoryDto menuCategoryDto) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        RestaurantDto shop = groceryShopDetailsActivity.getViewModel().shop();
        if (shop == null) {
            return;
        }
        GroceryShopCategoryDetailsActivity.Launcher launcher = GroceryShopCategoryDetailsActivity.LAUNCHER;
        GroceryShopDetailsActivity groceryShopDetailsActivity2 = groceryShopDetailsActivity;
        String name = menuCategoryDto.getName();
        Long categoryId = menuCategoryDto.getId();
        // A missing category name becomes "" and a missing id becomes -1; request code 119 routes
        // the OK result through onActivityResult.
        groceryShopDetailsActivity.startActivityForResult(
                launcher.createIntent(groceryShopDetailsActivity2, name == null ? "" : name, shop, categoryId != null ? categoryId.longValue() : -1L), 119);
    }

        /**
         * With the category sheet open, the sheet resets its item animator and no snackbar
         * appears; otherwise a snackbar on the grid reports the update.
         */
        private static final void refreshCategoryItems(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                       MenuItemDto menuItemDto) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        Fragment findFragmentByTag = groceryShopDetailsActivity.getSupportFragmentManager().findFragmentByTag(TAG_GROCERY_ITEMS);
        if (findFragmentByTag != null && (findFragmentByTag instanceof MenuCategoryDialogFragment)) {
            ((MenuCategoryDialogFragment) findFragmentByTag).setupItemAnimator();
            return;
        }
        CartScreenBinding cartScreenBinding = groceryShopDetailsActivity.binding;
        if (cartScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cartScreenBinding = null;
        }
        RecyclerView recyclerView = cartScreenBinding.itemsList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvDetails");
        ViewUtils.showSnackbar(recyclerView, Strings.itemUpdatedMessage);
    }

        /**
         * Shown when adding a product needs a cart that holds another shop; the message names the
         * shop now in the cart, and cancel just dismisses.
         */
        private static final void showDifferentShopDialog(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                          DifferentShopInCart differentShopInCart) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");
        AppAlertDialogBuilder appAlertDialogBuilder = new AppAlertDialogBuilder(groceryShopDetailsActivity, groceryShopDetailsActivity.getLifecycle(), 0, 4, null);
        appAlertDialogBuilder.setTitle(Strings.differentShopTitle).setMessage(groceryShopDetailsActivity.getString(Strings.differentShopMessage, new Object[]{differentShopInCart.getCurrentShopName()})).setPositiveButton(Strings.differentShopConfirm, (dialogInterface, i) -> {
            onDifferentShopConfirmed(groceryShopDetailsActivity, differentShopInCart, dialogInterface, i);
        }).setNegativeButton(Strings.cancel, null);
        appAlertDialogBuilder.create().show();
    }

        /**
         * Confirming passes the pending product to addProductWithClear; the resulting cart
         * emission then refreshes the footer through updateCartSummary.
         */
        private static final void onDifferentShopConfirmed(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                           DifferentShopInCart differentShopInCart, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");
        groceryShopDetailsActivity.getViewModel().addProductWithClear(differentShopInCart.getProductToAdd());
    }

        /**
         * Opens the product customisation dialog once at a time, checked by tag.
         */
        private static final void openCustomiseDialog(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                      MenuItemDto menuItemDto) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        if (groceryShopDetailsActivity.getSupportFragmentManager().findFragmentByTag(TAG_PRODUCT_CUSTOMISE) == null) {
            Long shopId = groceryShopDetailsActivity.getViewModel().shopId();

            // A null shop id from the view-model is passed on as -1; the shop name is passed as
            // returned.
            long longValue = shopId != null ? shopId.longValue() : -1;

            String shopName = groceryShopDetailsActivity.getViewModel().shopName();

            MelreTroFragment.Companion companion = MelreTroFragment.Companion;

            Intrinsics.checkNotNullExpressionValue(menuItemDto, "product");
            companion.newInstance(longValue, shopName, menuItemDto).show(groceryShopDetailsActivity.getSupportFragmentManager(), TAG_PRODUCT_CUSTOMISE);
        }
    }

        /**
         * Drives the activity loading indicator for this resource stream: shown on LOADING, hidden
         * on SUCCESS and ERROR, and an error is also reported against the grid.
         */
        private static final void handleMenuStatus(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                   Resource<?> resource) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        Status status = resource.getStatus();
        if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
            groceryShopDetailsActivity.showLoading();
        } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
            groceryShopDetailsActivity.hideLoading();
        } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
            groceryShopDetailsActivity.hideLoading();
            Result error = resource.getError();

            CartScreenBinding cartScreenBinding = groceryShopDetailsActivity.binding;

            if (cartScreenBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cartScreenBinding = null;
            }
            RecyclerView recyclerView = cartScreenBinding.itemsList;

            Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvDetails");

            groceryShopDetailsActivity.handleError(error, recyclerView);
        }
    }

        /**
         * Refreshes only the search result rows whose product id is in the set: with rows for ids
         * 3, 5 and 7 and a set of {5, 9}, only row 5 gets a quantity payload, and id 9 matches
         * nothing.
         */
        private static final void clearRemovedProducts(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                       Set<Long> set) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        for (MenuItemItem menuItemItem : groceryShopDetailsActivity.getSelectedItems()) {
            Intrinsics.checkNotNullExpressionValue(set, "productIds");
            if (CollectionsKt.contains(set, menuItemItem.getProduct().getId())) {
                // The payload lets Groupie rebind only the quantity part of that row instead of
                // the whole item.
                menuItemItem.notifyChanged(new MenuItemQuantityChangedPayload(-1));
            }
        }
    }

        /**
         * Forwards the product id to the open category sheet so it can highlight that item; with
         * no sheet open the id is dropped.
         */
        private static final void updateCategoryItemsSelection(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                               Long l) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        Fragment findFragmentByTag = groceryShopDetailsActivity.getSupportFragmentManager().findFragmentByTag(TAG_GROCERY_ITEMS);
        if (findFragmentByTag != null && (findFragmentByTag instanceof MenuCategoryDialogFragment)) {
            MenuCategoryDialogFragment menuCategoryDialogFragment = (MenuCategoryDialogFragment) findFragmentByTag;

            Intrinsics.checkNotNullExpressionValue(l, "productId");
            menuCategoryDialogFragment.highlightItem(l);
        }
    }

        /**
         * Keeps searchAdapter and selectedItems in step: every branch that clears one clears the
         * other, and rows are added to selectedItems only when they are added to the adapter.
         */
        private static final void handleSearchResults(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                      Resource<? extends List<MenuItemDto>> resource) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        Status status = resource.getStatus();
        GroupAdapter<Object> itemAdapter = null;
        if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {

            // While loading, old rows leave both lists and one PlaceholderItem is shown in their
            // place.
            groceryShopDetailsActivity.getSelectedItems().clear();

            GroupAdapter<Object> itemAdapter2 = groceryShopDetailsActivity.searchAdapter;

            if (itemAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");
                itemAdapter2 = null;
            }

            itemAdapter2.clear();
            GroupAdapter<Object> itemAdapter3 = groceryShopDetailsActivity.searchAdapter;

            if (itemAdapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");

            } else {
                itemAdapter = itemAdapter3;
            }

            itemAdapter.add(new PlaceholderItem());
        } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
            List<MenuItemDto> list = (List) resource.getData();

            GlideRequests with = GlideRequestsProvider.getGlideRequests(groceryShopDetailsActivity);

            Intrinsics.checkNotNullExpressionValue(with, "with(this)");

            // A null product list clears the results and shows nothing, not the empty state.
            if (list == null) {
                groceryShopDetailsActivity.getSelectedItems().clear();

                GroupAdapter<Object> itemAdapter4 = groceryShopDetailsActivity.searchAdapter;

                if (itemAdapter4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");
                } else {
                    itemAdapter = itemAdapter4;
                }

                itemAdapter.clear();
            } else {
                // Sizes the new list from the result count, since the product list is a
                // Collection.
                Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (MenuItemDto menuItemDto : list) {
                    // Each row gets the Glide requests for this activity, this activity as its add
                    // and remove listener, and the view-model's delivery flag, which is read once
                    // for each row.
                    arrayList.add(new MenuItemItem(menuItemDto, with, groceryShopDetailsActivity, null, Boolean.valueOf(groceryShopDetailsActivity.getViewModel().isShopValidForDelivery()), 8, null));
                }

                List list2 = (List) arrayList;

                groceryShopDetailsActivity.getSelectedItems().clear();

                GroupAdapter<Object> itemAdapter5 = groceryShopDetailsActivity.searchAdapter;

                if (itemAdapter5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");

                    itemAdapter5 = null;
                }
                itemAdapter5.clear();

                // An empty result shows only the shared empty state; selectedItems stays empty, so
                // clearRemovedProducts has nothing to refresh.
                if (list2.isEmpty()) {
                    GroupAdapter<Object> itemAdapter6 = groceryShopDetailsActivity.searchAdapter;

                    if (itemAdapter6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");
                    } else {
                        itemAdapter = itemAdapter6;
                    }

                    itemAdapter.add(groceryShopDetailsActivity.getEmptyState());
                } else {
                    // The rows go into selectedItems before the adapter, and a 16dp divider item
                    // heads the list ahead of them.
                    groceryShopDetailsActivity.getSelectedItems().addAll(list2);

                    GroupAdapter<Object> itemAdapter7 = groceryShopDetailsActivity.searchAdapter;

                    if (itemAdapter7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");

                        itemAdapter7 = null;
                    }
                    // Only the first argument is given; mask 62 leaves the others at their defaults
                    itemAdapter7.add(new DividerItem(NetworkUtils.dpToPx(groceryShopDetailsActivity, 16), 0, 0, 0, 0, 0));

                    GroupAdapter<Object> itemAdapter8 = groceryShopDetailsActivity.searchAdapter;
                    if (itemAdapter8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");
                    } else {
                        itemAdapter = itemAdapter8;
                    }

                    itemAdapter.addAll(list2);
                }
            }
        } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
            Result error = resource.getError();

            // Only an ApiFailure whose cause is not a CancellationException replaces the list with
            // the empty state; cancelled calls and other error types leave the list as it was,
            // which can still be the loading placeholder.
            if (error instanceof Result.ApiFailure && !(((Result.ApiFailure) error).getThrowable() instanceof CancellationException)) {
                groceryShopDetailsActivity.getSelectedItems().clear();

                GroupAdapter<Object> itemAdapter9 = groceryShopDetailsActivity.searchAdapter;

                if (itemAdapter9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");

                    itemAdapter9 = null;
                }
                itemAdapter9.clear();

                GroupAdapter<Object> itemAdapter10 = groceryShopDetailsActivity.searchAdapter;
                if (itemAdapter10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");
                } else {
                    itemAdapter = itemAdapter10;
                }
                itemAdapter.add(groceryShopDetailsActivity.getEmptyState());
            }
        }
    }

        /**
         * Recomputes the footer from each cart emission, and every emission, even an empty cart,
         * marks this activity's result as RESULT_OK.
         */
        private static final void updateCartSummary(GroceryShopDetailsActivity groceryShopDetailsActivity, FoodCart cart) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");
        groceryShopDetailsActivity.setResult(-1, groceryShopDetailsActivity.resultIntent);
        Long currentShopId = groceryShopDetailsActivity.getViewModel().shopId();
        // The footer is zeroed when the cart is null, has no items, the view-model has no shop id,
        // or the cart belongs to a different shop than the one shown.
        if (cart == null || cart.getItems() == null || cart.getItems().isEmpty() || currentShopId == null || cart.getShopId() != currentShopId.longValue()) {
            CartScreenBinding cartScreenBinding = groceryShopDetailsActivity.binding;
            if (cartScreenBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cartScreenBinding = null;
            }
            TextView textView = cartScreenBinding.titleText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.tvMinimumOrderFooter");
            ViewUtils.hide(textView);
            CartScreenBinding cartScreenBinding2 = groceryShopDetailsActivity.binding;
            if (cartScreenBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cartScreenBinding2 = null;
            }
            // Zero totals are posted to priceView rather than set at once, the same way as the
            // non-empty branch, so both updates run in the order they were queued.
            cartScreenBinding2.priceView.post(new Runnable() {
                public final void run() {
                    clearCartTotals(groceryShopDetailsActivity);
                }
            });
        } else {
            // Each line costs (unit price + all add-on prices) × quantity, where a variant's price
            // replaces the item price: 2.50 with add-ons 0.50 and 1.00 at quantity 2 gives 8.00,
            // and a variant at 3.00 with quantity 1 brings the total to 11.00.
            double d = 0.0;
            Iterator<FoodCartItem> it = cart.getItems().iterator();
            while (it.hasNext()) {
                FoodCartItem next = it.next();
                int quantity = next.getQuantity();
                FoodCartVariant variant = next.getVariant();
                double price = variant != null ? variant.getPrice() : next.getPrice();
                Iterator<FoodCartCustomiseCategoryItem> it2 = next.getCustomiseCategories().iterator();
                double d2 = 0.0;
                while (it2.hasNext()) {
                    Iterator<FoodCartCustomiseItem> it3 = it2.next().getItems().iterator();
                    double categoryTotal = 0.0;
                    while (it3.hasNext()) {
                        categoryTotal += it3.next().getPrice();
                    }
                    d2 += categoryTotal;
                }
                d += ((price + d2) * ((double) quantity));
            }
            // The item count sums quantities, not lines: the two lines above give 3.
            int i = 0;
            for (FoodCartItem quantity2 : cart.getItems()) {
                i += quantity2.getQuantity();
            }
            double minimumOrder = groceryShopDetailsActivity.getViewModel().minimumOrder();
            // With a minimum of 15.00 and a total of 11.00 the footer asks for 4.00 more; a total
            // equal to or above the minimum hides the footer.
            if (d < minimumOrder) {
                // Remaining amount up to the minimum order; mask 6 leaves the second and third arguments at their defaults
                String format = PriceFormatter.format(PriceFormatter.INSTANCE, minimumOrder - d, null, null, groceryShopDetailsActivity.getViewModel().currencyCode(), 0, 6, null);
                String string = groceryShopDetailsActivity.getString(Strings.minimumOrderMessage, new Object[]{format});
                Intrinsics.checkNotNullExpressionValue(string, "getString(\n             …ted\n                    )");
                CartScreenBinding cartScreenBinding3 = groceryShopDetailsActivity.binding;
                if (cartScreenBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cartScreenBinding3 = null;
                }
                cartScreenBinding3.titleText.setText(string);
                CartScreenBinding cartScreenBinding4 = groceryShopDetailsActivity.binding;
                if (cartScreenBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cartScreenBinding4 = null;
                }
                TextView textView2 = cartScreenBinding4.titleText;
                Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvMinimumOrderFooter");
                ViewUtils.show(textView2);
            } else {
                CartScreenBinding cartScreenBinding5 = groceryShopDetailsActivity.binding;
                if (cartScreenBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cartScreenBinding5 = null;
                }
                TextView textView3 = cartScreenBinding5.titleText;
                Intrinsics.checkNotNullExpressionValue(textView3, "binding.tvMinimumOrderFooter");
                ViewUtils.hide(textView3);
            }
            CartScreenBinding cartScreenBinding6 = groceryShopDetailsActivity.binding;
            if (cartScreenBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cartScreenBinding6 = null;
            }
            final double total = d;
            final int totalItems = i;
            // The total and count are copied into final locals so the posted lambda can capture
            // them, then applied to priceView on its message queue.
            cartScreenBinding6.priceView.post(() -> updateCartTotals(groceryShopDetailsActivity, total, totalItems));
        }
    }

        private static final void updateCartTotals(GroceryShopDetailsActivity groceryShopDetailsActivity,
                                                   double d, int i) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        CartScreenBinding cartScreenBinding = groceryShopDetailsActivity.binding;

        if (cartScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            cartScreenBinding = null;
        }
        cartScreenBinding.priceView.setPriceAndQuantity(d, i);
    }

        private static final void clearCartTotals(GroceryShopDetailsActivity groceryShopDetailsActivity) {
        Intrinsics.checkNotNullParameter(groceryShopDetailsActivity, "this$0");

        CartScreenBinding cartScreenBinding = groceryShopDetailsActivity.binding;
        if (cartScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cartScreenBinding = null;
        }
        // Zero price and zero quantity are what the footer shows when the cart has nothing for
        // this shop.
        cartScreenBinding.priceView.setPriceAndQuantity(0.0d, 0);
    }

    /**
     * Builds the Intent that carries the shop id this activity reads back through EXTRA_SHOP_ID.
     */
    public static final class Launcher {

                /**
                 * The id goes in as a long extra; callers that use startActivityForResult with
                 * this Intent receive the RESULT_OK that this activity sets.
                 */
                public final Intent createIntent(Context context, long shopId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent putExtra = new Intent(context, GroceryShopDetailsActivity.class).putExtra(EXTRA_SHOP_ID, shopId);
            Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(context, GroceryS…ra(EXTRA_SHOP_ID, shopId)");
            return putExtra;
        }

        private Launcher() {
        }

        /**
         * The marker parameter is ignored; it only gives the static field below a way to call the
         * private constructor.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

                /**
                 * Starts the activity without asking for a result, so the result set here does not
                 * reach this caller.
                 */
                public final void start(Context context, long shopId) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(createIntent(context, shopId));
        }
    }

    /**
     * The single Launcher instance through which other screens open this activity.
     */
    public static final Launcher launcher = new Launcher(null);
}
