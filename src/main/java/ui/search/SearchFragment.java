/*
 * Hosts a two-tab search screen: a pager of restaurant and dish result fragments under a shared
 * search field, plus a recent-searches list. That list is shown only while the field is focused
 * and empty. Each text change is trimmed, forwarded to every child fragment that implements
 * SearchQueryListener and handed to the view model as a search. Focus changes and text changes
 * both run updateRecentSearches, which shows or hides the recent list. The view binding exists
 * only between onCreateView and onDestroyView, and requireBinding must be called only within that
 * span.
 */
package ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SearchTabsBinding;
import app.res.R;
import app.restaurant2.ResultHeaderItem;
import app.restaurant2.SectionHeaderItem;
import app.ui.base.InjectableLoadingFragment;
import app.util.RecyclerViewUtils;
import app.util.ViewUtils;

import com.booking.rtlviewpager.RtlViewPager;
import com.galvedex.food.ui.search.SearchViewModel;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SearchFragment extends InjectableLoadingFragment implements ParentKeyboardListener {

    public static final SearchFragment.Companion Companion = new SearchFragment.Companion((DefaultConstructorMarker) null);
    private GroupAdapter<GroupieViewHolder> recentSearchAdapter;
    private SearchTabsBinding binding;
    /**
     * Resolved lazily, so the view model factory is read only when the view model is first needed,
     * which onViewCreated triggers, rather than at construction.
     */
    private final Lazy viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.search_tabs;
    }

    public SearchFragment() {
        // The provider is scoped to this fragment, so the view model outlives any recreation of
        // the fragment's view.
        viewModel = LazyKt.lazy(() -> new ViewModelProvider(
                this,
                this.getViewModelFactory()
        ).get(SearchViewModel.class));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching; the fragment machinery adds the returned root to the
        // container.
        this.binding = SearchTabsBinding.inflate(inflater, container, false);
        RelativeLayout root = this.requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed view is not held; any requireBinding call after this fails
        // until the next onCreateView.
        this.binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Visibility changes made by showing or hiding this fragment are passed on to each child
        // fragment, so the tab pages can react too.
        final Iterable fragments = this.getChildFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "childFragmentManager.fragments");

        for (Object element : fragments) {
            Fragment fragment = (Fragment) element;
            fragment.onHiddenChanged(hidden);
        }

    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // setupSearchView must run before anything that calls updateRecentSearches, because it
        // creates the recent-list adapter.
        this.setupViewPager();
        this.setupSearchView();
        // An empty query starts the initial search, the same call that is made for queries shorter
        // than three characters.
        this.requireViewModel().searchRestaurantsAndDishes("");
    }

    private final void setupViewPager() {
        // The tab strip takes its labels from the page titles of the pager adapter.
        this.requireBinding().tabs.setupWithViewPager(this.requireBinding().pager);
        final RtlViewPager pager = this.requireBinding().pager;
        FragmentManager fragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        // Both tab fragments are classes of the same simple name in other packages, hence the
        // qualified names. Their order must match the title order below: restaurants first, dishes
        // second.
        List<Fragment> fragments = CollectionsKt.listOf(new Fragment[]{(Fragment) (new app.search.ui.SearchFragment()), (Fragment) (new food.search.SearchFragment())});
        String[] titles = new String[]{this.getString(R.string.search_tab_restaurants), this.getString(
                R.string.search_tab_dishes
        )};
        pager.setAdapter(new SearchPagerAdapter(fragmentManager, fragments, CollectionsKt.listOf(titles)));

        // Only onPageSelected does anything here. It clears the search view's focus, and the focus listener
        // then hides the recent list.
        this.requireBinding().pager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                SearchFragment.this.requireBinding().searchView.clearFocus();
            }
        });
    }

    private void setupSearchView() {
        // A new adapter is made each time the view is created, so it never outlives the view it
        // feeds.
        this.recentSearchAdapter = new GroupAdapter<>();
        GroupAdapter<GroupieViewHolder> adapter = this.recentSearchAdapter;

        adapter.setOnItemClickListener((item, view) -> onRecentItemClick(this, item, view));
        RecyclerView recyclerView = this.requireBinding().list;

        if (recentSearchAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recentSearchAdapter");
            recentSearchAdapter = null;
        }

        recyclerView.setAdapter(recentSearchAdapter);
        RecyclerView recentSearchList = this.requireBinding().list;
        Intrinsics.checkNotNullExpressionValue(recentSearchList, "binding.rvRecentSearch");
        RecyclerViewUtils.setNestedScrollEnabled(recentSearchList, false);
        this.requireBinding().searchView.setQueryHint(this.getString(R.string.search_hint));
        this.requireBinding().searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // A null text is treated as empty, and the trimmed text is what the children, the
                // view model and the recent list all receive.
                String query = newText != null ? StringsKt.trim((CharSequence) newText).toString() : "";
                List<Fragment> fragments = SearchFragment.this.getChildFragmentManager().getFragments();
                Intrinsics.checkNotNullExpressionValue(fragments, "childFragmentManager.fragments");
                // Only children that implement SearchQueryListener hear about the change; the
                // others are skipped.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof SearchQueryListener) {
                        ((SearchQueryListener) fragment).onQueryChanged(query);
                    }
                }

                // Only queries of at least three characters are searched
                if (query.length() >= 3) {
                    SearchFragment.this.requireViewModel().searchRestaurantsAndDishes(query);
                } else {
                    // Shorter queries search with an empty string, so typing "pi" runs the same
                    // search as the initial call.
                    SearchFragment.this.requireViewModel().searchRestaurantsAndDishes("");
                }
                // Typing text hides the recent list, and clearing the field back to empty shows it
                // again while the field is focused.
                SearchFragment.this.updateRecentSearches(query);

                // Returning true marks the change as handled.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself; results already
                // follow each text change.
                return false;
            }
        });
        // Gaining or losing focus re-evaluates the recent list for the current query, which is how
        // page changes and hideKeyboard hide it.
        this.requireBinding().searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> onQueryFocusChanged(this, v, hasFocus));
    }

    private static final void onQueryFocusChanged(SearchFragment this$0, View v, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CharSequence query = this$0.requireBinding().searchView.getQuery();
        // A null query is passed on as null, which updateRecentSearches treats as empty.
        this$0.updateRecentSearches(query != null ? query.toString() : null);
    }

    private static final void onRecentItemClick(SearchFragment this$0, Item item, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // Only recent-search rows carry a query; the section header and any other items are
        // ignored. Setting the query with submit true fires onQueryTextChange, which runs the
        // search and hides the recent list because the text is now non-empty.
        if (item instanceof ResultHeaderItem) {
            this$0.requireBinding().searchView.setQuery(((ResultHeaderItem) item).getResult(), true);
        }

    }

    private final void updateRecentSearches(String query) {
        String trimmedQuery = query != null ? StringsKt.trim((CharSequence) query).toString() : null;
        // Blank text such as "   " counts as empty.
        boolean queryIsEmptyOrNull = trimmedQuery == null || StringsKt.isBlank(trimmedQuery);
        // Recent searches are shown while the search field is focused and empty
        if (this.requireBinding().searchView.hasFocus() && queryIsEmptyOrNull) {
            List<String> recentSearches = this.requireViewModel().getRecentSearches();
            // With nothing recent to show, the list is hidden rather than left showing only a
            // header.
            if (recentSearches.isEmpty()) {
                RecyclerView recyclerView = this.requireBinding().list;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvRecentSearch");
                ViewUtils.hide(recyclerView);
            } else {
                RecyclerView recyclerView = this.requireBinding().list;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvRecentSearch");
                ViewUtils.show(recyclerView);
                if (this.recentSearchAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recentSearchAdapter");
                }

                // The adapter is rebuilt from scratch on each update: a header first, then one row
                // per recent search in the view model's order.
                this.recentSearchAdapter.clear();

                if (this.recentSearchAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recentSearchAdapter");
                }

                String label = this.getString(R.string.search_label_recent_searches);
                Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.search_label_recent_searches)");
                this.recentSearchAdapter.add(new SectionHeaderItem(false, label));
                GroupAdapter<GroupieViewHolder> adapter = this.recentSearchAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recentSearchAdapter");
                    adapter = null;
                }

                // Sized to the number of recent searches.
                Collection<ResultHeaderItem> items = new ArrayList<>(
                        CollectionsKt.collectionSizeOrDefault(recentSearches, 10)
                );

                for (String recentSearch : recentSearches) {
                    items.add(new ResultHeaderItem(recentSearch));
                }

                adapter.addAll(items);
            }
        } else {
            RecyclerView recyclerView = this.requireBinding().list;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvRecentSearch");
            ViewUtils.hide(recyclerView);
        }
    }

    /**
     * Intrinsics.checkNotNull throws if this is called while no view exists, for example after
     * onDestroyView.
     */
    private final SearchTabsBinding requireBinding() {
        SearchTabsBinding currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        return currentBinding;
    }

    private final SearchViewModel requireViewModel() {
        return (SearchViewModel) this.viewModel.getValue();
    }

    /**
     * Clearing focus also fires the focus listener, which hides the recent list.
     */
    @Override
    public void hideKeyboard() {
        this.requireBinding().searchView.clearFocus();
    }

    /**
     * Has no members and is constructed only for the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
