/*
 * Binds a row with two MaterialCardViews and two RoundedImageViews under a ConstraintLayout root.
 * Only bind exists, so the caller must supply an already inflated view; bind looks up the four
 * children by id in order and throws on the first one not found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.res.WidgetIds;

public final class ItemDualCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * card1 and card2 share a type and differ only by id, as do image1 and image2.
   */
  @NonNull
  public final MaterialCardView card1;

  @NonNull
  public final MaterialCardView card2;

  @NonNull
  public final RoundedImageView image1;

  @NonNull
  public final RoundedImageView image2;

  private ItemDualCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView card1, @NonNull MaterialCardView card2,
      @NonNull RoundedImageView image1, @NonNull RoundedImageView image2) {
    this.rootView = rootView;
    this.card1 = card1;
    this.card2 = card2;
    this.image1 = image1;
    this.image2 = image2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDualCardBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on a break it holds the id whose view was not found;
    // card1 is checked first and image2 last.
    int id = WidgetIds.card1;
    missingId: {
      MaterialCardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = WidgetIds.card2;
      MaterialCardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = WidgetIds.image1;
      RoundedImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = WidgetIds.image2;
      RoundedImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root of another type fails
      // here with ClassCastException.
      return new ItemDualCardBinding((ConstraintLayout) rootView, card1, card2, image1, image2);
    }
    // Reports the first required view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
