/*
 * Wraps a view that is itself a MaterialButton in a binding whose root and button field are that
 * same object; bind is the only way to build one.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonBinding2 implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton button;

  private ButtonBinding2(@NonNull MaterialButton rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBinding2 bind(@NonNull View rootView) {
    // Casting null would not throw, so this check stops a null root from producing a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialButton button = (MaterialButton) rootView;
    return new ButtonBinding2((MaterialButton) rootView, button);
  }
}
