package com.galvedex.food.ui.grocery.shopCategoryDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.ui.custom.AppAlertDialogBuilder;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.delivery.CartDetails;
import com.galvedex.data.models.food.DifferentShopInCart;
import com.galvedex.data.models.food.network.RestaurantDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;
import com.galvedex.food.ui.cart.CartActivity;
import com.galvedex.food.ui.custom.CartPriceAndQuantityView;
import com.google.android.material.appbar.MaterialToolbar;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.common.GlideRequests;
import app.common.GlideRequestsProvider;
import app.res.R;
import app.res.Strings;
import app.ui.base.InjectableActivity;
import app.util.ViewUtils;
import food.restaurant.menuitems.PlaceholderItem;
import melretro.MelreTroFragment;
import menu.items.MenuItemItem;
import menu.payloads.MenuItemQuantityChangedPayload;

/**
 * One grocery category of a shop: its products page by page, with add and remove taps going to the
 * view model and a cart button that follows the cart totals. Started by GroceryShopDetailsActivity
 * through LAUNCHER.
 */
public final class GroceryShopCategoryDetailsActivity extends InjectableActivity implements MenuItemItem.MenuItemListener {

    private static final String EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME";
    private static final String EXTRA_SHOP = "EXTRA_SHOP";
    private static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";

    private static final String TAG_PRODUCT_CUSTOMISE = "MelreTroDialogFragment";

    /**
     * Same request code GroceryShopDetailsActivity uses for the cart.
     */
    private static final int REQUEST_CART = 102;

    public static final Launcher LAUNCHER = new Launcher();

    private GroceryShopCategoryDetailsViewModel viewModel;
    private GroupAdapter<Object> productsAdapter;
    private RecyclerView rvProducts;
    private CartPriceAndQuantityView priceView;

    /**
     * Mirrors the product rows on screen, so a quantity change only rebinds the rows it concerns.
     */
    private final List<MenuItemItem> productItems = new ArrayList<>();

    /**
     * True while the next successful page replaces the rows instead of being appended.
     */
    private boolean replaceRows = true;

    /**
     * Set with RESULT_OK once the cart changes here, so the shop screen passes the change on.
     */
    private final Intent resultIntent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grocery_shop_category_details);

        RestaurantDto shop = getIntent().getParcelableExtra(EXTRA_SHOP);
        long categoryId = getIntent().getLongExtra(EXTRA_CATEGORY_ID, -1L);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_CATEGORY_NAME));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        priceView = findViewById(R.id.priceView);
        ViewUtils.hide(priceView);
        if (shop != null) {
            priceView.setCurrencyCode(shop.getCurrencyCode());
        }
        priceView.setOnClickListener(view -> startActivityForResult(new Intent(this, CartActivity.class), REQUEST_CART));

        setupProductsList();

        viewModel = new ViewModelProvider(this, getViewModelFactory()).get(GroceryShopCategoryDetailsViewModel.class);
        // Without a shop there is nothing to load; the view model's shop must be set before any call.
        if (shop == null) {
            return;
        }
        viewModel.setShop(shop, categoryId);
        observeViewModel();
        loadProducts(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart may have changed on another screen, so the rows and totals are read again.
        if (viewModel != null && getIntent().hasExtra(EXTRA_SHOP)) {
            viewModel.syncMenuWithCart();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CART && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data != null ? data : resultIntent);
        }
    }

    private void setupProductsList() {
        productsAdapter = new GroupAdapter<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvProducts = findViewById(R.id.rvProducts);
        rvProducts.setLayoutManager(layoutManager);
        rvProducts.setAdapter(productsAdapter);
        rvProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page is asked for once the last row shows.
                if (layoutManager.findLastVisibleItemPosition() >= productsAdapter.getItemCount() - 1
                        && viewModel.canLoadMore()) {
                    loadProducts(false);
                }
            }
        });
    }

    private void loadProducts(boolean reset) {
        replaceRows = reset;
        viewModel.getSubCategoryDetails(null, reset, "");
    }

    private void observeViewModel() {
        viewModel.getSubCategoryDetails().observe(this, this::handleProducts);
        viewModel.getSelectedProductIds().observe(this, this::refreshProducts);
        viewModel.getCartDetails().observe(this, this::updateCartSummary);
        viewModel.getCannotAddMore().observe(this, product -> ViewUtils.showMessage(rvProducts, Strings.productAdded));
        viewModel.getDifferentShopInCart().observe(this, this::showDifferentShopDialog);
        viewModel.getShowCustomisations().observe(this, this::openCustomiseDialog);
    }

    /**
     * A first page shows a placeholder while loading; later pages keep the rows already shown. The
     * products of the category and of its subcategories go into one list.
     */
    private void handleProducts(Resource<MenuCategoryDto> resource) {
        Status status = resource.getStatus();
        if (status == Status.LOADING.INSTANCE) {
            if (replaceRows) {
                productItems.clear();
                productsAdapter.clear();
                productsAdapter.add(new PlaceholderItem());
            }
        } else if (status == Status.SUCCESS.INSTANCE) {
            List<MenuItemDto> products = new ArrayList<>();
            MenuCategoryDto category = resource.getData();
            if (category != null) {
                if (category.getItems() != null) {
                    products.addAll(category.getItems());
                }
                if (category.getSubCategories() != null) {
                    for (MenuCategoryDto subCategory : category.getSubCategories()) {
                        if (subCategory.getItems() != null) {
                            products.addAll(subCategory.getItems());
                        }
                    }
                }
            }
            if (replaceRows) {
                productItems.clear();
                productsAdapter.clear();
            }
            GlideRequests glide = GlideRequestsProvider.getGlideRequests(this);
            List<MenuItemItem> rows = new ArrayList<>();
            for (MenuItemDto product : products) {
                rows.add(new MenuItemItem(product, glide, this, null, viewModel.getValidForDelivery()));
            }
            productItems.addAll(rows);
            productsAdapter.addAll(rows);
        } else if (status == Status.ERROR.INSTANCE) {
            if (replaceRows) {
                productItems.clear();
                productsAdapter.clear();
            }
            handleError(resource.getError(), rvProducts);
        }
    }

    private void refreshProducts(Set<Long> productIds) {
        for (MenuItemItem item : productItems) {
            if (productIds.contains(item.getProduct().getId())) {
                item.notifyChanged(new MenuItemQuantityChangedPayload(-1));
            }
        }
    }

    /**
     * An empty cart hides the cart button; otherwise it shows the cart's amount and item count.
     */
    private void updateCartSummary(CartDetails cartDetails) {
        setResult(RESULT_OK, resultIntent);
        if (cartDetails == null || cartDetails.getCount() <= 0) {
            ViewUtils.hide(priceView);
            priceView.setPriceAndQuantity(0.0d, 0);
            return;
        }
        if (cartDetails.getCurrencyCode() != null) {
            priceView.setCurrencyCode(cartDetails.getCurrencyCode());
        }
        priceView.setPriceAndQuantity(cartDetails.getAmount(), cartDetails.getCount());
        ViewUtils.show(priceView);
    }

    private void showDifferentShopDialog(DifferentShopInCart differentShopInCart) {
        AppAlertDialogBuilder builder = new AppAlertDialogBuilder(this, getLifecycle(), 0, 4, null);
        builder.setTitle(Strings.differentShopTitle)
            .setMessage(getString(Strings.differentShopMessage, differentShopInCart.getCurrentShopName()))
            .setPositiveButton(Strings.replaceCart, (dialog, which) -> viewModel.addProductWithClear(differentShopInCart.getProductToAdd()))
            .setNegativeButton(Strings.cancel, null);
        builder.create().show();
    }

    private void openCustomiseDialog(MenuItemDto product) {
        if (getSupportFragmentManager().findFragmentByTag(TAG_PRODUCT_CUSTOMISE) == null) {
            RestaurantDto shop = getIntent().getParcelableExtra(EXTRA_SHOP);
            String shopName = shop != null && shop.getName() != null ? shop.getName() : "";
            MelreTroFragment.Companion.newInstance(viewModel.getShopId(), shopName, product)
                .show(getSupportFragmentManager(), TAG_PRODUCT_CUSTOMISE);
        }
    }

    /**
     * Rows call onRemoveFromCart from their remove control and onAddToCart from their add control,
     * as in the shop screen's search.
     */
    @Override
    public void onRemoveFromCart(MenuItemDto menuItem) {
        viewModel.onDecreaseProductQuantityClicked(menuItem);
    }

    @Override
    public void onAddToCart(MenuItemDto menuItem) {
        viewModel.onIncreaseProductQuantityClicked(menuItem);
    }

    /**
     * Builds intents for this screen from the category name, its shop and the category id.
     */
    public static final class Launcher {

        private Launcher() {
        }

        public Intent createIntent(Context context, String categoryName, RestaurantDto shop, long categoryId) {
            return new Intent(context, GroceryShopCategoryDetailsActivity.class)
                .putExtra(EXTRA_CATEGORY_NAME, categoryName)
                .putExtra(EXTRA_SHOP, shop)
                .putExtra(EXTRA_CATEGORY_ID, categoryId);
        }
    }
}
