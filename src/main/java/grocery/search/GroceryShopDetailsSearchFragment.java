/*
 * Shows a full-width dialog anchored to the top of the screen for searching one shop's products.
 * The shop arrives through the arguments bundle from Companion.newInstance and is handed to a
 * lazily created view model, which runs a search on every query change. LiveData observers
 * registered in observeViewModel rebuild searchAdapter from the product results, and they open a
 * replace-cart alert or the MelreTroFragment dialog when the view model sends those events. Rows
 * call back into onAddToCart and onRemoveFromCart, which forward to the view model. The binding
 * exists only after onCreateView, so every method that reads it depends on the view having been
 * created.
 */
package grocery.search;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SearchListBinding2;

import app.error.Result;

import app.food.cart.MenuItemActionListener;

import app.ui.base.InjectableDialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.core.ui.custom.AppAlertDialogBuilder;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.food.network.RestaurantDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;
import com.galvedex.food.ui.grocery.shopDetails.search.GroceryShopDetailsSearchViewModel;

import kotlin.collections.CollectionsKt;

import food.restaurant.menuitems.DividerItem;
import food.restaurant.menuitems.PlaceholderItem;
import food.restaurant.menuitems.SectionAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import menu.items.MenuItemItem;

import menu.payloads.MenuItemQuantityChangedPayload;

import kotlin.jvm.functions.Function0;

import melretro.MelreTroFragment;

import com.xwray.groupie.GroupAdapter;

import app.res.StringIds;
import app.res.Strings;

import utils.NetworkUtils;
import app.util.ViewUtils;

public final class GroceryShopDetailsSearchFragment extends InjectableDialogFragment
        implements MenuItemActionListener, MenuItemItem.MenuItemListener {

    /**
     * Bundle key that newInstance writes the shop under and the view model initializer reads it
     * back from.
     */
    private static final String ARGUMENT_SHOP = "ARGUMENT_SHOP";

    public static final Companion Companion = new Companion();

    /**
     * Assigned in onCreateView and read only through getBinding, which throws while it is still
     * null.
     */
    private SearchListBinding2 binding;
    /**
     * Runs on the first getViewModel call rather than at construction, so the arguments and the
     * injected factory are read only once the fragment is in use; the shop is applied only when
     * the argument is present.
     */
    private final Lazy<GroceryShopDetailsSearchViewModel> viewModel = LazyKt.lazy((Function0<GroceryShopDetailsSearchViewModel>) () -> {
        GroceryShopDetailsSearchViewModel result = new ViewModelProvider(this, getViewModelFactory()).get(GroceryShopDetailsSearchViewModel.class);
        RestaurantDto shop = requireArguments().getParcelable(ARGUMENT_SHOP);
        if (shop != null) {
            result.setShop(shop);
        }
        return result;
    });

    /**
     * Mirrors the MenuItemItem rows currently in searchAdapter so the selected-ids observer can
     * find them; it is cleared every time the adapter is cleared.
     */
    private final Lazy<List<MenuItemItem>> results = LazyKt.lazy(ResultListFactory.INSTANCE);
    /**
     * One SectionAdapter instance, reused whenever an empty result or an API failure is shown.
     */
    private final Lazy<SectionAdapter> emptyState = LazyKt.lazy(EmptyStateFactory.INSTANCE);
    private GroupAdapter<Object> searchAdapter;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog result = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog's content is set, which is why
        // it is done here right after the dialog is created.
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = result.getWindow();
        WindowManager.LayoutParams params = window != null ? window.getAttributes() : null;
        if (params != null) {
            // The x and y offsets of 200 shift the window from the gravity edge; they take effect
            // only after setAttributes below.
            params.x = 200;
        }
        if (params != null) {
            params.y = 200;
        }
        if (params != null) {
            params.windowAnimations = StringIds.stringTitle;
        }
        Window window1 = result.getWindow();
        if (window1 != null) {
            window1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (window1 != null) {
            window1.setGravity(Gravity.TOP);
        }
        if (window1 != null) {
            // Writing the modified params back applies the offsets and animation set above.
            window1.setAttributes(params);
        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog result = getDialog();
        if (result != null) {
            Window window = result.getWindow();
            // Sizing is done in onStart because the dialog's window is laid out by then; the
            // dialog fills the width and its height follows the content.
            if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SearchListBinding2.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SearchView searchView = getBinding().searchView;
        ViewUtils.showKeyboard(searchView);

        getBinding().icon.setOnClickListener(this::onCloseClicked);
        // A new adapter is made each time the view is created, and it must exist before
        // observeViewModel, whose callbacks write to it.
        searchAdapter = new GroupAdapter<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        getBinding().list.setLayoutManager(layoutManager);
        getBinding().list.setAdapter(searchAdapter);
        getBinding().list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hide the keyboard as soon as the user starts dragging the list.
                if (newState == 1) {
                    getBinding().searchView.clearFocus();
                    ViewUtils.hideKeyboard(recyclerView);
                }
            }
        });
        String name = getViewModel().getShop().getName();
        // A missing shop name becomes an empty string so the hint is still formatted.
        getBinding().searchView.setQueryHint(getString(Strings.searchHint, name != null ? name : ""));
        getBinding().searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to SearchView, since searching already
                // happens on each text change.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
               // Every change, including clearing the field, reaches the view model as a search.
               getViewModel().search(newText);
                return true;
            }
        });
        observeViewModel();
    }

    private void observeViewModel() {
        // LOADING swaps the list for a single placeholder row, SUCCESS rebuilds it from the data,
        // and ERROR replaces it only for API failures.
        getViewModel().observeProducts().observe(this, resource -> {
            Status status = resource.getStatus();
            if (Objects.equals(status, Status.LOADING.INSTANCE)) {
                getResults().clear();
                searchAdapter.clear();
                searchAdapter.add(new PlaceholderItem());
            } else if (Objects.equals(status, Status.SUCCESS.INSTANCE)) {
                List<MenuItemDto> items = resource.getData();
                app.common.GlideRequests requestManager = app.common.GlideRequestsProvider.getGlideRequests(this);
                // Null data leaves the list blank, whereas an empty list shows the empty-state
                // section.
                if (items == null) {
                    getResults().clear();
                    searchAdapter.clear();
                } else {
                    // collectionSizeOrDefault returns the list's size, so the new list is
                    // allocated at the exact capacity.
                    Collection<MenuItemItem> searchResultItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (MenuItemDto item : items) {
                        // The last three arguments select the constructor's default values.
                        searchResultItems.add(new MenuItemItem(item, requestManager, GroceryShopDetailsSearchFragment.this, null, null, 24, null));
                    }
                    getResults().clear();
                    searchAdapter.clear();
                    if (!searchResultItems.isEmpty()) {
                        getResults().addAll(searchResultItems);
                        // A 16dp divider goes first to space the rows from the search bar; results
                        // holds only product rows, so the divider is never matched by the
                        // selected-ids observer.
                        searchAdapter.add(new DividerItem(NetworkUtils.dpToPx(requireContext(), 16), 0, 0, 0, 0, 0));
                        searchAdapter.addAll(searchResultItems);
                    } else {
                        searchAdapter.add(getEmptyState());
                    }
                }
            } else if (Objects.equals(status, Status.ERROR.INSTANCE)) {
                Result error = resource.getError();
                // Cancellation failures and non-API errors leave the current list untouched; any
                // other API failure shows the empty state.
                if (error instanceof Result.ApiFailure && !(((Result.ApiFailure) error).getThrowable() instanceof CancellationException)) {
                    getResults().clear();
                    searchAdapter.clear();
                    searchAdapter.add(getEmptyState());
                }
            }
        });
        getViewModel().observeProduct().observe(this, product -> ViewUtils.showMessage(getBinding().list, Strings.productAdded));
        getViewModel().observeDifferentShopInCart().observe(this, differentShop -> {
            Context context = requireContext();
            AppAlertDialogBuilder builder = new AppAlertDialogBuilder(context, getLifecycle(), 0, 4, null);
            builder.setTitle(Strings.differentShopTitle).setMessage(GroceryShopDetailsSearchFragment.this.getString(Strings.differentShopMessage, differentShop.getCurrentShopName()))
                    .setPositiveButton(Strings.replaceCart, (dialog, which) -> getViewModel().addProductWithClear(differentShop.getProductToAdd())).setNegativeButton(Strings.cancel, null);
            getViewModel().onDifferentShopInCartShown();
            builder.create().show();
        });
        getViewModel().observeProductAction().observe(this, product -> {
            // The tag lookup stops a second MelreTroFragment from opening while one with the same
            // tag is already showing in the parent manager.
            if (getParentFragmentManager().findFragmentByTag("MelreTroDialogFragment") == null) {
                long id;
                Long id2 = getViewModel().getShop().getId();
                if (id2 != null) {
                    id = id2;
                } else {
                    // -1 is passed as the shop id when the shop has none, and an empty name is
                    // passed in place of a missing one.
                    id = -1;
                }
                String name = getViewModel().getShop().getName();
                if (name == null) {
                    name = "";
                }
                MelreTroFragment.Companion.newInstance(id, name, product).show(getParentFragmentManager(), "MelreTroDialogFragment");
            }
        });
        // For each result whose product id is in the emitted collection, the row is sent a
        // quantity-changed payload, so only that row is refreshed instead of the whole list.
        getViewModel().observeSelectedProductIds().observe(this, productIds -> {
            for (MenuItemItem item : getResults()) {
                if (CollectionsKt.contains(productIds, item.getProduct().getId())) {
                    item.notifyChanged(new MenuItemQuantityChangedPayload(-1));
                }
            }
        });
        // A separate stream for cart actions: it toggles the loading indicator and passes errors
        // to handleError, using the list as the anchor view.
        getViewModel().observeResource().observe(this, resource -> {
            Status status = resource.getStatus();
            if (Objects.equals(status, Status.LOADING.INSTANCE)) {
                showLoading();
            } else if (Objects.equals(status, Status.SUCCESS.INSTANCE)) {
                hideLoading();
            } else if (Objects.equals(status, Status.ERROR.INSTANCE)) {
                hideLoading();
                Result error = resource.getError();
                RecyclerView recyclerView = getBinding().list;
                handleError(error, recyclerView);
            }
        });
    }

    private void onCloseClicked(View it) {
        dismiss();
    }

    @Override
    public void onRemoveFromCart(@NonNull MenuItemDto menuItem) {
        // Focus is cleared and the keyboard hidden first, so the keyboard is out of the way when
        // the row updates.
        getBinding().searchView.clearFocus();
        ViewUtils.hideKeyboard(getBinding().searchView);
        getViewModel().onDecreaseProductQuantityClicked(menuItem);
    }

    @Override
    public void onAddToCart(@NonNull MenuItemDto menuItem) {
        getBinding().searchView.clearFocus();
        ViewUtils.hideKeyboard(getBinding().searchView);
        getViewModel().onIncreaseProductQuantityClicked(menuItem);
    }

    private SearchListBinding2 getBinding() {
        SearchListBinding2 binding = this.binding;
        // Throws NullPointerException if called before onCreateView has set the binding.
        Objects.requireNonNull(binding);
        return binding;
    }

    private List<MenuItemItem> getResults() {
        return results.getValue();
    }

    private SectionAdapter getEmptyState() {
        return emptyState.getValue();
    }

    private GroceryShopDetailsSearchViewModel getViewModel() {
        return viewModel.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public final GroceryShopDetailsSearchFragment newInstance(@NonNull RestaurantDto shop) {
            GroceryShopDetailsSearchFragment fragment = new GroceryShopDetailsSearchFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable(ARGUMENT_SHOP, shop);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
