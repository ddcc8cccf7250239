/*
 * Wraps a layout whose root is a ConstraintLayout and which exposes no child views, so bind only
 * checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import app.res.ResourceIds;

public final class EmptyConstraintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private EmptyConstraintBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyConstraintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach pattern: attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(ResourceIds.emptyConstraint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyConstraintBinding bind(@NonNull View rootView) {
    // Null input throws a NullPointerException whose message is rootView, before any cast. A root
    // that is not a ConstraintLayout throws ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyConstraintBinding((ConstraintLayout) rootView);
  }
}
