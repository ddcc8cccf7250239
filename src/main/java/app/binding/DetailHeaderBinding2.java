/*
 * Holds the views of a header layout rooted in a ConstraintLayout: a divider, an icon, left and
 * right images and three text views. bind casts the root first, then resolves seven children by
 * WidgetIds ids in a fixed order. It throws with the resource name of the first one absent. The
 * private constructor only stores what bind found, so bind is the only way to get an instance.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.res.WidgetIds;

public final class DetailHeaderBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Points to the same ConstraintLayout as rootView; bind assigns it from a cast of the root,
     * not from an id.
     */
    public final ConstraintLayout contentLayout;

    public final View dividerView;

    public final AppCompatImageView iconImage;

    public final ImageView leftImage;

    public final ImageView rightImage;

    public final MaterialTextView headlineText;

    public final TextView bodyText;

    public final TextView captionText;

    private DetailHeaderBinding2(ConstraintLayout rootView, ConstraintLayout contentLayout, View dividerView,
            AppCompatImageView iconImage, ImageView leftImage, ImageView rightImage,
            MaterialTextView headlineText, TextView bodyText, TextView captionText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.headlineText = headlineText;
        this.bodyText = bodyText;
        this.captionText = captionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a ConstraintLayout that contains every listed id somewhere below it. A
     * partial layout never yields a binding.
     */
    public static DetailHeaderBinding2 bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The cast comes before any lookup here. A root of another class therefore fails with
            // ClassCastException before any id is checked, while a null root passes the cast.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = WidgetIds.headerDivider;
            // findChildViewById walks each child subtree in order and returns the first view with
            // the id. It returns null when the root is not a ViewGroup, which sends control to the
            // exception below.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            id = WidgetIds.headerIcon;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = WidgetIds.leftImage;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }
            id = WidgetIds.rightImage;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }
            id = WidgetIds.headline;
            MaterialTextView headlineText = ViewBindings.findChildViewById(rootView, id);
            if (headlineText == null) {
                break missingId;
            }
            id = WidgetIds.bodyText;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }
            id = WidgetIds.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }
            return new DetailHeaderBinding2((ConstraintLayout) rootView, contentLayout, dividerView, iconImage, leftImage, rightImage, headlineText, bodyText, captionText);
        }
        // After a break, id holds the id just tried. With only the caption missing, all six
        // earlier checks pass and the caption id is reported. With only the divider missing, the
        // block stops at the first check. A null root reaches this line and fails on getResources
        // with a plain NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
