/*
 * Binds a review row under a ConstraintLayout root to an image and two TextViews. bind takes an
 * inflated view, finds the three children under review_image, review_title and review_subtitle in
 * that order, and throws naming the first id not found.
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

public final class ItemReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the framework ImageView, so any ImageView subclass under review_image fits.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private ItemReviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewBinding bind(@NonNull View rootView) {
    // id follows each lookup, so a break leaves the failing id for the exception message.
    int id = WidgetIds.review_image;
    missingId: {
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = WidgetIds.review_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = WidgetIds.review_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Cast last, so a root of another type fails with ClassCastException only after all three
      // children are found.
      return new ItemReviewBinding((ConstraintLayout) rootView, image, title, subtitle);
    }
    // Reports the first required view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
