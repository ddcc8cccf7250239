/*
 * Binds a layout whose root is a RecyclerView, exposing that one view as both the root and the
 * recyclerView field.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding2 implements ViewBinding {

    private final RecyclerView root;

    public final RecyclerView recyclerView;

    private RecyclerListBinding2(RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.root = recyclerView;
        this.recyclerView = recyclerView2;
    }

    /**
     * Checks for null explicitly, because casting null succeeds in Java and would otherwise
     * produce a binding holding null references.
     */
    public static RecyclerListBinding2 bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) view;
        // The same RecyclerView is passed twice, so recyclerView and getRoot() return one object.
        return new RecyclerListBinding2(recyclerView, recyclerView);
    }

    @Override
    public RecyclerView getRoot() {
        return this.root;
    }
}
