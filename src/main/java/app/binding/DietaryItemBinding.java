/*
 * Wraps an item layout that holds a DietaryImageView and five text views under a ConstraintLayout
 * root. bind looks up six children by WidgetIds ids in a fixed order. It builds the binding only
 * if every one is present; otherwise it throws with the resource name of the first missing id.
 * bind is the only factory, so the caller provides an already inflated root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvedex.food.ui.custom.DietaryImageView;

import app.res.WidgetIds;

public final class DietaryItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final DietaryImageView dietaryImage;

    public final TextView nameText;

    public final TextView priceText;

    /**
     * Filled from WidgetIds.detailText, not from an id named after this field. The layout must
     * give that id to the view meant for this slot.
     */
    public final TextView caloriesText;

    public final TextView descriptionText;

    public final TextView ratingText;

    private DietaryItemBinding(ConstraintLayout rootView, DietaryImageView dietaryImage, TextView nameText,
            TextView priceText, TextView caloriesText, TextView descriptionText,
            TextView ratingText) {
        this.rootView = rootView;
        this.dietaryImage = dietaryImage;
        this.nameText = nameText;
        this.priceText = priceText;
        this.caloriesText = caloriesText;
        this.descriptionText = descriptionText;
        this.ratingText = ratingText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Order is image, name, price, detail, description, rating. With the price and rating views
     * both absent, the message names the price id, because the block ends at the first null.
     */
    public static DietaryItemBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = WidgetIds.dietaryImage;
            // Each lookup searches the root's child subtrees in order, never the root itself. A
            // root that is not a ViewGroup gives null on this first lookup.
            DietaryImageView dietaryImage = ViewBindings.findChildViewById(rootView, id);
            if (dietaryImage == null) {
                break missingId;
            }
            id = WidgetIds.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = WidgetIds.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }
            id = WidgetIds.detailText;
            TextView caloriesText = ViewBindings.findChildViewById(rootView, id);
            if (caloriesText == null) {
                break missingId;
            }
            id = WidgetIds.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }
            id = WidgetIds.ratingText;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }
            // The root is cast only here, after every lookup has succeeded, so a wrong root class
            // surfaces as ClassCastException last.
            return new DietaryItemBinding((ConstraintLayout) rootView, dietaryImage, nameText, priceText, caloriesText, descriptionText, ratingText);
        }
        // Reached only by a break; id is the value assigned just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
