/*
 * Binds a ConstraintLayout row with a divider, a RoundedImageView and three text views. Callers
 * pass an already-inflated root to bind. bind reads the five children in order and throws on the
 * first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.WidgetIds;

import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageItemBinding implements ViewBinding {

    private final ConstraintLayout root;

    /**
     * Declared as a plain View, so any widget class under itemDivider is accepted without a cast.
     */
    public final View divider;

    public final RoundedImageView roundedImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView priceText;

    private RoundedImageItemBinding(ConstraintLayout root, View divider, RoundedImageView roundedImage, TextView titleText, TextView subtitleText, TextView priceText) {
        this.root = root;
        this.divider = divider;
        this.roundedImage = roundedImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    /**
     * Lookup order is itemDivider, roundedImage, itemTitleText, firstDetailText, then
     * secondDetailText. Setting id before each lookup makes the exception name the first missing
     * view.
     */
    public static RoundedImageItemBinding bind(View view) {
        int id = WidgetIds.itemDivider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = WidgetIds.roundedImage;
            RoundedImageView roundedImage = (RoundedImageView) ViewBindings.findChildViewById(view, id);
            if (roundedImage != null) {
                id = WidgetIds.itemTitleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    // subtitleText is filled from firstDetailText, and the next lookup fills
                    // priceText from secondDetailText. These are the same two ids that
                    // RatingCardBinding reads into its priceText and descriptionText.
                    id = WidgetIds.firstDetailText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        id = WidgetIds.secondDetailText;
                        TextView priceText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (priceText != null) {
                            // The root is cast to ConstraintLayout only after all five children
                            // are found.
                            return new RoundedImageItemBinding((ConstraintLayout) view, divider, roundedImage, titleText, subtitleText, priceText);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
