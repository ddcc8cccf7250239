/*
 * Binds a ConstraintLayout menu item root to eleven required children, among them a constraint
 * barrier, an add-item control, two images, six plain text views and a price view. bind finds them
 * in the order the constructor takes them and returns the binding only when all are present. The
 * first child not found stops the search, and a NullPointerException names its resource. No
 * inflate method is offered, so the caller passes a view that has already been inflated.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;
import com.galvedex.food.ui.custom.AddMenuItemView;
import com.galvedex.food.ui.custom.DietaryImageView;
import com.galvedex.food.ui.custom.PriceTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class MenuItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AddMenuItemView addMenuItemView;

  @NonNull
  public final RoundedImageView menuItemImage;

  @NonNull
  public final DietaryImageView dietaryImage;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final PriceTextView priceText;

  private MenuItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull AddMenuItemView addMenuItemView, @NonNull RoundedImageView menuItemImage,
      @NonNull DietaryImageView dietaryImage,
      @NonNull TextView captionText, @NonNull TextView detailText, @NonNull TextView infoText,
      @NonNull TextView noteText, @NonNull TextView summaryText, @NonNull TextView nameText,
      @NonNull PriceTextView priceText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.addMenuItemView = addMenuItemView;
    this.menuItemImage = menuItemImage;
    this.dietaryImage = dietaryImage;
    this.captionText = captionText;
    this.detailText = detailText;
    this.infoText = infoText;
    this.noteText = noteText;
    this.summaryText = summaryText;
    this.nameText = nameText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemViewBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out of the block to report its id.
    int id;
    // Example: if only noteText is missing, the seven lookups before it succeed, id is
    // WidgetIds.noteText at the break, and summaryText, nameText and priceText are never looked
    // up.
    missingId: {
      // The barrier is looked up like any other child, so a layout without a view carrying this id
      // fails bind before any visible widget is checked.
      id = WidgetIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = WidgetIds.addMenuItemView;
      AddMenuItemView addMenuItemView = ViewBindings.findChildViewById(rootView, id);
      if (addMenuItemView == null) {
        break missingId;
      }

      id = WidgetIds.menuItemImage;
      RoundedImageView menuItemImage = ViewBindings.findChildViewById(rootView, id);
      if (menuItemImage == null) {
        break missingId;
      }

      id = WidgetIds.dietaryImage;
      DietaryImageView dietaryImage = ViewBindings.findChildViewById(rootView, id);
      if (dietaryImage == null) {
        break missingId;
      }

      // Six TextView fields share one type and are told apart only by the id looked up; swapping
      // two of these ids would bind the fields to each other's views without error.
      id = WidgetIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = WidgetIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = WidgetIds.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = WidgetIds.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = WidgetIds.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = WidgetIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = WidgetIds.priceText;
      PriceTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The cast is the last step, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after every child has been found.
      return new MenuItemViewBinding((ConstraintLayout) rootView, barrier, addMenuItemView,
          menuItemImage, dietaryImage,
          captionText, detailText, infoText, noteText, summaryText, nameText, priceText);
    }
    // getResourceName resolves the int in id back to its resource name, so the message points at
    // the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
