/*
 * Wraps a layout whose root is a single TextView; there are no children to look up, so bind only
 * checks for null and casts.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LabelTextBinding implements ViewBinding {
    private final TextView rootView;

    private LabelTextBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * A null root is rejected up front with the message "rootView". A root of any other class
     * fails at the cast with ClassCastException.
     */
    public static LabelTextBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LabelTextBinding((TextView) rootView);
    }
}
