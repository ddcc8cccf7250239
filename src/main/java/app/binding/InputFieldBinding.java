/*
 * Binds a LinearLayout that wraps one TextInputEditText from the Material library, exposed as
 * input.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;

import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputFieldBinding implements ViewBinding {
    public final TextInputEditText input;
    private final LinearLayout root;

    private InputFieldBinding(LinearLayout root, TextInputEditText input) {
        this.root = root;
        this.input = input;
    }

    public static InputFieldBinding bind(View rootView) {
        int id = WidgetIds.inputText;
        // The result is cast straight to TextInputEditText, so a view with this id but of another
        // type fails with ClassCastException. A view that is absent yields null and the explicit
        // NullPointerException below, with the id's resource name.
        TextInputEditText input = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (input == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new InputFieldBinding((LinearLayout) rootView, input);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
