/*
 * Wraps a LinearLayout that holds two MaterialButtons. bind finds the first button and then the
 * second by id under the given root, and returns a holder whose public fields point at them, with
 * getRoot giving back the root. The lookups run in that order, so if both buttons are missing the
 * error names only the first. The root is cast to LinearLayout only after both buttons are found,
 * so a missing button is reported before a wrong root type.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.WidgetIds;

public final class ButtonPairBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  private ButtonPairBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPairBinding bind(@NonNull View rootView) {
      int id;
      // A missing child breaks out with its id still set for the error message.
      missingId: {
      id = WidgetIds.firstButton;
                      // The declared type picks the generic result type, so a view with this id
                      // that is not a MaterialButton fails with ClassCastException at this
                      // assignment.
                      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
                      if (firstButton == null) {
                            break missingId;
                      }
                      id = WidgetIds.secondButton;
                              MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
                              if (secondButton == null) {
                                    break missingId;
                              }
                              return new ButtonPairBinding((LinearLayout)rootView, firstButton, secondButton);
                                      }
                  
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
