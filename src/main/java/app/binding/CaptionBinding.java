/*
 * Wraps a layout made of a single TextView, and text and getRoot both return that same view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CaptionBinding implements ViewBinding {
    public final TextView text;
    private final TextView root;

    private CaptionBinding(TextView root, TextView text) {
        this.root = root;
        this.text = text;
    }

    public static CaptionBinding bind(View rootView) {
        // Null is rejected with a NullPointerException naming rootView before the cast to
        // TextView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView text = (TextView) rootView;
        return new CaptionBinding(text, text);
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
