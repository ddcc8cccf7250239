/*
 * Binds a card layout with a thumbnail and three text views under a MaterialCardView root. The
 * static bind method resolves every child once and then builds the instance through the private
 * constructor. Callers then read the public fields instead of searching the view tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.WidgetIds;

public final class CardImageTextBinding implements ViewBinding {

    public final ImageView image;

    private final MaterialCardView root;

    public final TextView titleText;

    /**
     * This field is filled from the view whose id is labelText, not from an id named for a price.
     */
    public final TextView priceText;

    /**
     * This field is filled from the view whose id is secondaryText.
     */
    public final TextView subtitleText;

    private CardImageTextBinding(MaterialCardView materialCardView, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        this.root = materialCardView;
        this.image = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.priceText = textView3;
    }

    /**
     * The lookup order is thumbnail, itemTitle, secondaryText, labelText. At the first null, i
     * keeps that id for the error message. For example, if only labelText is absent, the first
     * three lookups succeed and the message names labelText.
     */
    public static CardImageTextBinding bind(View view) {
        int i = WidgetIds.thumbnail;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = WidgetIds.itemTitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = WidgetIds.secondaryText;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = WidgetIds.labelText;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        return new CardImageTextBinding((MaterialCardView) view, imageView, textView, textView2, textView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public MaterialCardView getRoot() {
        return this.root;
    }
}
