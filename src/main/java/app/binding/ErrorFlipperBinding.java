/*
 * Inflates or binds a layout whose root is a ViewFlipper holding an error view and a recycler.
 * inflate passes the new root to bind, which looks up both children in order and throws naming the
 * first missing one. The flipper field and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.ui.custom.ErrorView;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class ErrorFlipperBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final RecyclerView flipperRecycler;

  @NonNull
  public final ViewFlipper flipper;

  private ErrorFlipperBinding(@NonNull ViewFlipper rootView, @NonNull ErrorView errorView,
      @NonNull RecyclerView flipperRecycler, @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.flipperRecycler = flipperRecycler;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, so attaching is done below only when asked.
    View root = inflater.inflate(ResourceIds.errorFlipper, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorFlipperBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out of the block to report its id.
    int id;
    missingId: {
      id = WidgetIds.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = WidgetIds.flipperRecycler;
      RecyclerView flipperRecycler = ViewBindings.findChildViewById(rootView, id);
      if (flipperRecycler == null) {
        break missingId;
      }

      // No lookup is made for the flipper: it is the root itself, cast once the two children are
      // found.
      ViewFlipper flipper = (ViewFlipper) rootView;

      return new ErrorFlipperBinding((ViewFlipper) rootView, errorView, flipperRecycler, flipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
