/*
 * Binds a layout whose root is a single plain View with no children to find.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleViewBinding implements ViewBinding {
  private final View rootView;

  public final View divider;

  private SingleViewBinding(@NonNull View rootView, @NonNull View viewOne) {
    this.rootView = rootView;
    this.divider = viewOne;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is passed twice, so divider and getRoot() return the same View.
    return new SingleViewBinding(rootView, rootView);
  }
}
