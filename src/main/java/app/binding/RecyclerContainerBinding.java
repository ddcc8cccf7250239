/*
 * Binds a LinearLayout whose only required child is a RecyclerView under the containerRecyclerView
 * id. bind builds the binding only when that child is present.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.WidgetIds;

public final class RecyclerContainerBinding implements ViewBinding {

    private final LinearLayout root;

    public final RecyclerView recyclerView;

    private RecyclerContainerBinding(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    /**
     * Does one lookup. A found child is cast to RecyclerView, and the root is cast to LinearLayout
     * only after that child is found.
     */
    public static RecyclerContainerBinding bind(View view) {
        int id = WidgetIds.containerRecyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            return new RecyclerContainerBinding((LinearLayout) view, recyclerView);
        }
        // Reached only when no child with containerRecyclerView exists. id still holds that value
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
