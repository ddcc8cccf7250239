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

import ci.h_2;

import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.food.network.RestaurantDto;
import com.galvedex.data.models.food.network.SearchRestaurantsAndDishesResponse;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;
import com.galvedex.food.ui.search.SearchViewModel;

import common.GlideApp;
import app.common.GlideRequests;

import di.n_2;

import app.error.Result;

import extensions.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.network.errors.NetworkErrorsKt;

import pi.l_2;

import app.ui.keyboard.KeyboardDismissScrollListener;

import ui.search.ParentKeyboardListener;
import ui.search.SearchQueryListener;

public final class SearchFragment extends InjectableLoadingFragment implements SearchQueryListener {
    public static final Companion companion = new Companion(null);
    private ErrorListBinding4 binding;
    private final h_2 glide$delegate = ci.i_2.c(new oi.a_2<GlideRequests>() {
        @Override
        public final GlideRequests invoke() {
            return GlideApp.b(SearchFragment.this);
        }
    });
    private qd.d_2<Object> restaurantsAdapter;
    /**
     * The view model is scoped to the parent fragment, so this fragment shares it with the parent.
     * requireParentFragment throws when there is no parent fragment.
     */
    private final h_2 searchViewModel$delegate = ci.i_2.c(new oi.a_2<SearchViewModel>() {
        @Override
        public final SearchViewModel invoke() {
            Fragment requireParentFragment = SearchFragment.this.requireParentFragment();
            l_2.g(requireParentFragment, "requireParentFragment()");
            return (SearchViewModel) new ViewModelProvider(requireParentFragment, SearchFragment.this.getViewModelFactory()).a(SearchViewModel.class);
        }
    });
    /**
     * Starts empty, so until onQueryChanged runs the length check below treats the query as short
     * and adds the trending title.
     */
    private String query = "";

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(pi.g_2 defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Observing with the view lifecycle stops updates when the view is destroyed, which is when
     * binding becomes null.
     */
    private final void observeResults() {
        getViewModel().getResults().observe(getViewLifecycleOwner(), resource -> observeResults$lambda$3(this, resource));
    }

    // Flipper children: 0 = results, 1 = loading, 2 = network error, 3 = empty
    private static final void observeResults$lambda$3(SearchFragment searchFragment, Resource resource) {
        l_2.h(searchFragment, "this$0");
        Status status = resource.getStatus();
        Object data;
        Iterable restaurants;
        if (l_2.c(status, Status.LOADING.INSTANCE)) {
            searchFragment.getBinding().flipper.setDisplayedChild(1);
        } else if (l_2.c(status, Status.SUCCESS.INSTANCE)) {
            data = resource.getData();
            if (data != null) {
                restaurants = ((SearchRestaurantsAndDishesResponse) data).getRestaurants();
            } else {
                restaurants = null;
            }
            // A null response or a null restaurant list both lead to an empty item list and the
            // empty child.
            if (restaurants == null) {
                restaurants = n_2.h();
            }
            List items = new ArrayList();
            Iterable<RestaurantDto> restaurantList = restaurants;
            Collection restaurantItems = new ArrayList(n_2.q(restaurantList, 10));
            for (RestaurantDto restaurantDto : restaurantList) {
                GlideRequests glide = searchFragment.getGlide();
                l_2.g(glide, "glide");
                restaurantItems.add(new RestaurantItem3(glide, restaurantDto));
            }
            items.addAll(restaurantItems);
            qd.d_2<Object> adapter = searchFragment.restaurantsAdapter;
            if (adapter == null) {
                l_2.u("restaurantsAdapter");
                adapter = null;
            }
            // The adapter is cleared before the optional title and the results are added, so
            // nothing from an earlier search remains.
            adapter.clear();
            // With a query of "ab" (2 characters) the trending title row is added; with "abc" it
            // is not.
            if (searchFragment.query.length() < 3) {
                qd.d_2<Object> titleAdapter = searchFragment.restaurantsAdapter;
                if (titleAdapter == null) {
                    l_2.u("restaurantsAdapter");
                    titleAdapter = null;
                }
                String string = searchFragment.getString(R.string.search_label_trending);
                l_2.g(string, "getString(R.string.search_label_trending)");
                titleAdapter.l(new TitleItem(string));
            }
            adapter = searchFragment.restaurantsAdapter;
            if (adapter == null) {
                l_2.u("restaurantsAdapter");
                adapter = null;
            }
            adapter.m(items);
            // Only restaurant items are counted here. A title row on its own still switches to the
            // empty child.
            if (items.isEmpty()) {
                searchFragment.getBinding().flipper.setDisplayedChild(3);
            } else {
                searchFragment.getBinding().flipper.setDisplayedChild(0);
            }
        } else if (l_2.c(status, Status.ERROR.INSTANCE)) {
            l_2.g(resource, "resource");
            if (NetworkErrorsKt.isNetworkError(resource)) {
                searchFragment.getBinding().flipper.setDisplayedChild(2);
            } else {
                searchFragment.getBinding().flipper.setDisplayedChild(0);
                Result error = resource.getError();
                RecyclerView recyclerView = searchFragment.getBinding().rvRestaurants;
                l_2.g(recyclerView, "binding.rvRestaurants");
                searchFragment.showError(error, recyclerView);
            }
        }
    }

    /**
     * When offline, no request is made and the network error child is shown straight away. The
     * search uses the last query stored by onQueryChanged.
     */
    private final void performSearch() {
        FragmentActivity requireActivity = requireActivity();
        l_2.g(requireActivity, "requireActivity()");
        if (NetworkUtils.isNetworkAvailable(requireActivity)) {
            getViewModel().searchRestaurantsAndDishes(this.query);
        } else {
            getBinding().flipper.setDisplayedChild(2);
        }
    }

    private final void setupRecyclerView() {
        this.restaurantsAdapter = new qd.d_2<>();
        RecyclerView recyclerView = getBinding().rvRestaurants;
        qd.d_2<Object> itemAdapter = this.restaurantsAdapter;
        if (itemAdapter == null) {
            l_2.u("restaurantsAdapter");
            itemAdapter = null;
        }
        recyclerView.setAdapter(itemAdapter);
        getBinding().rvRestaurants.l(new KeyboardDismissScrollListener(new KeyboardDismissScrollListener.KeyboardDismissedListener() {
            @Override
            public void onKeyboardDismissed() {
                Fragment parentFragment = SearchFragment.this.getParentFragment();
                // The keyboard is hidden only when the parent fragment implements
                // ParentKeyboardListener; otherwise scrolling has no effect on it.
                if (parentFragment instanceof ParentKeyboardListener) {
                    ((ParentKeyboardListener) parentFragment).hideKeyboard();
                }
            }
        }));
        itemAdapter = this.restaurantsAdapter;
        if (itemAdapter == null) {
            l_2.u("restaurantsAdapter");
            itemAdapter = null;
        }
        itemAdapter.G((item, view) -> setupRecyclerView$lambda$1(this, item, view));
    }

    private static final void setupRecyclerView$lambda$1(SearchFragment searchFragment, qd.h_2 adapterItem, View view) {
        l_2.h(searchFragment, "this$0");
        l_2.h(adapterItem, "item");
        l_2.h(view, "<anonymous parameter 1>");
        // Only restaurant rows react to clicks; title rows are ignored. A null id opens details
        // with -1, and a null name sets the query to an empty string.
        if (adapterItem instanceof RestaurantItem3) {
            RestaurantDetailsActivity.IntentFactory intentFactory = RestaurantDetailsActivity.companion;
            FragmentActivity requireActivity = searchFragment.requireActivity();
            l_2.g(requireActivity, "requireActivity()");
            RestaurantItem3 restaurantItem3 = (RestaurantItem3) adapterItem;
            Long id = restaurantItem3.getRestaurant().getId();
            intentFactory.start2(requireActivity, id != null ? id.longValue() : -1);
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
        l_2.h(layoutInflater, "inflater");
        this.binding = ErrorListBinding4.inflate(layoutInflater, viewGroup, false);
        ViewFlipper root = getBinding().getRoot();
        l_2.g(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is set only in onCreateView and cleared here, so getBinding is usable only
        // between those two calls.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        l_2.h(view, "view");
        super.onViewCreated(view, bundle);
        // setupRecyclerView must run before observeResults, because the observer reads
        // restaurantsAdapter.
        setupRecyclerView();
        setupButtons();
        observeResults();
    }

    private final ErrorListBinding4 getBinding() {
        ErrorListBinding4 errorListBinding4 = this.binding;
        l_2.e(errorListBinding4);
        return errorListBinding4;
    }

    private final GlideRequests getGlide() {
        return (GlideRequests) this.glide$delegate.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_restaurants;
    }

    private final SearchViewModel getViewModel() {
        return (SearchViewModel) this.searchViewModel$delegate.getValue();
    }

    private final void setupButtons() {
        getBinding().errorView.setButtonClickListener(view -> setupButtons$lambda$0(this, view));
    }

    /**
     * The error view's button retries the search with the current query.
     */
    private static final void setupButtons$lambda$0(SearchFragment searchFragment, View view) {
        l_2.h(searchFragment, "this$0");
        searchFragment.performSearch();
    }

    /**
     * This only stores the query and starts no search. The stored value drives the trending-title
     * check and the next performSearch.
     */
    @Override
    public void onQueryChanged(String str) {
        l_2.h(str, "query");
        this.query = str;
    }
}
