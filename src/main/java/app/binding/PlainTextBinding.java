/*
 * Binds a layout whose root is itself a single TextView, exposing it as both the root and the
 * textView field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class PlainTextBinding implements ViewBinding {

    private final TextView root;

    public final TextView textView;

    private PlainTextBinding(TextView textView, TextView textView2) {
        this.root = textView;
        this.textView = textView2;
    }

    /**
     * With no child lookups to reject a null, this explicit check is what stops a null view from
     * becoming a binding with null fields.
     */
    public static PlainTextBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) view;
        return new PlainTextBinding(textView, textView);
    }

    @Override
    public TextView getRoot() {
        return this.root;
    }
}
