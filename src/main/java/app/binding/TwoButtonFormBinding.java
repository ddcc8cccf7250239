/*
 * Binds a form screen: a RelativeLayout root with a toolbar, title, body and footer texts, a text
 * input inside its input layout, and positive and negative buttons. The inflate method creates the
 * twoButtonForm layout, optionally attaches it to a parent, and then calls bind. Bind resolves
 * seven children in a fixed order and casts the root partway through. It builds the instance
 * through the private constructor only if every lookup succeeds. Otherwise it throws, naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.galvedex.food.ui.custom.ClearFocusTextInputEditText;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class TwoButtonFormBinding implements ViewBinding {

    /**
     * This is the same object as root; bind passes the cast root view for both parameters.
     */
    public final RelativeLayout container;

    public final TextView footerText;

    /**
     * This holds a custom edit text type found by the formInput id.
     */
    public final ClearFocusTextInputEditText inputText;

    /**
     * This holds the TextInputLayout found by the formInputLayout id.
     */
    public final TextInputLayout inputLayout;

    public final TextView bodyText;

    public final MaterialButton negativeButton;

    public final MaterialButton positiveButton;

    private final RelativeLayout root;

    public final TextView titleText;

    public final Toolbar toolbar;

    private TwoButtonFormBinding(RelativeLayout relativeLayout, MaterialButton materialButton, MaterialButton materialButton2, ClearFocusTextInputEditText clearFocusTextInputEditText, RelativeLayout relativeLayout2, TextInputLayout textInputLayout, Toolbar toolbar, TextView textView, TextView textView2, TextView textView3) {
        this.root = relativeLayout;
        this.positiveButton = materialButton;
        this.negativeButton = materialButton2;
        this.inputText = clearFocusTextInputEditText;
        this.container = relativeLayout2;
        this.inputLayout = textInputLayout;
        this.toolbar = toolbar;
        this.titleText = textView;
        this.bodyText = textView2;
        this.footerText = textView3;
    }

    /**
     * Lookup order: positiveButton, negativeButton, formInput, formInputLayout, toolbar,
     * formTitle, formBody, formFooter. The variable i is updated before each search, so when a
     * lookup returns null, i names exactly that id.
     */
    public static TwoButtonFormBinding bind(View view) {
        int i = WidgetIds.positiveButton;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
        if (materialButton != null) {
            i = WidgetIds.negativeButton;
            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, i);
            if (materialButton2 != null) {
                i = WidgetIds.formInput;
                ClearFocusTextInputEditText clearFocusTextInputEditText = (ClearFocusTextInputEditText) ViewBindings.findChildViewById(view, i);
                if (clearFocusTextInputEditText != null) {
                    // The root is cast after the first three lookups. A non-RelativeLayout root
                    // passes the button and input checks, then fails here with a
                    // ClassCastException instead of the missing-view message.
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    i = WidgetIds.formInputLayout;
                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, i);
                    if (textInputLayout != null) {
                        i = WidgetIds.toolbar;
                        // The toolbar is cast to the AppCompat Toolbar type, so a view of another
                        // type under this id fails the cast.
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                        if (toolbar != null) {
                            i = WidgetIds.formTitle;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView != null) {
                                i = WidgetIds.formBody;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView2 != null) {
                                    i = WidgetIds.formFooter;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView3 != null) {
                                        // The cast root view fills both the root and container
                                        // parameters, and the eight children fill the rest in
                                        // lookup order.
                                        return new TwoButtonFormBinding(relativeLayout, materialButton, materialButton2, clearFocusTextInputEditText, relativeLayout, textInputLayout, toolbar, textView, textView2, textView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the resource name of i. For example, a missing footer gives the formFooter name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with attach set to false, so viewGroup only supplies layout params. The view is
     * then added manually when z is true. Passing true with a null viewGroup fails at addView.
     */
    public static TwoButtonFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(ResourceIds.twoButtonForm, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // Bind runs after the optional addView. A bind failure therefore leaves the inflated view
        // attached to the parent.
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }
}
