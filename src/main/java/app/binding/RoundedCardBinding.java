/*
 * Binds a card layout: a ConstraintLayout root holding a divider view, a RoundedImageView, three
 * TextViews and an overlay view. bind casts the root first and exposes it both as container and
 * through getRoot. It then resolves the six children in a fixed order (divider, image, title,
 * subtitle, detail, overlay) and throws on the first one absent. bind is the only factory, so
 * callers pass in a view they inflated.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoundedCardBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final View divider;
    public final RoundedImageView image;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final View overlay;
    private final ConstraintLayout root;

    private RoundedCardBinding(ConstraintLayout root, ConstraintLayout container, View divider, RoundedImageView image, TextView titleText, TextView subtitleText, TextView detailText, View overlay) {
        this.root = root;
        this.container = container;
        this.divider = divider;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.overlay = overlay;
    }

    public static RoundedCardBinding bind(View rootView) {
        // Casting up front means a root of another type fails with ClassCastException before any
        // child is looked up.
        ConstraintLayout container = (ConstraintLayout) rootView;
        int id = WidgetIds.divider;
        // divider and overlay stay typed as View, so any widget carrying those ids is accepted.
        // The image must be a RoundedImageView and the texts must be TextViews, or the casts
        // throw.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.roundedImage;
        RoundedImageView image = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The title uses the cardTitleText id, while subtitle and detail use the subtitleText and
        // detailText ids that other bindings here also look up.
        id = WidgetIds.cardTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.subtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.detailText;
        TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (detailText == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The order matters for errors: if both detailText and overlay are absent, the exception
        // names only detailText, because its check runs first.
        id = WidgetIds.overlay;
        View overlay = ViewBindings.findChildViewById(rootView, id);
        if (overlay == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new RoundedCardBinding((ConstraintLayout) rootView, container, divider, image, titleText,
                subtitleText, detailText, overlay);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
