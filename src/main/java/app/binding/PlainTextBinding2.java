/*
 * Wraps a layout that is a single TextView with no named children, and getRoot returns that view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class PlainTextBinding2 implements ViewBinding {
    private final TextView root;

    private PlainTextBinding2(TextView root) {
        this.root = root;
    }

    public static PlainTextBinding2 bind(View rootView) {
        // Null is rejected with a NullPointerException naming rootView, and other non-TextView
        // roots fail at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new PlainTextBinding2((TextView) rootView);
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
