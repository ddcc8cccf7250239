/*
 * Binds a RelativeLayout row with three text views. bind casts the root first, then looks up each
 * text view by a WidgetIds id in order. It throws with the name of the first absent id, or returns
 * a binding that holds the root twice, as rootView and as contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class TextRowBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Same object as rootView; bind fills it from the cast root, not from an id.
     */
    public final RelativeLayout contentLayout;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    private TextRowBinding(RelativeLayout rootView, RelativeLayout contentLayout, TextView firstText,
            TextView secondText, TextView thirdText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups go first, second, then the description id. With the second and third views both
     * missing, the second's id is reported.
     */
    public static TextRowBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The cast precedes every lookup, so a root of another class throws ClassCastException
            // before any id is checked. A null root passes the cast.
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            id = WidgetIds.firstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }
            id = WidgetIds.secondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }
            // thirdText is found under WidgetIds.descriptionText, not under an id named after the
            // field.
            id = WidgetIds.descriptionText;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }
            return new TextRowBinding((RelativeLayout) rootView, contentLayout, firstText, secondText, thirdText);
        }
        // A break leaves id at the failed lookup. A null root reaches this line and fails on
        // getResources with a plain NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
