/*
 * Binds a card item layout by finding an image and two text views under a MaterialCardView root
 * and keeping them in final fields. The bind method is the only way to build an instance, and it
 * fails fast, naming the first required child it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.WidgetIds;

public final class CardImageItemBinding implements ViewBinding {

    /**
     * This is the same object as root, because bind passes the cast root view for both constructor
     * arguments, so card and getRoot() return one instance.
     */
    public final MaterialCardView card;

    public final AppCompatImageView image;

    private final MaterialCardView root;

    public final TextView subtitleText;

    public final TextView titleText;

    private CardImageItemBinding(MaterialCardView materialCardView, AppCompatImageView appCompatImageView, MaterialCardView materialCardView2, TextView textView, TextView textView2) {
        this.root = materialCardView;
        this.image = appCompatImageView;
        this.card = materialCardView2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    public static CardImageItemBinding bind(View view) {
        int i = WidgetIds.cardImage;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
        if (appCompatImageView != null) {
            // The root is cast after the image lookup succeeds but before the text lookups. A root
            // that is not a MaterialCardView fails here with a ClassCastException, not with the
            // missing-view message.
            MaterialCardView materialCardView = (MaterialCardView) view;
            i = WidgetIds.cardTitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = WidgetIds.cardSubtitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    return new CardImageItemBinding(materialCardView, appCompatImageView, materialCardView, textView, textView2);
                }
            }
        }
        // Reached from whichever lookup returned null, with i still set to that id. For example, a
        // missing subtitle reports the cardSubtitle resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public MaterialCardView getRoot() {
        return this.root;
    }
}
