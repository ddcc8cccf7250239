/*
 * Wraps a layout that is a single ProgressBar, and getRoot returns it directly.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

public final class SpinnerBinding implements ViewBinding {
    private final ProgressBar root;

    private SpinnerBinding(ProgressBar root) {
        this.root = root;
    }

    public static SpinnerBinding bind(View rootView) {
        // Null is rejected with a NullPointerException naming rootView, and a root of another type
        // fails at the ProgressBar cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new SpinnerBinding((ProgressBar) rootView);
    }

    @Override
    public ProgressBar getRoot() {
        return root;
    }
}
