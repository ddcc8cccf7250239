/*
 * Wraps an already-inflated LinearLayout row and exposes its action button, checkbox, icon,
 * content layout and label as typed fields. There is no inflate method, so callers inflate the
 * layout themselves and pass its root to bind. bind builds the binding only when all five children
 * are present.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.WidgetIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckableItemBinding implements ViewBinding {

    private final LinearLayout root;

    public final MaterialButton actionButton;

    public final MaterialCheckBox checkBox;

    public final ImageView iconImage;

    public final RelativeLayout contentLayout;

    public final TextView labelText;

    private CheckableItemBinding(LinearLayout root, MaterialButton actionButton, MaterialCheckBox checkBox, ImageView iconImage, RelativeLayout contentLayout, TextView labelText) {
        this.root = root;
        this.actionButton = actionButton;
        this.checkBox = checkBox;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }

    /**
     * Looks up actionButton, checkBox, iconImage, contentLayout and labelText in that order. Each
     * lookup first sets id, so a null result leaves id naming the first missing child. Lookups
     * after a failure are never attempted.
     */
    public static CheckableItemBinding bind(View view) {
        int id = WidgetIds.actionButton;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = WidgetIds.checkBox;
            MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, id);
            if (checkBox != null) {
                id = WidgetIds.iconImage;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconImage != null) {
                    id = WidgetIds.contentLayout;
                    RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (contentLayout != null) {
                        id = WidgetIds.labelText;
                        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (labelText != null) {
                            // The root cast runs last, after all five children are found. A root
                            // that is not a LinearLayout throws ClassCastException here rather
                            // than the missing-view exception.
                            return new CheckableItemBinding((LinearLayout) view, actionButton, checkBox, iconImage, contentLayout, labelText);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the resource name of the
        // id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
