/*
 * Inflates or wraps a layout holding two material buttons, a DietaryTextView and title and
 * subtitle text under a ConstraintLayout root. inflate builds the view tree from
 * ResourceIds.idDietaryButtons, adds it to the parent when asked, and passes the root to bind.
 * bind resolves each child by a WidgetIds id and throws with the name of the first one missing.
 * The binding keeps the root twice, as rootView and as contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galvedex.food.ui.custom.DietaryTextView;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class DietaryButtonsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton leftButton;

    public final MaterialButton rightButton;

    /**
     * Not looked up by id; bind sets it to the cast root, so it is the same object that getRoot
     * returns.
     */
    public final ConstraintLayout contentLayout;

    public final DietaryTextView dietaryText;

    public final TextView titleText;

    public final TextView subtitleText;

    private DietaryButtonsBinding(ConstraintLayout rootView, MaterialButton leftButton,
            MaterialButton rightButton, ConstraintLayout contentLayout, DietaryTextView dietaryText,
            TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.contentLayout = contentLayout;
        this.dietaryText = dietaryText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is always inflated with attachToRoot false. The parent then only supplies layout
     * parameters, and the view is added by hand when requested. Passing true with a null parent
     * fails at addView with a NullPointerException.
     */
    public static DietaryButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.idDietaryButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView. A layout missing a required view therefore throws
        // while already attached to the parent.
        return DietaryButtonsBinding.bind(root);
    }

    /**
     * Lookups go left button, right button, dietary text, title, subtitle. The first null decides
     * which id the exception reports.
     */
    public static DietaryButtonsBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = WidgetIds.leftButton;
            MaterialButton leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }
            id = WidgetIds.rightButton;
            MaterialButton rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }
            // The cast sits between lookups. A ViewGroup root of another class throws
            // ClassCastException only after both buttons have been found.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = WidgetIds.dietaryText;
            DietaryTextView dietaryText = ViewBindings.findChildViewById(rootView, id);
            if (dietaryText == null) {
                break missingId;
            }
            id = WidgetIds.dietaryTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = WidgetIds.dietarySubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            return new DietaryButtonsBinding((ConstraintLayout) rootView, leftButton, rightButton, contentLayout, dietaryText, titleText, subtitleText);
        }
        // id still holds the lookup that came back null, and it is turned into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
