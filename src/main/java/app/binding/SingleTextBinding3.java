/*
 * Binds a layout whose root is itself a single TextView, so bind needs no child lookups and the
 * text field and getRoot return the same view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding3 implements ViewBinding {
    @NonNull
    public final TextView text;

    @NonNull
    private final TextView rootView;

    private SingleTextBinding3(@NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = textView;
        this.text = textView2;
    }

    @NonNull
    public static SingleTextBinding3 bind(@NonNull View view) {
        // The explicit check turns a null view into a NullPointerException with the message
        // rootView. A non-null view that is not a TextView fails the cast below with
        // ClassCastException.
        if (view != null) {
            TextView textView = (TextView) view;
            return new SingleTextBinding3(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }
}
