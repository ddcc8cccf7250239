/*
 * Binds a MaterialCardView card that shows a divider, a title, a subtitle, a count, a rating and
 * two detail texts. Callers inflate the card themselves and pass its root to bind. bind reads
 * seven children by id in a fixed order and throws on the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.WidgetIds;

import com.google.android.material.card.MaterialCardView;
import com.galvedex.food.ui.custom.RatingTextView;

public final class RatingCardBinding implements ViewBinding {

    private final MaterialCardView root;

    /**
     * Declared as a plain View, so the lookup result is stored without a cast.
     */
    public final View divider;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView countText;

    public final RatingTextView ratingText;

    /**
     * Filled from the view with id WidgetIds.firstDetailText.
     */
    public final TextView priceText;

    /**
     * Filled from the view with id WidgetIds.secondDetailText.
     */
    public final TextView descriptionText;

    private RatingCardBinding(MaterialCardView root, View divider, TextView titleText, TextView subtitleText, TextView countText, RatingTextView ratingText, TextView priceText, TextView descriptionText) {
        this.root = root;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.ratingText = ratingText;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
    }

    /**
     * Lookup order is cardDivider, cardTitleText, cardSubtitleText, countText, ratingText,
     * firstDetailText, then secondDetailText. Each step stores its id before searching, so a
     * missing ratingText, for example, leaves id at WidgetIds.ratingText for the message.
     */
    public static RatingCardBinding bind(View view) {
        int id = WidgetIds.cardDivider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = WidgetIds.cardTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = WidgetIds.cardSubtitleText;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = WidgetIds.countText;
                    TextView countText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (countText != null) {
                        id = WidgetIds.ratingText;
                        // A view found under ratingText that is not a RatingTextView fails this
                        // cast with ClassCastException.
                        RatingTextView ratingText = (RatingTextView) ViewBindings.findChildViewById(view, id);
                        if (ratingText != null) {
                            id = WidgetIds.firstDetailText;
                            TextView priceText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (priceText != null) {
                                id = WidgetIds.secondDetailText;
                                TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (descriptionText != null) {
                                    // The MaterialCardView cast of the root happens last, only
                                    // after every child lookup succeeded.
                                    return new RatingCardBinding((MaterialCardView) view, divider, titleText, subtitleText, countText, ratingText, priceText, descriptionText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message names the resource of the failing
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
