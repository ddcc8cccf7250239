/*
 * Binds a LinearLayout that holds one RecyclerView, found by the listRecyclerView id and exposed
 * as list.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListBinding implements ViewBinding {
    public final RecyclerView list;
    private final LinearLayout root;

    private ListBinding(LinearLayout root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    public static ListBinding bind(View rootView) {
        int id = WidgetIds.listRecyclerView;
        // Only this one child is required. If it is absent, the NullPointerException message
        // carries its resource name, and the root is cast to LinearLayout afterwards. The binding
        // sets up no adapter or layout manager on the list.
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new ListBinding((LinearLayout) rootView, list);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
