/*
 * Binds an overlay layout whose RelativeLayout root holds two TextViews, found by the
 * overlayTitleText and overlaySubtitleText ids. The root view is also exposed as container, so
 * container and getRoot refer to the same object.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OverlayBinding implements ViewBinding {
    public final RelativeLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    private final RelativeLayout root;

    private OverlayBinding(RelativeLayout root, RelativeLayout container, TextView titleText, TextView subtitleText) {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static OverlayBinding bind(View rootView) {
        // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException before absent children are checked.
        RelativeLayout container = (RelativeLayout) rootView;
        int id = WidgetIds.overlayTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        // An absent title stops bind here, so the subtitle is not checked in that case.
        if (titleText == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.overlaySubtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new OverlayBinding((RelativeLayout) rootView, container, titleText, subtitleText);
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
