/*
 * Gives typed access to the views of one action-item layout: a LinearLayout root holding two
 * Material buttons, an icon and two text views. inflate builds the layout from
 * ResourceIds.actionItem and hands the new root to bind. bind looks up each child by its WidgetIds
 * constant and stops at the first one that is absent. The binding keeps these references in final
 * fields, so it reflects the view tree as it was at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind or inflate, since the constructor is private, and every public
 * field is non-null once construction succeeds.
 */
public final class ActionItemBinding implements ViewBinding {
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;
    private final LinearLayout root;

    private ActionItemBinding(LinearLayout root, MaterialButton primaryButton, MaterialButton secondaryButton, ImageView icon, TextView titleText, TextView subtitleText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Lookups run in field order, so when several views are absent only the first is reported:
     * with both buttons gone, the exception names only the primaryButton id. A root that is not a
     * LinearLayout fails with ClassCastException at the final cast, after all lookups pass.
     */
    public static ActionItemBinding bind(View rootView) {
        int id = WidgetIds.primaryButton;
        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            // getResourceName turns the integer id into a readable name of the form
            // package:type/entry for the message.
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.secondaryButton;
        MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.actionIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The subtitleText field is filled from the view carrying the detailText id.
        id = WidgetIds.detailText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new ActionItemBinding((LinearLayout) rootView, primaryButton, secondaryButton, icon, titleText, subtitleText);
    }

    public static ActionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new layout root rather than the parent,
        // which is what bind needs; parent is still passed so the root gets layout parameters for
        // it.
        View root = inflater.inflate(ResourceIds.actionItem, parent, false);
        // Attaching is done by hand here, and a null parent with attachToParent true fails with
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
