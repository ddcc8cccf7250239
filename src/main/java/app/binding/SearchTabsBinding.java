/*
 * Binds a tabbed search layout: a RelativeLayout with a RecyclerView, a SearchView, a Material
 * TabLayout and an RtlViewPager. inflate produces the tree from ResourceIds.searchTabs and calls
 * bind. bind looks the children up in that order, stops on the first absent one and casts the root
 * last. The binding only hands out references and does not itself link the tabs to the pager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.booking.rtlviewpager.RtlViewPager;
import com.google.android.material.tabs.TabLayout;

import app.res.ResourceIds;
import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchTabsBinding implements ViewBinding {
    public final RecyclerView list;
    public final SearchView searchView;
    public final TabLayout tabs;
    public final RtlViewPager pager;
    private final RelativeLayout root;

    private SearchTabsBinding(RelativeLayout root, RecyclerView list, SearchView searchView, TabLayout tabs, RtlViewPager pager) {
        this.root = root;
        this.list = list;
        this.searchView = searchView;
        this.tabs = tabs;
        this.pager = pager;
    }

    public static SearchTabsBinding bind(View rootView) {
        // The searchView, tabLayout and viewPager ids are also looked up by SearchListBinding2 and
        // TabPagerBinding, so changing one of these ids affects those bindings too.
        int id = WidgetIds.tabRecyclerView;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.searchView;
        SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
        if (searchView == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.tabLayout;
        TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
        if (tabs == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // pager must be an RtlViewPager, not just any pager, or the cast throws
        // ClassCastException.
        id = WidgetIds.viewPager;
        RtlViewPager pager = (RtlViewPager) ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new SearchTabsBinding((RelativeLayout) rootView, list, searchView, tabs, pager);
    }

    public static SearchTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the new RelativeLayout root, which bind casts; if asked,
        // attaching happens through addView afterwards.
        View root = inflater.inflate(ResourceIds.searchTabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
