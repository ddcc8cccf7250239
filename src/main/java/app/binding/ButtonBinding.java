/*
 * Wraps a layout whose root is itself a MaterialButton; bind checks for null and then casts, so a
 * root of another view type throws ClassCastException and no children are looked up.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonBinding implements ViewBinding {
  private final MaterialButton root;

  private ButtonBinding(MaterialButton root) {
    this.root = root;
  }

  @Override
  public MaterialButton getRoot() {
    return root;
  }

  public static ButtonBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ButtonBinding((MaterialButton) rootView);
  }
}
