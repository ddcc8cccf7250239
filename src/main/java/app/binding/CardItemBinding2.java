/*
 * Wraps an already inflated card layout whose root is a RelativeLayout, and exposes its card,
 * image, label and divider views as final fields. The static bind method looks up each child by an
 * id from WidgetIds in a fixed order. It returns a binding holding all of them, or throws a
 * NullPointerException naming the first id it could not find. Nothing is inflated here, so the
 * caller supplies the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.WidgetIds;

public final class CardItemBinding2 implements ViewBinding {
    private final RelativeLayout rootView;

    public final MaterialCardView cardView;

    public final ImageView imageView;

    /**
     * Holds the same object as rootView under the layout type; bind fills it by casting the root,
     * not by looking up an id.
     */
    public final RelativeLayout containerLayout;

    public final TextView labelText;

    public final View dividerView;

    private CardItemBinding2(RelativeLayout rootView, MaterialCardView cardView, ImageView imageView,
            RelativeLayout containerLayout, TextView labelText, View dividerView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.containerLayout = containerLayout;
        this.labelText = labelText;
        this.dividerView = dividerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order card, image, label, divider. If both the image and the divider are
     * absent, the exception names the image's id, because the block is left at the first null.
     */
    public static CardItemBinding2 bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = WidgetIds.cardView;
            // findChildViewById searches each child subtree of the root in child order and returns
            // the first match. The root's own id is never matched, and a duplicated id resolves to
            // the earliest child that holds it.
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = WidgetIds.cardImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            // The cast runs only after the first two lookups succeed. A ViewGroup root of another
            // class therefore fails here with ClassCastException, not with the named exception.
            RelativeLayout containerLayout = (RelativeLayout) rootView;
            id = WidgetIds.titleText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = WidgetIds.cardDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            return new CardItemBinding2((RelativeLayout) rootView, cardView, imageView, containerLayout, labelText, dividerView);
        }
        // This is reached only through a break, so id still holds the value tried last.
        // getResourceName turns it into a package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
