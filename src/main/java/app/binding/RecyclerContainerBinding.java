package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import c1.a_2;
import c1.b_2;
import app.res.WidgetIds;

public final class RecyclerContainerBinding implements a_2 {

    private final LinearLayout root;

    public final RecyclerView recyclerView;

    private RecyclerContainerBinding(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    /**
     * A single lookup. A null result throws and names containerRecyclerView. A found recycler
     * under a non-LinearLayout root throws ClassCastException instead.
     */
    public static RecyclerContainerBinding bind(View view) {
        int id = WidgetIds.containerRecyclerView;
        RecyclerView recyclerView = (RecyclerView) b_2.a(view, id);
        if (recyclerView != null) {
            return new RecyclerContainerBinding((LinearLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
