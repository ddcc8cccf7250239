/*
 * Binds a LinearLayout row that holds a material button and a text field, exposing the button, the
 * edit text and its enclosing TextInputLayout. bind resolves the three children in the order
 * button, edit text, layout, and reports the first one it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

public final class InputFieldBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Receives the constructor's inputEditText argument, the view found under the inputEditText id.
   */
  @NonNull
  public final TextInputEditText etUpiId;

  @NonNull
  public final TextInputLayout inputLayout;

  private InputFieldBinding2(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.button = button;
    this.etUpiId = inputEditText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.inputFieldButton;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      TextInputEditText inputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      // The edit text is looked up before its layout, so if both are missing the exception names
      // the edit text id.
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, but only after all three
      // lookups succeed.
      return new InputFieldBinding2((LinearLayout) rootView, button, inputEditText, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
