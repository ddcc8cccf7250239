/*
 * Binds a vertical linear-layout root that holds a card, a list and two text views. The bind
 * method finds the children in order, casts the root, and passes everything to the private
 * constructor. Callers reach the widgets through the public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class CardRecyclerBinding implements ViewBinding {

    public final CardView card;

    /**
     * This is the same object as root; bind passes the cast root view for both parameters.
     */
    public final LinearLayout container;

    public final RecyclerView recyclerView;

    private final LinearLayout root;

    /**
     * This field holds the view with id labelText.
     */
    public final TextView subtitleText;

    /**
     * This field holds the view with id secondaryText, so the field names do not match the ids.
     */
    public final TextView titleText;

    private CardRecyclerBinding(LinearLayout linearLayout, CardView cardView, LinearLayout linearLayout2, RecyclerView recyclerView, TextView textView, TextView textView2) {
        this.root = linearLayout;
        this.card = cardView;
        this.container = linearLayout2;
        this.recyclerView = recyclerView;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    public static CardRecyclerBinding bind(View view) {
        int i = WidgetIds.cardView;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
        if (cardView != null) {
            // The root is cast after the card lookup. A non-LinearLayout root raises a
            // ClassCastException before any later child is checked.
            LinearLayout linearLayout = (LinearLayout) view;
            i = WidgetIds.cardList;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                i = WidgetIds.secondaryText;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = WidgetIds.labelText;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        return new CardRecyclerBinding(linearLayout, cardView, linearLayout, recyclerView, textView, textView2);
                    }
                }
            }
        }
        // Names the id held in i, which is the first child that could not be found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
