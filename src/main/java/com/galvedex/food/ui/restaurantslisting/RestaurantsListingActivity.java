/*
 * Shows the restaurants of one promotion or category listing, chosen by the id and type extras
 * that Companion.start puts on the intent. onCreate inflates the binding and sets up the toolbars,
 * the retry button and one adapter shared by two lists. It then observes the view model's listing
 * and starts a load if the device is connected. Each emitted Resource picks a flipper child, the
 * toolbar titles, a header image and the list items. CollapsedTitleGravityListener reaches the
 * toolbars through getBinding.
 */
package com.galvedex.food.ui.restaurantslisting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.text.TextUtilsCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.GroupAdapter;
import app.ui.base.InjectableActivity;
import app.binding.CoordinatorScreenBinding;
import app.domain.filter.ListingRestaurants;
import app.error.Result;
import app.common.GlideRequests;
import app.common.GlideRequestsProvider;
import items.DescriptionItem;
import app.network.errors.NetworkErrorsKt;
import app.search.items.RestaurantItem3;
import utils.NetworkUtils;
import app.util.ViewUtils;

import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.food.network.CategoryDto;
import com.galvedex.data.models.food.network.PromotionDto;
import com.galvedex.data.models.food.network.RestaurantDto;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RestaurantsListingActivity extends InjectableActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * The view model is created on first access, which is observeViewModel in onCreate. At that
     * point it is handed the listing id and type from the intent. Each new activity instance
     * repeats setSelection on the provider's view model.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(new Function0<RestaurantsListingViewModel>() {
        @Override
        public final RestaurantsListingViewModel invoke() {
            ViewModel viewModel = new ViewModelProvider(RestaurantsListingActivity.this, getViewModelFactory()).get(RestaurantsListingViewModel.class);
            RestaurantsListingViewModel viewModel2 = (RestaurantsListingViewModel) viewModel;
            // Missing extras fall back to -1 for both the id and the type.
            viewModel2.setSelection(getIntent().getLongExtra("EXTRA_LISTING_ID", -1L), getIntent().getIntExtra("EXTRA_TYPE", -1));
            return viewModel2;
        }
    });
    /**
     * One request manager, created lazily, is passed to every RestaurantItem3. The header image in
     * handleResource gets its own from GlideRequestsProvider.
     */
    private final Lazy glide$delegate = LazyKt.lazy(new Function0<GlideRequests>() {
        @Override
        public final GlideRequests invoke() {
            return GlideRequestsProvider.getGlideRequests(RestaurantsListingActivity.this);
        }
    });
    /**
     * Assigned in onCreate before any setup step runs. Read it only through getBinding, which
     * throws while it is unset.
     */
    private CoordinatorScreenBinding binding;
    /**
     * Set in setupAdapters and replaced with new items on each successful load.
     */
    private GroupAdapter<Object> restaurantAdapter;

    public static final class Companion {
        /**
         * The extra keys must match the ones read in the view model delegate. For example,
         * start(context, 42L, 1) opens the category listing with id 42.
         */
        public final void start(Context context, long listingId, int listingType) {
            context.startActivity(new Intent(context, RestaurantsListingActivity.class).putExtra("EXTRA_LISTING_ID", listingId).putExtra("EXTRA_TYPE", listingType));
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoordinatorScreenBinding coordinatorScreenBinding = CoordinatorScreenBinding.inflate(LayoutInflater.from(this));
        this.binding = coordinatorScreenBinding;
        // The binding must be set before the setup calls below, since each of them reads it
        // through getBinding.
        setContentView(getBinding().getRoot());
        setupToolbar();
        setupRetryButton();
        setupAdapters();
        // The observer is registered before checkConnectionAndLoad starts the first fetch.
        observeViewModel();
        checkConnectionAndLoad();
    }

    /**
     * Throws an uninitialized-property exception if called before onCreate assigns the binding.
     * The null return after it is never reached.
     */
    final CoordinatorScreenBinding getBinding() {
        CoordinatorScreenBinding coordinatorScreenBinding = this.binding;
        if (coordinatorScreenBinding != null) {
            return coordinatorScreenBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    private final GlideRequests getGlide() {
        return (GlideRequests) this.glide$delegate.getValue();
    }

    private final RestaurantsListingViewModel getViewModel() {
        return (RestaurantsListingViewModel) this.viewModel$delegate.getValue();
    }

    private final void setupToolbar() {
        // The collapsing toolbar's height is set to the status bar height that NetworkUtils
        // reports for this activity.
        getBinding().collapsingToolbar.getLayoutParams().height = NetworkUtils.getStatusBarHeight(this);
        // The navigation buttons on both toolbars go back.
        getBinding().toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RestaurantsListingActivity.this.onBackPressed();
            }
        });
        getBinding().secondaryToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RestaurantsListingActivity.this.onBackPressed();
            }
        });
        getBinding().collapsingToolbar.setTitleEnabled(false);
        // 1 is the right-to-left layout direction; otherwise the collapsed title gravity is set once the layout is measured
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != 1) {
            SubtitleCollapsingToolbarLayout collapsingToolbarLayoutView = getBinding().collapsingToolbar;
            collapsingToolbarLayoutView.getViewTreeObserver().addOnGlobalLayoutListener(new CollapsedTitleGravityListener(collapsingToolbarLayoutView, this));
        }
    }

    private final void observeViewModel() {
        getViewModel().getListing().observe(this, new Observer<Resource<ListingRestaurants>>() {
            @Override
            public final void onChanged(Resource<ListingRestaurants> resource) {
                handleResource(resource);
            }
        });
    }

    // Listing type 0 is titled by its promotion, 1 by its category
    private static String getListingTitle(ListingRestaurants listingRestaurants) {
        // A missing promotion or category yields a null title. Any type other than 0 or 1 yields
        // an empty title.
        int listingType = listingRestaurants.getType();
        if (listingType == 0) {
            PromotionDto promotion = listingRestaurants.getPromotion();
            return promotion != null ? promotion.getName() : null;
        } else if (listingType == 1) {
            CategoryDto category = listingRestaurants.getCategory();
            return category != null ? category.getName() : null;
        }
        return "";
    }

    private final void handleResource(Resource<ListingRestaurants> resource) {
        // Null resources are ignored, and so are statuses other than the three checked here.
        if (resource != null) {
            Status status = resource.getStatus();
            if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
                getBinding().flipper.setDisplayedChild(2);
            } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
                ListingRestaurants listingRestaurants = (ListingRestaurants) resource.getData();
                List<RestaurantDto> restaurants = listingRestaurants != null ? listingRestaurants.getRestaurants() : null;
                // Content is shown only when data is present and the restaurant list is non-empty.
                // Otherwise the else branch shows the secondary toolbar and child 3.
                if (!(listingRestaurants == null || (restaurants == null || restaurants.isEmpty()))) {
                    getBinding().secondaryToolbar.setTitle(getListingTitle(listingRestaurants));
                    getBinding().collapsingToolbar.setTitle(getListingTitle(listingRestaurants));
                    PromotionDto promotion = listingRestaurants.getPromotion();
                    ImageDto promoBannerImage = promotion != null ? promotion.getPromoBannerImage() : null;
                    String str = "";
                    // An absent banner or original URL becomes "". The later checks against ""
                    // choose the layout.
                    String imageUrl = promoBannerImage != null ? promoBannerImage.getOriginal() : null;
                    if (imageUrl == null) {
                        imageUrl = str;
                    }
                    RestaurantsListingActivity restaurantsListingActivity = this;
                    GlideRequests glideRequests = GlideRequestsProvider.getGlideRequests(restaurantsListingActivity);
                    String str2 = imageUrl;
                    // The same URL is loaded as both thumbnail and full image into iconView. This
                    // also happens when the URL is "".
                    glideRequests.load(str2).thumbnail(GlideRequestsProvider.getGlideRequests(restaurantsListingActivity).load(str2)).into(getBinding().iconView);
                    // The list is pre-sized to the restaurant count. One extra slot may be needed
                    // for the description item.
                    List restaurantItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(restaurants, 10));
                    // Without a banner image the promotion description is shown as the first list item
                    if (Intrinsics.areEqual(imageUrl, "")) {
                        PromotionDto promotion2 = listingRestaurants.getPromotion();
                        if (promotion2 != null) {
                            RecyclerView recyclerView = getBinding().recyclerView;
                            // The list's top padding is zeroed here, and no later load restores
                            // it. With three restaurants and no banner, the list holds four items,
                            // with the description first.
                            recyclerView.setPadding(recyclerView.getPaddingLeft(), 0, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
                            String description = promotion2.getDescription();
                            restaurantItems.add(new DescriptionItem(description == null ? "" : description));
                        }
                    }
                    // Each restaurant becomes one item in response order, all sharing the lazy
                    // request manager.
                    for (RestaurantDto restaurantDto : restaurants) {
                        GlideRequests glide = getGlide();
                        restaurantItems.add(new RestaurantItem3(glide, restaurantDto));
                    }
                    // The adapter is set on both recyclerView and secondaryRecyclerView, so the
                    // items show in whichever flipper child is displayed.
                    this.restaurantAdapter.update(restaurantItems);
                    // With a banner image, child 0 is shown. Without one, the secondary toolbar is
                    // made visible and child 1 is shown.
                    if (!Intrinsics.areEqual(imageUrl, "")) {
                        getBinding().flipper.setDisplayedChild(0);
                    } else {
                        Toolbar toolbarHeader = getBinding().secondaryToolbar;
                        ViewUtils.show(toolbarHeader);
                        getBinding().flipper.setDisplayedChild(1);
                    }
                } else {
                    Toolbar toolbarHeader2 = getBinding().secondaryToolbar;
                    ViewUtils.show(toolbarHeader2);
                    getBinding().flipper.setDisplayedChild(3);
                }
            } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
                // Network errors show child 4, the same child checkConnectionAndLoad uses when
                // offline.
                if (NetworkErrorsKt.isNetworkError(resource)) {
                    Toolbar toolbarHeader3 = getBinding().secondaryToolbar;
                    ViewUtils.show(toolbarHeader3);
                    getBinding().flipper.setDisplayedChild(4);
                } else {
                    // Other errors are passed, with the main list view, to the inherited
                    // handleError, and child 0 is shown.
                    Result error = resource.getError();
                    RecyclerView recyclerView3 = getBinding().recyclerView;
                    handleError(error, recyclerView3);
                    getBinding().flipper.setDisplayedChild(0);
                }
            }
        }
    }

    private final void setupRetryButton() {
        // The error view's button repeats the connection check and the fetch.
        getBinding().errorView.setButtonClickListener(view -> checkConnectionAndLoad());
    }

    private final void checkConnectionAndLoad() {
        Toolbar toolbarHeader = getBinding().secondaryToolbar;
        // The secondary toolbar is hidden first so that the offline branch or the later resource
        // handling decides whether it shows.
        ViewUtils.hide(toolbarHeader);
        // When offline, no fetch is started and the view model is not asked for anything.
        if (NetworkUtils.isConnected(this)) {
            getViewModel().fetchListing();
            return;
        }
        Toolbar toolbarHeader2 = getBinding().secondaryToolbar;
        ViewUtils.show(toolbarHeader2);
        getBinding().flipper.setDisplayedChild(4);
    }

    private final void setupAdapters() {
        // One adapter backs both recycler views, so updating it refreshes both lists together.
        GroupAdapter<Object> itemAdapter = new GroupAdapter<>();
        this.restaurantAdapter = itemAdapter;
        RecyclerView recyclerView = getBinding().recyclerView;
        recyclerView.setAdapter(itemAdapter);
        RecyclerView recyclerView2 = getBinding().secondaryRecyclerView;
        recyclerView2.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener((item, view) -> {
            // Only restaurant items respond to clicks, so the description item is ignored. A
            // restaurant with a null id opens details with -1.
            if (item instanceof RestaurantItem3) {
                Long id = ((RestaurantItem3) item).getRestaurant().getId();
                RestaurantDetailsActivity.Companion.start(this, id != null ? id.longValue() : -1L);
            }
        });
    }
}
