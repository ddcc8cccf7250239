/*
 * Binds the search-list layout, a LinearLayout holding a search icon, a results RecyclerView, a
 * SearchView and a nested LinearLayout exposed as footer. inflate builds it from
 * ResourceIds.searchList and hands the root to bind. bind resolves the four children in that order
 * and throws NullPointerException on the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding2 implements ViewBinding {
    public final LinearLayout footer;
    public final ImageView icon;
    public final RecyclerView list;
    public final SearchView searchView;
    private final LinearLayout root;

    /**
     * The constructor takes footer last although the field is declared first, and the argument
     * order in bind's final call must match this signature.
     */
    private SearchListBinding2(LinearLayout root, ImageView icon, RecyclerView list, SearchView searchView, LinearLayout footer) {
        this.root = root;
        this.icon = icon;
        this.list = list;
        this.searchView = searchView;
        this.footer = footer;
    }

    public static SearchListBinding2 bind(View rootView) {
        int id = WidgetIds.searchIcon;
        // Each found view is cast to its field's type at once. A view with the right id but a
        // different class throws ClassCastException rather than the NullPointerException used for
        // absence.
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.searchResults;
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
        id = WidgetIds.toolbar;
        LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new SearchListBinding2((LinearLayout) rootView, icon, list, searchView, footer);
    }

    public static SearchListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is false so the call returns the new root for bind. When requested, the root is
        // appended to parent afterwards, which throws if parent is null.
        View root = inflater.inflate(ResourceIds.searchList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
