/*
 * Binds a layout whose root view is itself the RecyclerView, so bind performs no child lookups.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {

    private final RecyclerView root;

    public final RecyclerView recyclerView;

    private RecyclerListBinding(RecyclerView root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public static RecyclerListBinding bind(View view) {
        // The null check runs before the cast and throws NullPointerException with the message
        // "rootView".
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            RecyclerView recyclerView = (RecyclerView) view;
            // A non-RecyclerView root throws ClassCastException here. The one cast instance fills
            // both root and recyclerView.
            return new RecyclerListBinding(recyclerView, recyclerView);
        }
    }

    @Override
    public RecyclerView getRoot() {
        return this.root;
    }
}
