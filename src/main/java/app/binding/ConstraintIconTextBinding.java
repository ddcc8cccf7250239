/*
 * Binds a ConstraintLayout root to its required icon and title children, looked up in that order;
 * the first one not found ends bind with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class ConstraintIconTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  private ConstraintIconTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintIconTextBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out of the block to report its id.
    int id;
    // Example: if the icon is found but the title is not, id is WidgetIds.titleText when the break
    // runs, so the exception names the title.
    missingId: {
      id = WidgetIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = WidgetIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of another type fails here
      // with ClassCastException rather than a missing-id error.
      return new ConstraintIconTextBinding((ConstraintLayout) rootView, iconView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
