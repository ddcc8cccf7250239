/*
 * Binds a checkbox row: a checkbox and two text views under a RelativeLayout root. The bind method
 * finds each child by id and then hands them to the private constructor. The root is exposed both
 * through getRoot and through the container field.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.res.WidgetIds;

public final class CheckboxItemBinding implements ViewBinding {

    public final MaterialCheckBox checkBox;

    /**
     * Refers to the same object as root, because bind passes the cast root view twice.
     */
    public final RelativeLayout container;

    private final RelativeLayout root;

    public final TextView subtitleText;

    public final TextView titleText;

    private CheckboxItemBinding(RelativeLayout relativeLayout, MaterialCheckBox materialCheckBox, RelativeLayout relativeLayout2, TextView textView, TextView textView2) {
        this.root = relativeLayout;
        this.checkBox = materialCheckBox;
        this.container = relativeLayout2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    public static CheckboxItemBinding bind(View view) {
        int i = WidgetIds.checkBox;
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, i);
        if (materialCheckBox != null) {
            // The root is cast after the checkbox is found. A root of another type fails here with
            // a ClassCastException, before the title and subtitle lookups run.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            i = WidgetIds.checkBoxTitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = WidgetIds.checkBoxSubtitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    return new CheckboxItemBinding(relativeLayout, materialCheckBox, relativeLayout, textView, textView2);
                }
            }
        }
        // Reports the id left in i by the lookup that returned null. For example, a missing title
        // gives the checkBoxTitle resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }
}
