/*
 * Binds a LinearLayout holding a RecyclerView and two footer text views. bind requires all three
 * children and throws on the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.WidgetIds;

public final class RecyclerFooterBinding implements ViewBinding {

    private final LinearLayout root;

    public final RecyclerView recyclerView;

    public final TextView firstText;

    public final TextView secondText;

    private RecyclerFooterBinding(LinearLayout root, RecyclerView recyclerView, TextView firstText, TextView secondText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Looks up footerRecyclerView, footerFirstText, then footerSecondText. The id set before each
     * step is the one named if that lookup returns null.
     */
    public static RecyclerFooterBinding bind(View view) {
        int id = WidgetIds.footerRecyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = WidgetIds.footerFirstText;
            TextView firstText = (TextView) ViewBindings.findChildViewById(view, id);
            if (firstText != null) {
                id = WidgetIds.footerSecondText;
                TextView secondText = (TextView) ViewBindings.findChildViewById(view, id);
                if (secondText != null) {
                    // The root is cast to LinearLayout only after all three children are found.
                    return new RecyclerFooterBinding((LinearLayout) view, recyclerView, firstText, secondText);
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
