/*
 * Shows one restaurant's details and menu, identified by a long id from the launching intent, and
 * keeps a cart button in step with the shopping cart. onCreate inflates the binding, wires the
 * toolbar, grid list and buttons, subscribes to the view model's live data and only then requests
 * the restaurant. Restaurant, menu-group and cart updates arrive through those observers, which
 * switch a state flipper between loading, content, offline and error children and refill the
 * Groupie adapter. Category, customise and repeat dialogs report back here, and the activity
 * forwards cart changes to the view model and refreshes an open search dialog. Returns from the
 * cart either reload the details or resync the menu, and cart or favourite changes set RESULT_OK
 * for this screen's caller.
 */
package com.galvedex.food.ui.restaurantdetails;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.bumptech.glide.RequestBuilder;
import com.core.ui.custom.AppAlertDialogBuilder;
import com.galvedex.data.local.food.entities.FoodCart;
import com.galvedex.data.local.food.entities.FoodCartCustomiseCategoryItem;
import com.galvedex.data.local.food.entities.FoodCartCustomiseItem;
import com.galvedex.data.local.food.entities.FoodCartItem;
import com.galvedex.data.local.food.entities.FoodCartVariant;
import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.food.DifferentShopInCart;
import com.galvedex.data.models.food.RepeatPreviousCustomisation;
import com.galvedex.data.models.food.network.RestaurantDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;
import com.galvedex.food.ui.cart.CartActivity;

import com.xwray.groupie.Item;
import com.xwray.groupie.Group;
import com.xwray.groupie.GroupAdapter;
import app.ui.base.InjectableActivity;
import categories.CategoriesDialogFragment;
import app.common.GlideRequestBuilder;
import app.common.GlideRequests;
import app.common.GlideRequestsProvider;
import app.common.InsetItemDecoration;
import ui.menu.customise.CustomiseMenuItemDialog;
import app.binding.ScreenFlipperBinding;
import app.error.Result;
import pricing.PriceFormatter;
import logging.Logger;
import app.network.errors.NetworkErrorsKt;
import ui.cart.repeatcustomise.RepeatCustomiseDialog;
import app.res.Strings;
import app.restaurant.RestaurantDetailsFragment;
import utils.NetworkUtils;
import app.util.NumberUtils;
import app.util.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements the dialog callback interfaces so the category, customise and repeat dialogs it shows
 * can report selections back to it.
 */
public final class RestaurantDetailsActivity extends InjectableActivity implements CategoriesDialogFragment.CategorySelectionListener, CustomiseMenuItemDialog.CustomiseListener, RepeatCustomiseDialog.Callback {
    /**
     * Assigned in onCreate, and every setup method, click handler and observer dereferences it, so
     * none of them may run before onCreate.
     */
    private ScreenFlipperBinding binding;
    /**
     * Built in setupRecyclerView from the adapter's span count, and also used later to read the
     * first visible row and to drive category scrolling.
     */
    private GridLayoutManager detailsLayoutManager;
    /**
     * Kept in step with btnSave's checked state by setFavourite.
     */
    private boolean favourite;
    /**
     * Becomes true on the first successful menu result.
     */
    private boolean menuLoaded;
    /**
     * These three lazy holders compute their values on first access: the menu adapter, the
     * restaurant id read from the intent, and the view model.
     */
    private final Lazy menuAdapter$delegate;
    private final Lazy restaurantId$delegate;
    private final Lazy viewModel$delegate;
    public static final Companion Companion = new Companion(null);
    private static final String EXTRA_RESTAURANT_ID = "EXTRA_RESTAURANT_ID";
    /**
     * Matched in onActivityResult to recognise returns from CartActivity.
     */
    private static final int REQUEST_CODE_VIEW_CART = 102;
    /**
     * The tags let the activity find a dialog that is already showing so it does not show a second
     * copy, and the search tag also reaches the search dialog for refreshes.
     */
    private static final String TAG_CATEGORIES_DIALOG_FRAGMENT = "RestaurantDetailsCategoriesDialogFragment";
    private static final String TAG_ITEM_CUSTOMISE_DIALOG_FRAGMENT = "MenuItemCustomiseDialogFragment";
    private static final String TAG_REPEAT_CUSTOMISE_DIALOG_FRAGMENT = "RepeatPreviousCustomisationDialogFragment";
    private static final String TAG_SEARCH_DIALOG_FRAGMENT = "RestaurantDetailsSearchDialogFragment";

    /**
     * The static entry points delegate to Companion so Java callers need not go through the
     * Companion field.
     */
    public static Intent createIntent(Context context, long restaurantId) {
        return Companion.createIntent(context, restaurantId);
    }

    public static void start(Context context, long restaurantId) {
        Companion.start(context, restaurantId);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The id travels as a long extra, and when it is absent getRestaurantId falls back to -1.
         */
        public final Intent createIntent(Context context, long restaurantId) {
            Intent intent = new Intent(context, RestaurantDetailsActivity.class).putExtra(RestaurantDetailsActivity.EXTRA_RESTAURANT_ID, restaurantId);
            return intent;
        }

        public final void start(Context context, long restaurantId) {
            context.startActivity(createIntent(context, restaurantId));
        }
    }

    public RestaurantDetailsActivity() {
        // The provider scopes the view model to this activity with the injected factory, so every
        // observer and handler below shares one instance.
        this.viewModel$delegate = LazyKt.lazy(new Function0<RestaurantDetailsViewModel>() {
            @Override
            public final RestaurantDetailsViewModel invoke() {
                RestaurantDetailsActivity activity = RestaurantDetailsActivity.this;
                return new ViewModelProvider(activity, activity.getViewModelFactory()).get(RestaurantDetailsViewModel.class);
            }
        });
        this.restaurantId$delegate = LazyKt.lazy(new Function0<Long>() {
            @Override
            public final Long invoke() {
                // -1 marks a missing extra.
                return RestaurantDetailsActivity.this.getIntent().getLongExtra(EXTRA_RESTAURANT_ID, -1L);
            }
        });
        this.menuAdapter$delegate = LazyKt.lazy(MenuAdapterFactory.INSTANCE);
    }

    /**
     * Static accessor used by CollapsingTitleListener, which returns null until onCreate assigns
     * the binding.
     */
    public static final ScreenFlipperBinding getBinding(RestaurantDetailsActivity activity) {
        return activity.binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenFlipperBinding screenFlipperBinding = ScreenFlipperBinding.inflate(LayoutInflater.from(this));
        this.binding = screenFlipperBinding;
        setContentView(screenFlipperBinding.getRoot());
        // Setup runs before loadRestaurant, so the views, adapter and observers that the first
        // result touches already exist.
        setupToolbar();
        setupRecyclerView();
        setupClickListeners();
        observeViewModel();
        loadRestaurant();
    }

    private final void setupToolbar() {
        this.binding.toolbar.setNavigationOnClickListener(v -> RestaurantDetailsActivity.onBackClick(this, v));
        // The title stays hidden until onRestaurantLoaded supplies the restaurant name.
        this.binding.collapsingToolbarLayout.setTitleEnabled(false);
        // Layout direction 1 is right-to-left, and only left-to-right locales register the
        // listener that sets the collapsed title gravity after the first measured layout.
        boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        if (!isRtl) {
            View view = this.binding.collapsingToolbarLayout;
            view.getViewTreeObserver().addOnGlobalLayoutListener(new CollapsingTitleListener(view, this));
        }
    }

    private static final void onBackClick(RestaurantDetailsActivity activity, View view) {
        activity.onBackPressed();
    }

    private final void setupRecyclerView() {
        // Stable ids must be set before the adapter is attached to the RecyclerView, which happens
        // at the end of this method.
        getMenuAdapter().setHasStableIds(true);
        // Twelve spans let each Groupie item claim whole, half, third or quarter rows, because the
        // span size lookup asks each item for its width out of this count.
        getMenuAdapter().setSpanCount(12);
        this.detailsLayoutManager = new GridLayoutManager(this, getMenuAdapter().getSpanCount());
        this.detailsLayoutManager.setSpanSizeLookup(getMenuAdapter().getSpanSizeLookup());
        // 16 dp is converted to pixels for this device's density before it reaches the inset
        // decoration.
        this.binding.recyclerView.addItemDecoration(new InsetItemDecoration(0, NetworkUtils.dpToPx(this, 16), "INSET_KEY", "INSET_VALUE"));
        RecyclerView recyclerView = this.binding.recyclerView;
        recyclerView.setLayoutManager(this.detailsLayoutManager);
        this.binding.recyclerView.setAdapter(getMenuAdapter());
    }

    private final void setupClickListeners() {
        this.binding.btnMenu.setText(Strings.restaurant_menu);
        this.binding.btnMenu.setOnClickListener(v -> RestaurantDetailsActivity.onMenuButtonClick(this, v));
        this.binding.btnViewCart.setOnClickListener(v -> RestaurantDetailsActivity.onViewCartClick(this, v));
        this.binding.btnSave.setOnClickListener(v -> RestaurantDetailsActivity.onSaveClick(this, v));
        this.binding.btnSearch.setOnClickListener(v -> RestaurantDetailsActivity.onSearchClick(this, v));
        this.binding.errorView.setButtonClickListener(v -> RestaurantDetailsActivity.onRetryClick(this, v));
    }

    private static final void onMenuButtonClick(RestaurantDetailsActivity activity, View view) {
        // Keep the categories sheet above the cart footer when it is shown
        int bottomSheetMenuOffset = 0;
        // Example: a 56 px cart button with a 40 px minimum-order footer gives an offset of 96,
        // the button alone gives 56, and a hidden cart button gives 0 whatever the footer shows.
        if (ViewUtils.isVisible(activity.binding.btnViewCart)) {
            if (ViewUtils.isVisible(activity.binding.tvMinimumOrderFooter)) {
                int height = activity.binding.btnViewCart.getHeight();
                bottomSheetMenuOffset = height + activity.binding.tvMinimumOrderFooter.getHeight();
            } else {
                bottomSheetMenuOffset = activity.binding.btnViewCart.getHeight();
            }
        }
        CategoriesDialogFragment categoriesDialogFragment = CategoriesDialogFragment.Companion.newInstance(bottomSheetMenuOffset);
        categoriesDialogFragment.show(activity.getSupportFragmentManager(), TAG_CATEGORIES_DIALOG_FRAGMENT);
    }

    private static final void onViewCartClick(RestaurantDetailsActivity activity, View view) {
        ViewUtils.pulse(activity.binding.btnViewCart);
        activity.openCart();
    }

    private static final void onSaveClick(RestaurantDetailsActivity activity, View view) {
        // Offline taps do nothing, leaving the button, the result and the view model unchanged.
        if (NetworkUtils.isConnected(activity.binding.btnSave)) {
            // The new state is the inverse of btnSave's checked state at tap time, and
            // setFavourite then writes it back to the button.
            boolean newStatus = !activity.binding.btnSave.isChecked();
            activity.setFavourite(newStatus);
            if (newStatus) {
                ViewUtils.showMessage(activity.binding.btnSave, Strings.saved_to_favourites);
            }
            // The caller receives RESULT_OK (-1) with the restaurant id and the new favourite flag
            // as extras.
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESTAURANT_ID, activity.getRestaurantId());
            intent.putExtra("EXTRA_IS_FAVOURITE", newStatus);
            activity.setResult(-1, intent);
            activity.getViewModel().setRestaurantFavourite(activity.getRestaurantId(), newStatus);
        }
    }

    private static final void onSearchClick(RestaurantDetailsActivity activity, View view) {
        // Checking the tag first keeps repeated taps from stacking a second search dialog.
        if (activity.getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_DIALOG_FRAGMENT) == null) {
            RestaurantDetailsFragment fragment = new RestaurantDetailsFragment();
            fragment.show(activity.getSupportFragmentManager(), TAG_SEARCH_DIALOG_FRAGMENT);
        }
    }

    private static final void onRetryClick(RestaurantDetailsActivity activity, View view) {
        activity.loadRestaurant();
    }

    private final void loadRestaurant() {
        // Without a connection the request is skipped and the flipper shows child 2, the same
        // child used for network errors, and the error view's retry button calls back into this
        // method.
        if (NetworkUtils.isNetworkAvailable(this)) {
            getViewModel().loadRestaurantDetails(getRestaurantId());
            return;
        }
        this.binding.stateFlipper.setDisplayedChild(2);
    }

    private final void observeViewModel() {
        // Each stream is observed with this activity as lifecycle owner, so callbacks arrive on
        // the main thread and stop once the activity is destroyed.
        getViewModel().getRestaurant().observe(this, restaurant -> RestaurantDetailsActivity.onRestaurantLoaded(this, restaurant));
        getViewModel().getDetailGroupsLive().observe(this, resource -> RestaurantDetailsActivity.onMenuResource(this, resource));
        getViewModel().getDifferentShopEvents().observe(this, differentShopInCart -> RestaurantDetailsActivity.onDifferentShopInCart(this, differentShopInCart));
        getViewModel().getCartLive().observe(this, cart -> RestaurantDetailsActivity.onCartChanged(this, cart));
        getViewModel().getMenuItemEvents().observe(this, menuItem -> RestaurantDetailsActivity.onCustomiseRequested(this, menuItem));
        getViewModel().getRepeatCustomisationEvents().observe(this, repeatPreviousCustomisation -> RestaurantDetailsActivity.showRepeatCustomisationDialog(this, repeatPreviousCustomisation));
        // Any error event is answered with the clear-cart dialog, whatever its payload.
        getViewModel().getErrorEvents().observe(this, event -> RestaurantDetailsActivity.onClearCartEvent(this, event));
        getViewModel().getFavouriteEvents().observe(this, event -> RestaurantDetailsActivity.onFavouriteEvent(this, event));
    }

    private static final void onRestaurantLoaded(RestaurantDetailsActivity activity, RestaurantDto restaurantDto) {
        if (restaurantDto == null) {
            return;
        }
        // The currency code is set before any cart total is shown on the button.
        activity.binding.btnViewCart.setCurrencyCode(restaurantDto.getCurrencyCode());
        activity.binding.collapsingToolbarLayout.setTitleEnabled(true);
        activity.binding.collapsingToolbarLayout.setTitle(restaurantDto.getName());
        activity.binding.collapsingToolbarLayout.setSubtitle(restaurantDto.getCuisines());
        GlideRequests glideRequests = GlideRequestsProvider.getGlideRequests(activity);
        ImageDto image = restaurantDto.getImage();
        // The full-size image loads with the thumbnail as a quicker first frame, and a missing
        // image passes null to both load calls.
        GlideRequestBuilder<Drawable> request = glideRequests.load(image != null ? image.getOriginal() : null);
        GlideRequests thumbnailRequests = GlideRequestsProvider.getGlideRequests(activity);
        ImageDto thumbnailImage = restaurantDto.getImage();
        RequestBuilder thumbnail = request.thumbnail(thumbnailRequests.load(thumbnailImage != null ? thumbnailImage.getThumbnail() : null));
        thumbnail.into(activity.binding.iconView);
        // Restores the saved state from the server flag without setting a result, unlike a user
        // toggle.
        activity.setFavourite(NumberUtils.isTrue(restaurantDto.isFavorite()));
    }

    private static final void onMenuResource(RestaurantDetailsActivity activity, Resource resource) {
        // Status is compared against the singleton instances, so a status outside these three
        // leaves the screen unchanged.
        Status status = resource.getStatus();
        if (Objects.equals(status, Status.LOADING.INSTANCE)) {
            activity.binding.stateFlipper.setDisplayedChild(0);
        } else if (Objects.equals(status, Status.SUCCESS.INSTANCE)) {
            // The menu button is shown only when the view model reports the menu as unfiltered.
            if (activity.getViewModel().isUnfiltered()) {
                ViewUtils.show(activity.binding.btnMenu);
            } else {
                ViewUtils.hide(activity.binding.btnMenu);
            }
            // Slides btnMenu back to its resting position if it was offset.
            activity.animateCartButton();
            activity.menuLoaded = true;
            // Guests never get the save button.
            if (!activity.getViewModel().isGuest()) {
                ViewUtils.show(activity.binding.btnSave);
            }
            ViewUtils.show(activity.binding.btnSearch);
            activity.binding.stateFlipper.setDisplayedChild(1);
            // Null data becomes an empty list, and clear followed by addAll replaces every group,
            // so a refresh never appends to stale rows.
            List data = (List) resource.getData();
            List adapterItems = data == null ? CollectionsKt.emptyList() : data;
            activity.getMenuAdapter().clear();
            activity.getMenuAdapter().addAll(adapterItems);
        } else if (Objects.equals(status, Status.ERROR.INSTANCE)) {
            // Network errors show child 2 with no further handling, while any other error shows
            // child 3 and goes to handleError anchored on btnSave.
            if (NetworkErrorsKt.isNetworkError(resource)) {
                activity.binding.stateFlipper.setDisplayedChild(2);
                return;
            }
            activity.binding.stateFlipper.setDisplayedChild(3);
            Result error = resource.getError();
            activity.handleError(error, activity.binding.btnSave);
        }
    }

    private static final void onDifferentShopInCart(RestaurantDetailsActivity activity, DifferentShopInCart differentShopInCart) {
        if (differentShopInCart == null) {
            return;
        }
        // The dialog names the shop already in the cart, only the proceed button acts, and it
        // cannot be cancelled from outside, so the user must pick a button.
        new AppAlertDialogBuilder(activity, activity.getLifecycle(), 0, 4, null).setTitle(Strings.different_shop_title).setMessage(activity.getString(Strings.different_shop_message, differentShopInCart.getCurrentShopName())).setPositiveButton(Strings.proceed, (dialog, which) -> RestaurantDetailsActivity.onReplaceCartConfirmed(activity, differentShopInCart, dialog, which)).setNegativeButton(Strings.cancel, null).setCancelable(false).create().show();
    }

    private static final void onReplaceCartConfirmed(RestaurantDetailsActivity activity, DifferentShopInCart differentShopInCart, DialogInterface dialog, int which) {
        // Replaces the cart contents with the pending product through the view model, then redraws
        // an open search dialog so its quantities match.
        activity.getViewModel().addMenuItemWithClear(differentShopInCart.getProductToAdd());
        activity.refreshSearchDialog();
    }

    private static final void onCartChanged(RestaurantDetailsActivity activity, FoodCart cart) {
        // Only a non-empty cart whose shop id equals the view model's restaurant id gets real
        // totals, while a null, empty or other-shop cart, or a null restaurant id, falls through
        // to zero at the end.
        if (cart != null) {
            Collection items = cart.getItems();
            if (items != null && !items.isEmpty()) {
                long shopId = cart.getShopId();
                Long restaurantId = activity.getViewModel().getRestaurantId();
                if (restaurantId != null && shopId == restaurantId.longValue()) {
                    // Each line costs (variant price, or the item price when there is no variant,
                    // plus the price of every customisation item) times its quantity. Example: a
                    // 5.00 variant with extras of 1.00 and 0.50 at quantity 2 gives (5.00 + 1.50)
                    // × 2 = 13.00.
                    double subtotal = 0.0d;
                    for (FoodCartItem cartItem : cart.getItems()) {
                        int quantity = cartItem.getQuantity();
                        FoodCartVariant variant = cartItem.getVariant();
                        double variantPrice = variant != null ? variant.getPrice() : cartItem.getPrice();
                        double productPrice = 0.0d;
                        for (FoodCartCustomiseCategoryItem customiseCategory : cartItem.getCustomiseCategories()) {
                            double categoryAmount = 0.0d;
                            for (FoodCartCustomiseItem customiseItem : customiseCategory.getItems()) {
                                categoryAmount += customiseItem.getPrice();
                            }
                            productPrice += categoryAmount;
                        }
                        subtotal += (variantPrice + productPrice) * quantity;
                    }
                    // Quantities are summed in a second pass, so two of one item and one of
                    // another show 3.
                    int totalQuantity = 0;
                    Iterator<FoodCartItem> quantityIterator = cart.getItems().iterator();
                    while (quantityIterator.hasNext()) {
                        totalQuantity += quantityIterator.next().getQuantity();
                    }
                    // Animates the footer appearing or disappearing and the button change over 150
                    // ms.
                    TransitionManager.beginDelayedTransition(activity.binding.contentLayout, new androidx.transition.AutoTransition().setDuration(150L));
                    double minOrderAmount = activity.getViewModel().getMinimumOrder();
                    // Example: a 20.00 minimum with a 13.00 subtotal shows the 7.00 shortfall in
                    // the view model's currency, and a subtotal equal to the minimum hides the
                    // footer.
                    if (subtotal < minOrderAmount) {
                        String minOrderAmountFormatted = PriceFormatter.format$default(PriceFormatter.INSTANCE, minOrderAmount - subtotal, null, null, activity.getViewModel().getCurrencyCode(), 0, 6, null);
                        String minOrderMessage = activity.getString(Strings.cart_minimum_order_message, minOrderAmountFormatted);
                        activity.binding.tvMinimumOrderFooter.setText(minOrderMessage);
                        ViewUtils.show(activity.binding.tvMinimumOrderFooter);
                    } else {
                        ViewUtils.hide(activity.binding.tvMinimumOrderFooter);
                    }
                    activity.binding.btnViewCart.setPriceAndQuantity(subtotal, totalQuantity);
                    return;
                }
            }
        }
        // Fallback for every case that did not return above, which hides the footer and shows an
        // empty cart.
        TransitionManager.beginDelayedTransition(activity.binding.contentLayout, new androidx.transition.AutoTransition().setDuration(150L));
        ViewUtils.hide(activity.binding.tvMinimumOrderFooter);
        activity.binding.btnViewCart.setPriceAndQuantity(0.0d, 0);
    }

    private static final void onCustomiseRequested(RestaurantDetailsActivity activity, MenuItemDto menuItemDto) {
        if (menuItemDto == null) {
            return;
        }
        activity.showCustomiseDialog(menuItemDto);
    }

    private static final void showRepeatCustomisationDialog(RestaurantDetailsActivity activity, RepeatPreviousCustomisation repeatPreviousCustomisation) {
        if (repeatPreviousCustomisation == null) {
            return;
        }
        // A repeat event that arrives while the dialog is still showing is ignored.
        if (activity.getSupportFragmentManager().findFragmentByTag(TAG_REPEAT_CUSTOMISE_DIALOG_FRAGMENT) == null) {
            RepeatCustomiseDialog dialogFragment = RepeatCustomiseDialog.Companion.newInstance(repeatPreviousCustomisation);
            // Registering the activity routes the dialog's choice to onRepeatCustomisation.
            dialogFragment.setCallback(activity);
            dialogFragment.show(activity.getSupportFragmentManager(), TAG_REPEAT_CUSTOMISE_DIALOG_FRAGMENT);
        }
    }

    private static final void onClearCartEvent(RestaurantDetailsActivity activity, Object event) {
        activity.showClearCartDialog();
    }

    private static final void onFavouriteEvent(RestaurantDetailsActivity activity, Object event) {
        // Favourite events from the view model only mark the result OK, with no extras.
        activity.setResult(-1);
    }

    private final void showCustomiseDialog(MenuItemDto menuItemDto) {
        // Only one customise dialog exists at a time, and setListener routes its addToCart and
        // addMenuItemWithClear callbacks back here.
        if (getSupportFragmentManager().findFragmentByTag(TAG_ITEM_CUSTOMISE_DIALOG_FRAGMENT) == null) {
            CustomiseMenuItemDialog menuItemDialog = CustomiseMenuItemDialog.Companion.newInstance(menuItemDto);
            menuItemDialog.setListener(this);
            menuItemDialog.show(getSupportFragmentManager(), TAG_ITEM_CUSTOMISE_DIALOG_FRAGMENT);
        }
    }

    @Override
    public void addToCart(MenuItemDto menuItemDto) {
        getViewModel().addMenuItemToCart(menuItemDto);
        refreshSearchDialog();
    }

    private final void showClearCartDialog() {
        // The dialog cannot be dismissed from outside, and only proceed acts.
        new AppAlertDialogBuilder(this, getLifecycle(), 0, 4, null).setTitle(Strings.clear_cart_title).setMessage(Strings.clear_cart_message).setPositiveButton(Strings.proceed, (dialog, which) -> RestaurantDetailsActivity.onClearCartConfirmed(this, dialog, which)).setNegativeButton(Strings.cancel, null).setCancelable(false).create().show();
    }

    /**
     * On confirm, selections in an open search dialog are cleared before the cart opens, and the
     * cart contents are not touched here.
     */
    private static final void onClearCartConfirmed(RestaurantDetailsActivity activity, DialogInterface dialog, int which) {
        Fragment dialogFragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_DIALOG_FRAGMENT);
        if (dialogFragment instanceof RestaurantDetailsFragment) {
            ((RestaurantDetailsFragment) dialogFragment).clearSelections();
        }
        activity.openCart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent flagged EXTRA_SYNC_MENU_WITH_CART triggers a resync and an OK result, and
        // other new intents are ignored.
        if (intent != null && intent.getBooleanExtra("EXTRA_SYNC_MENU_WITH_CART", false)) {
            getViewModel().syncMenuWithCart();
            setResult(-1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the cart acts. A refresh flag reloads the whole restaurant,
        // otherwise the menu is resynced with the cart, and either way RESULT_OK is passed on to
        // this screen's caller.
        if (requestCode == REQUEST_CODE_VIEW_CART && resultCode == -1) {
            if (data != null && data.getBooleanExtra("EXTRA_REFRESH_RESTAURANT_DETAILS", false)) {
                Logger.info("Refreshing restaurant details...");
                getViewModel().loadRestaurantDetails(getRestaurantId());
            } else {
                getViewModel().syncMenuWithCart();
            }
            setResult(-1);
        }
    }

    private final void openCart() {
        Intent intent = new Intent(this, CartActivity.class);
        // The request code brings the result back to onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_VIEW_CART);
    }

    private final void animateCartButton() {
        // Skipped when btnMenu already rests at 0, and otherwise it slides back after 200 ms over
        // 400 ms, decelerating.
        if (this.binding.btnMenu.getTranslationY() != 0.0f) {
            this.binding.btnMenu.animate().translationY(0.0f).setStartDelay(200L).setDuration(400L).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    private final long getRestaurantId() {
        // The lazy value is a boxed Long, unboxed through Number.
        return ((Number) this.restaurantId$delegate.getValue()).longValue();
    }

    private final GroupAdapter<Item> getMenuAdapter() {
        return (GroupAdapter<Item>) this.menuAdapter$delegate.getValue();
    }

    private final RestaurantDetailsViewModel getViewModel() {
        return (RestaurantDetailsViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void onCategorySelected(int categoryPosition) {
        // Collapses the app bar with animation before looking up the category, so it collapses
        // even when the lookup fails.
        this.binding.appBarLayout.setExpanded(false, true);
        Group item = getViewModel().getDetailGroup(categoryPosition);
        if (item == null) {
            return;
        }
        // The start position is captured now, and the target is -1 when the group is not in the
        // adapter, which smoothScrollToTarget then skips.
        final int startPosition = this.detailsLayoutManager.findFirstVisibleItemPosition();
        final int targetPosition = getMenuAdapter().getAdapterPosition(item);
        Logger.debug("Target position = " + targetPosition);
        // Posting runs the scroll in a later main-thread message, after the work already queued
        // for this frame.
        this.binding.recyclerView.post(() -> scrollToCategory(startPosition, targetPosition, this));
    }

    private static final void scrollToCategory(int startPosition, int targetPosition, RestaurantDetailsActivity activity) {
        // Jump close to a far target first so the smooth scroll stays short
        int diff = Math.abs(startPosition - targetPosition);
        // Example: from row 5 to row 120 the list first jumps to 80 and then smooth-scrolls the
        // last 40 rows, and from 120 to 5 it jumps to 45. A gap of 40 or less is scrolled smoothly
        // all the way.
        if (diff > 40) {
            int nearTarget = targetPosition > startPosition ? targetPosition - 40 : targetPosition + 40;
            if (nearTarget != -1) {
                Logger.debug("Temp target position = " + nearTarget);
                activity.detailsLayoutManager.scrollToPositionWithOffset(nearTarget, 0);
            }
        }
        // The second post lets the jump lay out first, so the smooth scroll starts from the new
        // position.
        activity.binding.recyclerView.post(() -> smoothScrollToTarget(targetPosition, activity));
    }

    private static final void smoothScrollToTarget(int targetPosition, RestaurantDetailsActivity activity) {
        // A target of -1 means the category group was not found, and nothing scrolls.
        if (targetPosition != -1) {
            Logger.debug("Smooth scroll target position = " + targetPosition);
            final RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(activity) {
                @Override
                protected int getVerticalSnapPreference() {
                    // -1 is LinearSmoothScroller.SNAP_TO_START, so the category's first row lands
                    // at the top of the list.
                    return -1;
                }
            };
            scroller.setTargetPosition(targetPosition);
            activity.detailsLayoutManager.startSmoothScroll(scroller);
        }
    }

    @Override
    public void addMenuItemWithClear(MenuItemDto menuItemDto) {
        showCustomiseDialog(menuItemDto);
    }

    @Override
    public void onRepeatCustomisation(RepeatPreviousCustomisation repeatPreviousCustomisation) {
        // Increments the earlier cart line rather than adding a new one, then redraws an open
        // search dialog.
        getViewModel().incrementCartItem(repeatPreviousCustomisation.getPreviousCartItem());
        refreshSearchDialog();
    }

    private final void refreshSearchDialog() {
        // Does nothing when no search dialog is showing or the tagged fragment is of another type.
        Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_DIALOG_FRAGMENT);
        if (dialogFragment instanceof RestaurantDetailsFragment) {
            ((RestaurantDetailsFragment) dialogFragment).notifyListChanged();
        }
    }

    private final void setFavourite(boolean isFavourite) {
        // The field and btnSave's checked state always change together here.
        this.favourite = isFavourite;
        this.binding.btnSave.setChecked(isFavourite);
    }
}
