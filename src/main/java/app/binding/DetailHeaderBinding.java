/*
 * Binds a detail header layout: a ConstraintLayout root holding name, price, detail, rating and
 * status text views plus a divider. The bind method performs six lookups in a fixed order and
 * builds the instance only when all of them succeed. Otherwise it throws, naming the first id that
 * was not found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class DetailHeaderBinding implements ViewBinding {

    /**
     * This is the same object as root, since bind passes the cast root view for both arguments.
     */
    public final ConstraintLayout container;

    /**
     * This field is typed as a plain View. Bind stores the lookup result without a cast, so any
     * view type with the divider id is accepted.
     */
    public final View divider;

    public final TextView nameText;

    public final TextView priceText;

    private final ConstraintLayout root;

    public final TextView detailText;

    public final TextView ratingText;

    /**
     * This field is filled from the view whose id is labelText.
     */
    public final TextView statusText;

    private DetailHeaderBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, ConstraintLayout constraintLayout2, View view, TextView textView3, TextView textView4, TextView textView5) {
        this.root = constraintLayout;
        this.nameText = textView;
        this.priceText = textView2;
        this.container = constraintLayout2;
        this.divider = view;
        this.detailText = textView3;
        this.ratingText = textView4;
        this.statusText = textView5;
    }

    /**
     * The lookup order is nameText, priceText, divider, detailText, ratingText, labelText. Each
     * lookup updates i first, so a failure at any step leaves that step's id in i for the message.
     */
    public static DetailHeaderBinding bind(View view) {
        int i = WidgetIds.nameText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = WidgetIds.priceText;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                // The root is cast only after the name and price are found. A root that is not a
                // ConstraintLayout therefore passes the first two lookups and fails here with a
                // ClassCastException.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                i = WidgetIds.divider;
                View findChildViewById = ViewBindings.findChildViewById(view, i);
                if (findChildViewById != null) {
                    i = WidgetIds.detailText;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        i = WidgetIds.ratingText;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView4 != null) {
                            i = WidgetIds.labelText;
                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView5 != null) {
                                return new DetailHeaderBinding(constraintLayout, textView, textView2, constraintLayout, findChildViewById, textView3, textView4, textView5);
                            }
                        }
                    }
                }
            }
        }
        // Builds the message from the resource name of i. This needs the root view's Resources to
        // resolve an id that exists in the app's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
