package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The spacer layout is a single TextView, the cart's "Apply coupon" row, with no child views to bind.
 */
public final class SpacerItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SpacerItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpacerItemBinding(rootView);
  }
}
