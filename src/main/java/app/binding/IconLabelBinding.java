/*
 * Binds a LinearLayout holding an ImageView and a TextView, found by the labelIcon and
 * iconLabelText ids. bind checks the icon before the label, so when both are absent only the
 * icon's id appears in the exception.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconLabelBinding implements ViewBinding {
    public final ImageView icon;
    public final TextView label;
    private final LinearLayout root;

    private IconLabelBinding(LinearLayout root, ImageView icon, TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    /**
     * Each lookup searches below rootView; the root itself is only cast, never looked up, so its
     * own id does not matter here.
     */
    public static IconLabelBinding bind(View rootView) {
        int iconId = WidgetIds.labelIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, iconId);
        if (icon == null) {
            String name = rootView.getResources().getResourceName(iconId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        int labelId = WidgetIds.iconLabelText;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, labelId);
        if (label == null) {
            String name = rootView.getResources().getResourceName(labelId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The cast to LinearLayout runs last, after both children are found.
        return new IconLabelBinding((LinearLayout) rootView, icon, label);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
