/*
 * Wraps a LinearLayout root that has no child views to look up, so binding only checks for null
 * and casts.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EmptyLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  private EmptyLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // The explicit null check stands in for a child lookup; a root of another type throws
    // ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyLayoutBinding((LinearLayout) rootView);
  }
}
