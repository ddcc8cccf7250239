/*
 * Binds a layout made of a single TextView, which serves as both the root and the textView field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding2 implements ViewBinding {

    private final TextView root;

    public final TextView textView;

    private SingleTextBinding2(TextView textView, TextView textView2) {
        this.root = textView;
        this.textView = textView2;
    }

    /**
     * Rejects null first, because the cast alone would let a null through and produce a binding
     * with null references.
     */
    public static SingleTextBinding2 bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) view;
        return new SingleTextBinding2(textView, textView);
    }

    @Override
    public TextView getRoot() {
        return this.root;
    }
}
