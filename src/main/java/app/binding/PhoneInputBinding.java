/*
 * Binds a phone entry screen: a RelativeLayout root with a toolbar, a message text, a country
 * picker, a phone input inside a text-input layout and a container, and a submit button. The
 * inflate method creates the phoneInputScreen layout, optionally attaches it, and then calls bind.
 * Bind resolves seven children in a fixed order and builds the instance only when every lookup
 * succeeds. Otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.galvedex.food.ui.custom.ClearFocusTextInputEditText;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class PhoneInputBinding implements ViewBinding {

    /**
     * Unlike the container field in several other bindings, this is a separate LinearLayout found
     * by the phoneContainer id. It is not the root.
     */
    public final LinearLayout container;

    public final CountryCodePicker countryPicker;

    public final TextInputLayout inputLayout;

    public final TextView messageText;

    /**
     * This holds a custom edit text type, cast directly from the phoneInput lookup.
     */
    public final ClearFocusTextInputEditText phoneInput;

    private final RelativeLayout root;

    public final MaterialButton submitButton;

    public final Toolbar toolbar;

    private PhoneInputBinding(RelativeLayout relativeLayout, MaterialButton materialButton, CountryCodePicker countryCodePicker, ClearFocusTextInputEditText clearFocusTextInputEditText, LinearLayout linearLayout, TextInputLayout textInputLayout, Toolbar toolbar, TextView textView) {
        this.root = relativeLayout;
        this.submitButton = materialButton;
        this.countryPicker = countryCodePicker;
        this.phoneInput = clearFocusTextInputEditText;
        this.container = linearLayout;
        this.inputLayout = textInputLayout;
        this.toolbar = toolbar;
        this.messageText = textView;
    }

    /**
     * Lookup order: submitButton, countryCodePicker, phoneInput, phoneContainer, phoneInputLayout,
     * toolbar, messageText. Each step stores its id in i before searching, so a failure at, for
     * example, the toolbar step leaves the toolbar id in i for the message.
     */
    public static PhoneInputBinding bind(View view) {
        int i = WidgetIds.submitButton;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
        if (materialButton != null) {
            i = WidgetIds.countryCodePicker;
            CountryCodePicker countryCodePicker = (CountryCodePicker) ViewBindings.findChildViewById(view, i);
            if (countryCodePicker != null) {
                i = WidgetIds.phoneInput;
                ClearFocusTextInputEditText clearFocusTextInputEditText = (ClearFocusTextInputEditText) ViewBindings.findChildViewById(view, i);
                if (clearFocusTextInputEditText != null) {
                    i = WidgetIds.phoneContainer;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout != null) {
                        i = WidgetIds.phoneInputLayout;
                        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, i);
                        if (textInputLayout != null) {
                            // The toolbar is cast to the AppCompat Toolbar type, so a platform
                            // Toolbar under this id would fail the cast.
                            i = WidgetIds.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                            if (toolbar != null) {
                                i = WidgetIds.messageText;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView != null) {
                                    // The root is cast to RelativeLayout only here, after all
                                    // seven children are found.
                                    return new PhoneInputBinding((RelativeLayout) view, materialButton, countryCodePicker, clearFocusTextInputEditText, linearLayout, textInputLayout, toolbar, textView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is built from the resource name of the id still held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without attaching, so viewGroup only supplies layout params. The view is then added
     * manually when z is true. Passing z as true with a null viewGroup fails at addView.
     */
    public static PhoneInputBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(ResourceIds.phoneInputScreen, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // Bind runs after the optional attach. If a child is missing, the exception comes after
        // the view is already in the parent.
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }
}
