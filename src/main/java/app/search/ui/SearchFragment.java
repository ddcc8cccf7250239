/*
 * Shows restaurant search results inside a flipper that switches between the list, loading,
 * network-error and empty views. onViewCreated builds the adapter, wires the retry button, then
 * observes the SearchViewModel. That view model is scoped to the parent fragment, so this fragment
 * shares it with the parent. The parent pushes query text through onQueryChanged, and the stored
 * text is what retry searches for. It also decides whether a trending title heads the list. Each
 * result resource switches the flipper, and a success rebuilds the adapter from the returned
 * restaurants. Tapping a restaurant opens its details and writes its name back into the view
 * model's query.
 */
package app.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ErrorListBinding4;
import app.res.R;
import app.restaurant2.TitleItem;
import app.search.items.RestaurantItem3;
import app.ui.base.InjectableLoadingFragment;

import kotlin.Lazy;

import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.food.network.RestaurantDto;
import com.galvedex.data.models.food.network.SearchRestaurantsAndDishesResponse;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;
import com.galvedex.food.ui.search.SearchViewModel;

import app.common.GlideRequestsProvider;
import app.common.GlideRequests;

import kotlin.collections.CollectionsKt;

import app.error.Result;

import utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.network.errors.NetworkErrorsKt;

import kotlin.jvm.internal.Intrinsics;

import app.ui.keyboard.KeyboardDismissScrollListener;

import ui.search.ParentKeyboardListener;
import ui.search.SearchQueryListener;

public final class SearchFragment extends InjectableLoadingFragment implements SearchQueryListener {
    public static final Companion companion = new Companion(null);
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private ErrorListBinding4 binding;
    /**
     * Created on first use and bound to this fragment through GlideRequestsProvider.
     */
    private final Lazy glide$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<GlideRequests>() {
        @Override
        public final GlideRequests invoke() {
            return GlideRequestsProvider.getGlideRequests(SearchFragment.this);
        }
    });
    /**
     * Assigned in setupRecyclerView; each use below throws an uninitialized-property exception if
     * that has not run.
     */
    private com.xwray.groupie.GroupAdapter<Object> restaurantsAdapter;
    /**
     * Resolved lazily from the parent fragment's ViewModelProvider, so the parent and this
     * fragment share one instance. requireParentFragment throws if this fragment has no parent.
     */
    private final Lazy searchViewModel$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<SearchViewModel>() {
        @Override
        public final SearchViewModel invoke() {
            Fragment requireParentFragment = SearchFragment.this.requireParentFragment();
            Intrinsics.checkNotNullExpressionValue(requireParentFragment, "requireParentFragment()");
            return (SearchViewModel) new ViewModelProvider(requireParentFragment, SearchFragment.this.getViewModelFactory()).get(SearchViewModel.class);
        }
    });
    /**
     * Starts empty and changes only through onQueryChanged; an empty query counts as short, so a
     * trending title is shown.
     */
    private String query = "";

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final void observeResults() {
        // Observing with the view lifecycle owner ties the observer to the view, so updates stop
        // once onDestroyView clears the binding.
        getViewModel().getResults().observe(getViewLifecycleOwner(), resource -> observeResults$lambda$3(this, resource));
    }

    // Flipper children: 0 = results, 1 = loading, 2 = network error, 3 = empty
    private static final void observeResults$lambda$3(SearchFragment searchFragment, Resource resource) {
        Intrinsics.checkNotNullParameter(searchFragment, "this$0");
        // Statuses are matched by their singleton instances; any status other than loading,
        // success or error leaves the flipper as it is.
        Status status = resource.getStatus();
        Object data;
        Iterable restaurants;
        if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
            searchFragment.getBinding().flipper.setDisplayedChild(1);
        } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
            data = resource.getData();
            if (data != null) {
                restaurants = ((SearchRestaurantsAndDishesResponse) data).getRestaurants();
            } else {
                restaurants = null;
            }
            // Null data and a null restaurant list both become an empty list, which ends on the
            // empty child.
            if (restaurants == null) {
                restaurants = CollectionsKt.emptyList();
            }
            List items = new ArrayList();
            Iterable<RestaurantDto> restaurantList = restaurants;
            // Presized to the list size, or to 10 when the iterable does not report a size.
            Collection restaurantItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(restaurantList, 10));
            for (RestaurantDto restaurantDto : restaurantList) {
                GlideRequests glide = searchFragment.getGlide();
                Intrinsics.checkNotNullExpressionValue(glide, "glide");
                restaurantItems.add(new RestaurantItem3(glide, restaurantDto));
            }
            items.addAll(restaurantItems);
            com.xwray.groupie.GroupAdapter<Object> adapter = searchFragment.restaurantsAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("restaurantsAdapter");
                adapter = null;
            }
            // Cleared first so a new result replaces the previous list instead of being appended
            // to it.
            adapter.clear();
            // Queries shorter than 3 characters get a trending title above the results; for
            // example "pi" adds the title and "piz" does not.
            if (searchFragment.query.length() < 3) {
                com.xwray.groupie.GroupAdapter<Object> titleAdapter = searchFragment.restaurantsAdapter;
                if (titleAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("restaurantsAdapter");
                    titleAdapter = null;
                }
                String string = searchFragment.getString(R.string.search_label_trending);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.search_label_trending)");
                titleAdapter.add(new TitleItem(string));
            }
            adapter = searchFragment.restaurantsAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("restaurantsAdapter");
                adapter = null;
            }
            adapter.addAll(items);
            // Emptiness is checked on the built restaurant items, not on the adapter. A short
            // query with no restaurants therefore still shows the empty child, even though the
            // adapter holds the title.
            if (items.isEmpty()) {
                searchFragment.getBinding().flipper.setDisplayedChild(3);
            } else {
                searchFragment.getBinding().flipper.setDisplayedChild(0);
            }
        } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
            Intrinsics.checkNotNullExpressionValue(resource, "resource");
            // Network failures switch to the network-error child. Other errors keep the list
            // visible and pass the error, along with the list view, to the inherited handleError.
            if (NetworkErrorsKt.isNetworkError(resource)) {
                searchFragment.getBinding().flipper.setDisplayedChild(2);
            } else {
                searchFragment.getBinding().flipper.setDisplayedChild(0);
                Result error = resource.getError();
                RecyclerView recyclerView = searchFragment.getBinding().rvRestaurants;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvRestaurants");
                searchFragment.handleError(error, recyclerView);
            }
        }
    }

    /**
     * Checks connectivity before searching. Without a network it shows the network-error child and
     * never calls the view model; otherwise the outcome arrives later through the results
     * observer.
     */
    private final void performSearch() {
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        if (NetworkUtils.isNetworkAvailable(requireActivity)) {
            getViewModel().searchRestaurantsAndDishes(this.query);
        } else {
            getBinding().flipper.setDisplayedChild(2);
        }
    }

    /**
     * A fresh adapter is created for each view, so items from a destroyed view are not carried
     * over; it must exist before results are observed.
     */
    private final void setupRecyclerView() {
        this.restaurantsAdapter = new com.xwray.groupie.GroupAdapter<>();
        RecyclerView recyclerView = getBinding().rvRestaurants;
        com.xwray.groupie.GroupAdapter<Object> itemAdapter = this.restaurantsAdapter;
        if (itemAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("restaurantsAdapter");
            itemAdapter = null;
        }
        recyclerView.setAdapter(itemAdapter);
        // When the scroll listener reports that the keyboard was dismissed, the parent is asked to
        // hide it, but only if the parent implements ParentKeyboardListener.
        getBinding().rvRestaurants.addOnScrollListener(new KeyboardDismissScrollListener(new KeyboardDismissScrollListener.KeyboardDismissedListener() {
            @Override
            public void onKeyboardDismissed() {
                Fragment parentFragment = SearchFragment.this.getParentFragment();
                if (parentFragment instanceof ParentKeyboardListener) {
                    ((ParentKeyboardListener) parentFragment).hideKeyboard();
                }
            }
        }));
        itemAdapter = this.restaurantsAdapter;
        if (itemAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("restaurantsAdapter");
            itemAdapter = null;
        }
        itemAdapter.setOnItemClickListener((item, view) -> setupRecyclerView$lambda$1(this, item, view));
    }

    /**
     * Only restaurant rows react to taps; title rows are ignored. A missing id is passed as -1.
     * After the details screen starts, the view model's query is set to the restaurant name, or to
     * "" when the name is null.
     */
    private static final void setupRecyclerView$lambda$1(SearchFragment searchFragment, com.xwray.groupie.Item adapterItem, View view) {
        Intrinsics.checkNotNullParameter(searchFragment, "this$0");
        Intrinsics.checkNotNullParameter(adapterItem, "item");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        if (adapterItem instanceof RestaurantItem3) {
            RestaurantDetailsActivity.Companion intentFactory = RestaurantDetailsActivity.Companion;
            FragmentActivity requireActivity = searchFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            RestaurantItem3 restaurantItem3 = (RestaurantItem3) adapterItem;
            Long id = restaurantItem3.getRestaurant().getId();
            intentFactory.start(requireActivity, id != null ? id.longValue() : -1);
            SearchViewModel viewModel = searchFragment.getViewModel();
            String name = restaurantItem3.getRestaurant().getName();
            if (name == null) {
                name = "";
            }
            viewModel.updateQuery(name);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated with attachToRoot false because the framework attaches the returned root
        // itself.
        this.binding = ErrorListBinding4.inflate(layoutInflater, viewGroup, false);
        ViewFlipper root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so the detached view hierarchy is not kept alive by this fragment.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The adapter and the retry button are set up before observing, so no result can reach the
        // observer before the adapter exists.
        setupRecyclerView();
        setupButtons();
        observeResults();
    }

    private final ErrorListBinding4 getBinding() {
        ErrorListBinding4 errorListBinding4 = this.binding;
        // Throws if called while no view exists, such as after onDestroyView.
        Intrinsics.checkNotNull(errorListBinding4);
        return errorListBinding4;
    }

    private final GlideRequests getGlide() {
        return (GlideRequests) this.glide$delegate.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.error_list;
    }

    private final SearchViewModel getViewModel() {
        return (SearchViewModel) this.searchViewModel$delegate.getValue();
    }

    private final void setupButtons() {
        // The retry button reruns performSearch with the currently stored query.
        getBinding().errorView.setButtonClickListener(view -> setupButtons$lambda$0(this, view));
    }

    private static final void setupButtons$lambda$0(SearchFragment searchFragment, View view) {
        Intrinsics.checkNotNullParameter(searchFragment, "this$0");
        searchFragment.performSearch();
    }

    @Override
    public void onQueryChanged(String str) {
        Intrinsics.checkNotNullParameter(str, "query");
        this.query = str;
    }
}
