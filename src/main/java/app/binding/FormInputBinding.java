/*
 * Binds a form screen made of two ClearFocusTextInputEditText fields, their two TextInputLayout
 * wrappers, a submit button and a toolbar. inflate builds ResourceIds.formInput, optionally
 * attaches it, and passes it to bind. bind checks the six ids in order and builds the binding only
 * when all are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.WidgetIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.galvedex.food.ui.custom.ClearFocusTextInputEditText;

public final class FormInputBinding implements ViewBinding {

    private final LinearLayout root;

    public final MaterialButton submitButton;

    /**
     * Looked up by its own id, separately from firstInputLayout. bind does not check that this
     * field sits inside that layout.
     */
    public final ClearFocusTextInputEditText firstInput;

    public final ClearFocusTextInputEditText secondInput;

    /**
     * Looked up separately from firstInput, by the firstInputLayout id.
     */
    public final TextInputLayout firstInputLayout;

    public final TextInputLayout secondInputLayout;

    public final Toolbar toolbar;

    private FormInputBinding(LinearLayout root, MaterialButton submitButton, ClearFocusTextInputEditText firstInput, ClearFocusTextInputEditText secondInput, TextInputLayout firstInputLayout, TextInputLayout secondInputLayout, Toolbar toolbar) {
        this.root = root;
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.toolbar = toolbar;
    }

    /**
     * Lookup order is submitButton, firstInput, secondInput, firstInputLayout, secondInputLayout,
     * then toolbar. Each step sets id before searching, so a missing second input, for example,
     * produces a message naming WidgetIds.secondInput, and the later lookups are skipped.
     */
    public static FormInputBinding bind(View view) {
        int id = WidgetIds.submitButton;
        MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (submitButton != null) {
            id = WidgetIds.firstInput;
            ClearFocusTextInputEditText firstInput = (ClearFocusTextInputEditText) ViewBindings.findChildViewById(view, id);
            if (firstInput != null) {
                id = WidgetIds.secondInput;
                ClearFocusTextInputEditText secondInput = (ClearFocusTextInputEditText) ViewBindings.findChildViewById(view, id);
                if (secondInput != null) {
                    id = WidgetIds.firstInputLayout;
                    TextInputLayout firstInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                    if (firstInputLayout != null) {
                        id = WidgetIds.secondInputLayout;
                        TextInputLayout secondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                        if (secondInputLayout != null) {
                            id = WidgetIds.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                // The root is cast to LinearLayout last. A root of another class
                                // throws ClassCastException here, after all six children were
                                // found.
                                return new FormInputBinding((LinearLayout) view, submitButton, firstInput, secondInput, firstInputLayout, secondInputLayout, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message names the resource of the id that
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Has no parent-less overload, so callers always pass a parent argument. It must be non-null
     * when attachToParent is true, because addView is called on it.
     */
    public static FormInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // Inflated unattached and added explicitly afterwards. bind then runs on the attached
        // root, so a missing view throws after the view is already in parent.
        View root = inflater.inflate(ResourceIds.formInput, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
