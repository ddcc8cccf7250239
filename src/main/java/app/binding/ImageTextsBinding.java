/*
 * Wraps a layout with an icon image and title, subtitle and footer text under a ConstraintLayout
 * root. bind looks up the four children by WidgetIds ids in order. It returns a binding holding
 * all of them, or throws a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class ImageTextsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView footerText;

    private ImageTextsBinding(ConstraintLayout rootView, ImageView iconImage, TextView titleText,
            TextView subtitleText, TextView footerText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Order is icon, title, subtitle, footer. If the title and footer are both absent, the title
     * id is reported, because the block exits at the first null.
     */
    public static ImageTextsBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = WidgetIds.iconImage;
            // The search covers the root's child subtrees in child order but not the root itself,
            // and it returns null for a root that is not a ViewGroup.
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = WidgetIds.itemTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = WidgetIds.itemSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = WidgetIds.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            // The root is cast only after all four lookups pass, so a ViewGroup root of another
            // class fails here with ClassCastException.
            return new ImageTextsBinding((ConstraintLayout) rootView, iconImage, titleText, subtitleText, footerText);
        }
        // id still holds the lookup that failed when control arrives by break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
