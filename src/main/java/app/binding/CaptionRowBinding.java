/*
 * Binds a LinearLayout row that contains one required TextView, found through the titleText id and
 * exposed as label.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CaptionRowBinding implements ViewBinding {
    public final TextView label;
    private final LinearLayout root;

    private CaptionRowBinding(LinearLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }

    /**
     * A missing label throws NullPointerException with the id's resource name. The root is cast to
     * LinearLayout only after the lookup succeeds, so a wrong root type surfaces as
     * ClassCastException. bind is the only way to create this binding, so callers pass a view
     * inflated elsewhere.
     */
    public static CaptionRowBinding bind(View rootView) {
        int labelId = WidgetIds.titleText;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, labelId);
        if (label == null) {
            String name = rootView.getResources().getResourceName(labelId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new CaptionRowBinding((LinearLayout) rootView, label);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
