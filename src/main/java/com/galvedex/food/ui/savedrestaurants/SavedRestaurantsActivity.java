/*
 * Shows the user's saved restaurants or stores in a list switched by a view flipper. onCreate
 * inflates the binding, sets the title and the empty-view button from the current service, wires
 * clicks, builds the adapter, observes the view model's LiveData and then requests data.
 * handleResource maps each Resource status to a flipper child and binds the list. A mirror list of
 * bound items lets onActivityResult drop a restaurant that was unfavourited on the details screen.
 */
package com.galvedex.food.ui.savedrestaurants;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.ui.base.InjectableActivity;

import app.common.GlideRequests;
import app.common.GlideRequestsProvider;
import com.core.ui.custom.ErrorView;
import com.galvedex.data.models.common.AppService;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.food.network.RestaurantDto;
import com.galvedex.food.ui.main.MainActivity;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;

import config.ServiceConfig;

import databinding.ListScreenBinding;

import app.search.items.RestaurantItem3;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.network.errors.NetworkErrorsKt;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Item;

import app.res.Strings;

import utils.NetworkUtils;
import app.util.NumberUtils;

/**
 * Activity for displaying saved/favorite restaurants.
 * Uses SavedRestaurantsViewModel.
 */
public final class SavedRestaurantsActivity extends InjectableActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onCreate before any other setup method runs; every method below dereferences it, so
     * none may be called earlier.
     */
    private ListScreenBinding binding;
    /**
     * Created in setupAdapter; bindRestaurants and onActivityResult use it, which is why
     * setupAdapter runs before observeViewModel and refreshData.
     */
    private GroupAdapter<Object> restaurantsAdapter;
    private final Lazy<SavedRestaurantsViewModel> viewModel$delegate;
    private final Lazy<GlideRequests> glide$delegate;
    /**
     * Mirror of the items last bound into the adapter, kept so onActivityResult can search them by
     * restaurant id.
     */
    private final Lazy<List<RestaurantItem3>> restaurantItems$delegate;
    
    public SavedRestaurantsActivity() {
        super();
        // Built on first access through the injected factory; ViewModelProvider returns the same
        // instance for this activity's store across configuration changes.
        viewModel$delegate = LazyKt.lazy(() -> new ViewModelProvider(this, getViewModelFactory())
                .get(SavedRestaurantsViewModel.class));
        glide$delegate = LazyKt.lazy(() -> GlideRequestsProvider.getGlideRequests(this));
        restaurantItems$delegate = LazyKt.lazy(InitialRestaurantListFactory.INSTANCE);
    }
    
    private final void init() {
        Toolbar toolbar = binding.toolbar;
        ServiceConfig serviceConfig = ServiceConfig.INSTANCE;
        toolbar.setTitle(serviceConfig.isFoodService() ? Strings.saved_restaurants : Strings.saved_stores);
        ErrorView emptyView = binding.emptyView;
        AppService service = serviceConfig.getCurrentService();
        int buttonText;
        // Only FOOD and GROCERY have button text; any other AppService value throws
        // NoWhenBranchMatchedException during onCreate.
        switch (service) {
            case FOOD:
                buttonText = Strings.explore_restaurants;
                break;
            case GROCERY:
                buttonText = Strings.explore_stores;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        emptyView.setButtonText(getString(buttonText));
    }
    
    private final void setupClickListeners() {
        binding.toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        // Retry from the no-internet view re-runs refreshData, which checks connectivity again
        // before asking the view model.
        binding.noInternetView.setButtonClickListener(view -> onRetryClick(view));
        binding.emptyView.setButtonClickListener(view -> onExploreClick(view));
    }
    
    private final void setupAdapter() {
        restaurantsAdapter = new GroupAdapter<>();
        binding.rvRestaurants.setAdapter(restaurantsAdapter);
        restaurantsAdapter.setOnItemClickListener((item, view) -> onRestaurantClick(item, view));
    }
    
    private final void observeViewModel() {
        getViewModel().getSavedRestaurantsLiveData().observe(this, resource -> handleResource(resource));
    }
    
    private final void onBackClick(View view) {
        onBackPressed();
    }
    
    private final void onRetryClick(View view) {
        refreshData();
    }
    
    private final void onExploreClick(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the back stack and finishes
        // the activities above it instead of stacking a new one; the extra selects tab index 0.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("KEY_TAB_INDEX", 0);
        startActivity(intent);
    }
    
    private final void onRestaurantClick(Item item, View view) {
        // Taps on anything other than a RestaurantItem3 are ignored, and details open only when
        // NumberUtils.isTrue reports the out-of-region flag as false.
        if (item instanceof RestaurantItem3) {
            RestaurantItem3 restaurantItem = (RestaurantItem3) item;
            if (!NumberUtils.isTrue(restaurantItem.getRestaurant().isOutOfRegion())) {
                // A restaurant with a null id still opens details, with -1 passed as the id.
                Long id = restaurantItem.getRestaurant().getId();
                // 107 is the request code for restaurant details
                startActivityForResult(
                        RestaurantDetailsActivity.Companion.createIntent(this, id != null ? id : -1L), 107);
            }
        }
    }
    
    private final void bindRestaurants(List<RestaurantDto> restaurants) {
        // Builds one RestaurantItem3 per DTO, all sharing the activity's Glide requests, then
        // replaces both the adapter contents and the mirror list so the two hold the same items in
        // the same order.
        List<RestaurantItem3> items = new ArrayList<>(restaurants.size());
        for (RestaurantDto restaurant : restaurants) {
            items.add(new RestaurantItem3(getGlide(), restaurant));
        }
        restaurantsAdapter.clear();
        restaurantsAdapter.addAll(items);
        getRestaurantItems().clear();
        getRestaurantItems().addAll(items);
    }
    
    // Flipper children: 0 list, 1 loading, 3 empty, 4 no internet
    private final void handleResource(Resource<? extends List<RestaurantDto>> resource) {
        // A null emission is ignored, leaving the flipper on whatever child it already shows.
        if (resource == null) {
            return;
        }
        Status status = resource.getStatus();
        if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
            binding.viewFlipper.setDisplayedChild(1);
        } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
            List<RestaurantDto> restaurants = resource.getData();
            // Null or empty data shows the empty child and leaves the adapter as it was.
            if (restaurants == null || restaurants.isEmpty()) {
                binding.viewFlipper.setDisplayedChild(3);
            } else {
                bindRestaurants(restaurants);
                binding.viewFlipper.setDisplayedChild(0);
            }
        } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
            // Network errors show the no-internet child, whose retry button calls refreshData;
            // other errors go to the inherited handleError with the RecyclerView, and the flipper
            // returns to the list child.
            if (NetworkErrorsKt.isNetworkError(resource)) {
                binding.viewFlipper.setDisplayedChild(4);
            } else {
                handleError(resource.getError(), binding.rvRestaurants);
                binding.viewFlipper.setDisplayedChild(0);
            }
        }
    }
    
    private final void refreshData() {
        // Offline, the view model is not called and the no-internet child is shown directly;
        // online, the result arrives through the LiveData observed in observeViewModel.
        if (NetworkUtils.isNetworkAvailable(this)) {
            getViewModel().getSavedRestaurants();
        } else {
            binding.viewFlipper.setDisplayedChild(4);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the details request that carries both extras is handled.
        if (requestCode == 107 && resultCode == RESULT_OK && data != null && data.hasExtra("EXTRA_RESTAURANT_ID")
                && data.hasExtra("EXTRA_IS_FAVOURITE")) {
            long restaurantId = data.getLongExtra("EXTRA_RESTAURANT_ID", -1L);
            if (!data.getBooleanExtra("EXTRA_IS_FAVOURITE", true) && restaurantId != -1L) {
                // Drop the restaurant that was removed from favourites on the details screen
                RestaurantItem3 removedItem = null;
                // Linear search by id; a null id never matches. Example: details returns id 42
                // with favourite false, the first item whose restaurant id is 42 is removed from
                // adapter and mirror, and if it was the last item the empty child 3 is shown; a
                // still-favourite result or id -1 changes nothing.
                for (RestaurantItem3 item : getRestaurantItems()) {
                    Long id = item.getRestaurant().getId();
                    // The Long is unboxed here, so ids are compared by numeric value.
                    if (id != null && id == restaurantId) {
                        removedItem = item;
                        break;
                    }
                }
                if (removedItem != null) {
                    restaurantsAdapter.remove(removedItem);
                    getRestaurantItems().remove(removedItem);
                    if (restaurantsAdapter.getItemCount() == 0) {
                        binding.viewFlipper.setDisplayedChild(3);
                    }
                }
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: binding must exist before init and the listeners use it, and the adapter
        // must exist before observing and refreshing, since any delivered resource may reach
        // bindRestaurants.
        binding = ListScreenBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        init();
        setupClickListeners();
        setupAdapter();
        observeViewModel();
        refreshData();
    }
    
    private final GlideRequests getGlide() {
        return glide$delegate.getValue();
    }
    
    private final List<RestaurantItem3> getRestaurantItems() {
        return restaurantItems$delegate.getValue();
    }
    
    private final SavedRestaurantsViewModel getViewModel() {
        return viewModel$delegate.getValue();
    }
    
    /**
     * Holds no members; the marker constructor only forwards to the private one.
     */
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
