/*
 * Wraps a layout whose root is itself an AppCompatTextView, so no child lookup is needed and label
 * and getRoot return the same view.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class BadgeBinding implements ViewBinding {
    public final AppCompatTextView label;
    private final AppCompatTextView root;

    private BadgeBinding(AppCompatTextView root, AppCompatTextView label) {
        this.root = root;
        this.label = label;
    }

    public static BadgeBinding bind(View rootView) {
        // A null root is rejected up front with a NullPointerException naming rootView; any other
        // view type fails at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        AppCompatTextView label = (AppCompatTextView) rootView;
        return new BadgeBinding(label, label);
    }

    @Override
    public AppCompatTextView getRoot() {
        return root;
    }
}
