/*
 * Binds a ConstraintLayout item root to an add-item control, a rounded image, three text views and
 * a price view. bind finds the children one by one in a fixed order and throws a
 * NullPointerException with the resource name of the first one missing. The itemLayout field is
 * not looked up: it is the root itself, so itemLayout and getRoot give the same object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvedex.food.ui.custom.AddMenuItemView;
import com.galvedex.food.ui.custom.PriceTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.res.WidgetIds;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AddMenuItemView addItemView;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final RoundedImageView itemCardImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final PriceTextView priceText;

  private ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull AddMenuItemView addItemView,
      @NonNull ConstraintLayout itemLayout, @NonNull RoundedImageView itemCardImage,
      @NonNull TextView descriptionText, @NonNull TextView titleText, @NonNull TextView nameText,
      @NonNull PriceTextView priceText) {
    this.rootView = rootView;
    this.addItemView = addItemView;
    this.itemLayout = itemLayout;
    this.itemCardImage = itemCardImage;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.nameText = nameText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out of the block to report its id.
    int id;
    // Example: with the add-item control and image found but descriptionText absent, id equals
    // WidgetIds.descriptionText when the break runs, and the later title, name and price lookups
    // never happen.
    missingId: {
      id = WidgetIds.addItemView;
      AddMenuItemView addItemView = ViewBindings.findChildViewById(rootView, id);
      if (addItemView == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root of another type fails with ClassCastException
      // only after the add-item control is found; if that control is missing, the missing-id error
      // comes first.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = WidgetIds.itemCardImage;
      RoundedImageView itemCardImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCardImage == null) {
        break missingId;
      }

      id = WidgetIds.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = WidgetIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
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

      // The root is passed twice, as rootView and as itemLayout.
      return new ItemCardBinding((ConstraintLayout) rootView, addItemView, itemLayout,
          itemCardImage, descriptionText,
          titleText, nameText, priceText);
    }
    // The message uses the resource name rather than the raw int, so the failing child can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
