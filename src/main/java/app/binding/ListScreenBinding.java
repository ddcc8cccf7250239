/*
 * Binds the list screen layout, a LinearLayout containing a RecyclerView and a Toolbar. Both
 * inflate overloads end in bind on the freshly inflated root. bind finds the list by the
 * recyclerView id, then the toolbar, and throws on the first that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
    public final RecyclerView list;
    public final Toolbar toolbar;
    private final LinearLayout root;

    private ListScreenBinding(LinearLayout root, RecyclerView list, Toolbar toolbar) {
        this.root = root;
        this.list = list;
        this.toolbar = toolbar;
    }

    public static ListScreenBinding bind(View rootView) {
        // The single id variable is reused for each lookup, so the error branch reports the id
        // that just failed.
        int id = WidgetIds.recyclerView;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new ListScreenBinding((LinearLayout) rootView, list, toolbar);
    }

    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout root, which is what bind must receive.
        View root = inflater.inflate(ResourceIds.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates with no parent and no attaching, so the root has no parent-derived layout
     * parameters until it is added somewhere.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
