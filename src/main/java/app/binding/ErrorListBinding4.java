/*
 * Inflates or binds a layout whose root is a ViewFlipper holding an ErrorView and a RecyclerView.
 * bind finds the two children by id and then reuses the root itself as the flipper field, so
 * getRoot and flipper return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.core.ui.custom.ErrorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

public final class ErrorListBinding4 implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ErrorView errorView;

  /**
   * The field name differs from the constructor parameter: the constructor's recyclerView argument
   * lands here.
   */
  @NonNull
  public final RecyclerView rvRestaurants;

  @NonNull
  public final ViewFlipper flipper;

  private ErrorListBinding4(@NonNull ViewFlipper rootView, @NonNull ErrorView errorView,
      @NonNull RecyclerView recyclerView, @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.rvRestaurants = recyclerView;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorListBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root itself is returned. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.error_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorListBinding4 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.errorView;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, because the child lookup never matches the
      // root view itself.
      ViewFlipper flipper = (ViewFlipper) rootView;

      return new ErrorListBinding4((ViewFlipper) rootView, errorView, recyclerView, flipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
