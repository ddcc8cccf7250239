/*
 * Shows the user's favourite dishes grouped by restaurant and lets them edit the cart or
 * unfavourite dishes from the list. onCreate builds the 12-span grid RecyclerView, wires the
 * toolbar and retry button, and observes three view-model streams before starting a load. A
 * successful load rebuilds one Section per restaurant (header, favourite rows, footer) and copies
 * the rows into dishesList, which cart quantity events later search. Cart states open dialogs or
 * patch row quantities, and unfavourite results delete the row from its Section. A ViewFlipper
 * switches between list, loading, no-internet and empty children, and the activity acts as
 * listener for its rows, footers and dialogs, passing their actions to the view model or to
 * navigation.
 */
package com.galvedex.food.ui.favouriteDishes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.food.cart.MenuItemActionListener;

import app.ui.base.InjectableActivity;

import com.core.ui.custom.AppAlertDialogBuilder;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.food.RepeatPreviousCustomisation;
import com.galvedex.data.models.food.network.FavoriteDishesResponse;
import com.galvedex.data.models.food.network.RestaurantDto;
import com.galvedex.data.models.food.network.SearchDishesResponse;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;
import com.galvedex.food.ui.cart.CartActivity;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;
import com.jay.widget.StickyHeadersGridLayoutManager;

import ui.menu.customise.CustomiseMenuItemDialog;

import databinding.ErrorListBinding;

import app.common.InsetItemDecoration;

import app.error.Result;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

import logging.Logger;

import food.restaurant.menuitems.MenuItemListItem;
import food.restaurant.menuitems.MenuItemRow;

import app.network.errors.NetworkErrorsKt;

import menu.payloads.MenuItemQuantityChangedPayload;

import com.xwray.groupie.Group;
import com.xwray.groupie.Item;
import com.xwray.groupie.Section;

import ui.cart.repeatcustomise.RepeatCustomiseDialog;

import app.res.Strings;

import app.restaurant2.ActionItem;
import app.restaurant2.RestaurantItem;

import app.ui.keyboard.KeyboardDismissScrollListener;

import food.search.DishAdapter;
import food.search.MenuCartState;

import androidx.core.view.ViewCompat;

import utils.AdapterUtils;
import utils.NetworkUtils;
import app.util.NumberUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class FavouriteDishesActivity extends InjectableActivity implements
        CustomiseMenuItemDialog.CustomiseListener, RepeatCustomiseDialog.Callback, ActionItem.OnActionClickListener,
        MenuItemActionListener, MenuItemRow.FavoriteListener {

    public static final Companion Companion = new Companion();

    //region View flipper childs
    private static final int FLIPPER_CHILD_LIST_VIEW = 0;

    /**
     * Each FLIPPER_CHILD value is a child index of binding.viewFlipper, so the values must follow
     * the order of the children in the layout.
     */
    private static final int FLIPPER_CHILD_LOADING = 1;

    private static final int FLIPPER_CHILD_NO_INTERNET = 2;

    private static final int FLIPPER_CHILD_EMPTY_ERROR = 3;
    //endregion

    /**
     * Adapter for showing dishes with restaurant details as header.
     */
    private DishAdapter dishesWithRestaurantAdapter;

    /**
     * Binding generated for the view.
     */
    private ErrorListBinding binding;

    /**
     * ViewModel instance for managing UI logic.
     */
    private final Lazy<FavouriteDishesViewModel> viewModel;

    /**
     * Holds all menu items shown in the list, so that quantity changes can be applied to them.
     */
    private final Lazy<List<Group>> dishesList;

    /**
     * Neither lazy value is built here; the ViewModel is first requested from observeViewModel in
     * onCreate, so the factory is only used once the activity is being created.
     */
    public FavouriteDishesActivity() {
        viewModel = LazyKt.lazy(() ->
                new ViewModelProvider(this, getViewModelFactory()).get(FavouriteDishesViewModel.class));
        // The provider's list is created on first access and then kept, so every load reuses and
        // clears this one list.
        dishesList = LazyKt.lazy(EmptyDishesListProvider.INSTANCE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ErrorListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // The adapter and binding must exist before observers are registered, because every
        // handler writes to them.
        setupRecyclerView();
        setupViews();
        observeViewModel();

        loadFavouriteDishes();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The item count includes headers and footers and is 0 on the first resume after onCreate,
        // so cart items are refreshed only when returning to an already filled list.
        if (dishesWithRestaurantAdapter.getItemCount() > 0) {
            getViewModel().refreshCartItems();
        }
    }

    @Override
    public void onRemoveFromCart(MenuItemDto menuItem) {
        getViewModel().removeMenuItemFromCart(menuItem);
    }

    @Override
    public void addToCart(MenuItemDto menuItem) {
        getViewModel().addMenuItemToCart(menuItem);
    }

    /**
     * Unlike addToCart, this does not add the item; it hands it to selectMenuItem on the view
     * model.
     */
    @Override
    public void onAddToCart(MenuItemDto menuItem) {
        getViewModel().selectMenuItem(menuItem);
    }

    @Override
    public void addMenuItemWithClear(MenuItemDto menuItem) {
        // Opens the customise dialog instead of adding the item directly.
        showCustomiseDialog(menuItem);
    }

    @Override
    public void onRepeatCustomisation(RepeatPreviousCustomisation repeatPreviousCustomisation) {
        // Puts the previous cart item from the repeat prompt back into the cart through
        // replaceCartItem.
        getViewModel().replaceCartItem(repeatPreviousCustomisation.getPreviousCartItem());
    }

    @Override
    public void onActionClick(long id) {
        // The id comes from the section footer and is the restaurant id, or -1 when the restaurant
        // or its id was missing.
        RestaurantDetailsActivity.Companion.start(this, id);
    }

    @Override
    public void onFavoriteChanged(long menuItemId, boolean isFavorite) {
        // The isFavorite flag is ignored and any change counts as a removal. Calls made before the
        // list has been laid out are dropped.
        if (ViewCompat.isLaidOut(binding.rvDishesWithRestaurants)) {
            getViewModel().removeFavoriteMenuItem(menuItemId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 102 is the one used to start CartActivity from the go-to-cart dialog. A
        // refetch happens only when that screen returns RESULT_OK with the refresh extra set to
        // true.
        if (requestCode == 102 && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("EXTRA_REFRESH_RESTAURANT_DETAILS", false)) {
            Logger.info("Refreshing favourite dishes");
            getViewModel().fetchFavouriteDishes();
        }
    }

    //region Private functions
    private FavouriteDishesViewModel getViewModel() {
        return viewModel.getValue();
    }

    private List<Group> getDishesList() {
        return dishesList.getValue();
    }

    private void observeViewModel() {
        // All three observers are tied to this activity's lifecycle, so updates arrive only while
        // it is started.
        getViewModel().getFavouriteDishes().observe(this, resource -> handleFavouriteDishes(resource));
        getViewModel().getMenuCartState().observe(this, state -> handleMenuCartState(state));
        getViewModel().getRemoveFavouriteResult().observe(this, resource -> handleRemoveFavourite(resource));
    }

    private void handleFavouriteDishes(Resource resource) {
        Status status = resource.getStatus();
        if (Objects.equals(status, Status.LOADING.INSTANCE)) {
            binding.viewFlipper.setDisplayedChild(FLIPPER_CHILD_LOADING);
        } else if (Objects.equals(status, Status.SUCCESS.INSTANCE)) {
            // Getting all dishes with restaurant details.
            FavoriteDishesResponse data = (FavoriteDishesResponse) resource.getData();
            // Null response data or a null dish list both become an empty list, which leads to the
            // empty-error child below.
            List<SearchDishesResponse> dishesWithRestaurants = data != null ? data.getDishes() : null;
            if (dishesWithRestaurants == null) {
                dishesWithRestaurants = CollectionsKt.emptyList();
            }

            // Clearing old stale data.
            getDishesList().clear();

            // Each restaurant's header flag is false only for index 0, and its footer flag is
            // false only for the last index. With three restaurants lastPosition is 2, so sections
            // 0 and 1 get true.
            int lastPosition = dishesWithRestaurants.size() - 1;
            List<Group> restaurantSectionList =
                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dishesWithRestaurants, 10));
            int index = 0;
            for (SearchDishesResponse response : dishesWithRestaurants) {
                Section section = new Section();
                section.setHeader(new RestaurantItem(response.getRestaurant(), index != 0));

                Iterable<MenuItemDto> items = response.getItems();
                Collection<MenuItemRow> children;
                if (items != null) {
                    List<MenuItemDto> favouriteItems = new ArrayList<>();
                    for (MenuItemDto menuItem : items) {
                        // Only items for which NumberUtils.isTrue(isFavorite()) holds become rows,
                        // so other dishes in the response are dropped.
                        if (NumberUtils.isTrue(menuItem.isFavorite())) {
                            favouriteItems.add(menuItem);
                        }
                    }
                    children = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(favouriteItems, 10));
                    for (MenuItemDto menuItem : favouriteItems) {
                        RestaurantDto restaurant = response.getRestaurant();
                        // Rows are enabled only when the restaurant is present and valid for
                        // delivery.
                        boolean isEnabled = restaurant != null ? restaurant.isValidForDelivery() : false;
                        children.add(new MenuItemRow(menuItem, this, isEnabled, false, this, false));
                    }
                } else {
                    children = null;
                }
                // A null item list yields a section with no rows, which setHideWhenEmpty below
                // then hides.
                if (children == null) {
                    children = CollectionsKt.emptyList();
                }
                section.addAll(children);

                // Adding all nested items too.
                getDishesList().addAll(children);

                RestaurantDto restaurant = response.getRestaurant();
                Long id = restaurant != null ? restaurant.getId() : null;
                // A missing restaurant or id falls back to -1, which is what onActionClick
                // receives for this footer.
                long restaurantId = id != null ? id : -1L;
                section.setFooter(new ActionItem(restaurantId, this, index != lastPosition));

                // An empty Section hides its header and footer too, so unfavouriting a
                // restaurant's last dish makes the whole block disappear.
                section.setHideWhenEmpty(true);
                restaurantSectionList.add(section);
                index++;
            }

            dishesWithRestaurantAdapter.clear();
            dishesWithRestaurantAdapter.addAll(restaurantSectionList);

            // The check counts restaurant sections, not rows.
            if (restaurantSectionList.isEmpty()) {
                binding.viewFlipper.setDisplayedChild(FLIPPER_CHILD_EMPTY_ERROR);
            } else {
                binding.viewFlipper.setDisplayedChild(FLIPPER_CHILD_LIST_VIEW);
                binding.rvDishesWithRestaurants.scrollToPosition(0);
            }
        } else if (Objects.equals(status, Status.ERROR.INSTANCE)) {
            // Network errors show the no-internet child, whose retry button calls
            // loadFavouriteDishes. Other errors keep the list visible and pass the error to
            // handleError.
            if (NetworkErrorsKt.isNetworkError(resource)) {
                binding.viewFlipper.setDisplayedChild(FLIPPER_CHILD_NO_INTERNET);
            } else {
                binding.viewFlipper.setDisplayedChild(FLIPPER_CHILD_LIST_VIEW);
                Result error = resource.getError();
                handleError(error, binding.rvDishesWithRestaurants);
            }
        }
    }

    private void handleMenuCartState(MenuCartState state) {
        if (state instanceof MenuCartState.RepeatCustomisation) {
            // The tag check prevents a second dialog when the same state is delivered again, for
            // example when LiveData repeats its last value to a new observer.
            if (getSupportFragmentManager().findFragmentByTag("RepeatPreviousCustomisationDialogFragment") == null) {
                RepeatCustomiseDialog dialog = RepeatCustomiseDialog.Companion
                        .newInstance(((MenuCartState.RepeatCustomisation) state).getPrevious());
                dialog.setCallback(this);
                dialog.show(getSupportFragmentManager(), "RepeatPreviousCustomisationDialogFragment");
            }
        } else if (state instanceof MenuCartState.AddMenuItem) {
            showCustomiseDialog(((MenuCartState.AddMenuItem) state).getMenuItem());
        } else if (state instanceof MenuCartState.DifferentShopInCart2) {
            MenuCartState.DifferentShopInCart2 differentShop = (MenuCartState.DifferentShopInCart2) state;
            // The dialog cannot be cancelled, so the user must confirm, which swaps the cart for
            // the new product, or press cancel, which does nothing.
            new AppAlertDialogBuilder(this, getLifecycle(), 0, 4, null)
                    .setTitle(Strings.replace_cart_title)
                    .setMessage(getString(Strings.replace_cart_message,
                            differentShop.getDifferentRestaurantInCart().getCurrentShopName()))
                    .setPositiveButton(Strings.yes, (dialog, which) ->
                            getViewModel().replaceCartWithProduct(
                                    differentShop.getDifferentRestaurantInCart().getProductToAdd()))
                    .setNegativeButton(Strings.cancel, null)
                    .setCancelable(false)
                    .create()
                    .show();
        } else if (!(state instanceof MenuCartState.FoodCartUpdated)) {
            // FoodCartUpdated is skipped entirely. A quantity change searches dishesList rather
            // than the adapter and sends each row with a matching id a payload, so only the
            // quantity is rebound.
            if (state instanceof MenuCartState.MenuItemQuantityChanged) {
                MenuCartState.MenuItemQuantityChanged quantityChanged = (MenuCartState.MenuItemQuantityChanged) state;
                for (Group adapterItem : getDishesList()) {
                    if (adapterItem instanceof MenuItemListItem) {
                        MenuItemListItem listItem = (MenuItemListItem) adapterItem;
                        if (Objects.equals(listItem.getMenuItem().getId(), quantityChanged.getMenuItem().getId())) {
                            listItem.notifyChanged(new MenuItemQuantityChangedPayload(
                                    NumberUtils.orZero(quantityChanged.getMenuItem().getQuantity())));
                        }
                        // Continue keeps an item that is a MenuItemListItem from also being tested
                        // as a MenuItemRow.
                        continue;
                    }
                    if (adapterItem instanceof MenuItemRow) {
                        MenuItemRow row = (MenuItemRow) adapterItem;
                        if (Objects.equals(row.getMenuItem().getId(), quantityChanged.getMenuItem().getId())) {
                            row.notifyChanged(new MenuItemQuantityChangedPayload(
                                    NumberUtils.orZero(quantityChanged.getMenuItem().getQuantity())));
                        }
                    }
                }
            } else if (Objects.equals(state, MenuCartState.GoToCart.INSTANCE)) {
                // Confirming starts CartActivity with request code 102, which onActivityResult
                // checks before refetching.
                new AppAlertDialogBuilder(this, getLifecycle(), 0, 4, null)
                        .setTitle(Strings.go_to_cart_title)
                        .setMessage(Strings.go_to_cart_message)
                        .setPositiveButton(Strings.yes, (dialog, which) ->
                                // Starting cart activity.
                                startActivityForResult(new Intent(this, CartActivity.class), 102))
                        .setNegativeButton(Strings.cancel, null)
                        .setCancelable(false)
                        .create()
                        .show();
            }
        }
    }

    private void handleRemoveFavourite(Resource resource) {
        // A null resource is ignored.
        if (resource == null) {
            return;
        }
        Status status = resource.getStatus();
        if (Objects.equals(status, Status.LOADING.INSTANCE)) {
            // Loading uses showLoading and hideLoading and leaves the flipper on its current
            // child.
            showLoading();
        } else if (Objects.equals(status, Status.SUCCESS.INSTANCE)) {
            hideLoading();

            // Searching for the removed menu item and the section it belongs to.
            IntRange indices = AdapterUtils.getIndices(dishesWithRestaurantAdapter);
            int lastPosition = indices.getLast();
            for (int position = indices.getFirst(); position <= lastPosition; position++) {
                Item item = dishesWithRestaurantAdapter.getItem(position);
                if (item instanceof MenuItemRow) {
                    MenuItemRow row = (MenuItemRow) item;
                    if (Objects.equals(row.getMenuItem().getId(), resource.getData())) {
                        // getGroup returns the top-level group holding the row. Removal happens
                        // only if it is a Section, and the scan stops at the first id match either
                        // way.
                        Group group = dishesWithRestaurantAdapter.getGroup(item);
                        if (group instanceof Section) {
                            row.getMenuItem().setFavorite(null);
                            ((Section) group).remove(item);

                            ViewUtils.showSnackbar(binding.rvDishesWithRestaurants, Strings.removed_from_favourites);
                        }
                        break;
                    }
                }
            }

            // No items left means the user has removed all favorite dishes.
            if (dishesWithRestaurantAdapter.getItemCount() == 0) {
                binding.viewFlipper.setDisplayedChild(FLIPPER_CHILD_EMPTY_ERROR);
            } else {
                binding.viewFlipper.setDisplayedChild(FLIPPER_CHILD_LIST_VIEW);
                binding.rvDishesWithRestaurants.scrollToPosition(0);
            }
        } else if (Objects.equals(status, Status.ERROR.INSTANCE)) {
            // On error the loading indicator is hidden and the row stays in place.
            hideLoading();

            // Handling error now.
            Result error = resource.getError();
            handleError(error, binding.rvDishesWithRestaurants);
        }
    }

    private void setupRecyclerView() {
        dishesWithRestaurantAdapter = new DishAdapter();
        // The layout manager and span lookup both read this count. 12 divides evenly by 1, 2, 3, 4
        // and 6, so the lookup can give items whole-row or fractional widths.
        dishesWithRestaurantAdapter.setSpanCount(12);

        int spanCount = dishesWithRestaurantAdapter.getSpanCount();

        // Setting layout manager according to required span count.
        GridLayoutManager layoutManager = new StickyHeadersGridLayoutManager<>(this, spanCount);
        layoutManager.setSpanSizeLookup(dishesWithRestaurantAdapter.getSpanSizeLookup());

        binding.rvDishesWithRestaurants.addItemDecoration(
                new InsetItemDecoration(0, NetworkUtils.dpToPx(this, 16), "INSET_KEY", "INSET_VALUE"));

        binding.rvDishesWithRestaurants.setLayoutManager(layoutManager);

        binding.rvDishesWithRestaurants.setAdapter(dishesWithRestaurantAdapter);

        binding.rvDishesWithRestaurants.addOnScrollListener(new KeyboardDismissScrollListener(null, 1, null));
    }

    private void setupViews() {
        binding.toolbar.setTitle(Strings.favourite_dishes);

        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Retry goes through loadFavouriteDishes, so the network check runs again before any
        // fetch.
        binding.errorView.setButtonClickListener(view -> loadFavouriteDishes());
    }

    private void loadFavouriteDishes() {
        // When offline, the view model is never called, so no loading state is sent and the
        // no-internet child is shown directly.
        if (NetworkUtils.isNetworkAvailable(this)) {
            getViewModel().fetchFavouriteDishes();
        } else {
            binding.viewFlipper.setDisplayedChild(FLIPPER_CHILD_NO_INTERNET);
        }
    }

    /**
     * Shows dialog for customising a menu item.
     */
    private void showCustomiseDialog(MenuItemDto menuItem) {
        // The tag check stops a second customise dialog from stacking when the trigger fires
        // repeatedly.
        if (getSupportFragmentManager().findFragmentByTag("MenuItemCustomiseDialogFragment") == null) {
            CustomiseMenuItemDialog dialog = CustomiseMenuItemDialog.Companion.newInstance(menuItem);
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), "MenuItemCustomiseDialogFragment");
        }
    }
    //endregion

    public static final class Companion {
        /**
         * The private constructor means the static Companion field holds the only instance.
         */
        private Companion() {
        }
    }
}
