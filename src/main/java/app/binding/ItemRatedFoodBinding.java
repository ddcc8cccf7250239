/*
 * Binds a restaurant row under a ConstraintLayout root to an image, nine TextViews, a
 * RatingTextView and a container. bind takes an inflated view, finds eleven children by id in a
 * fixed order, and throws naming the first id not found. The container field is not a child; it is
 * the root itself, cast before any lookup.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

import com.galvedex.food.ui.custom.RatingTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemRatedFoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView deliveryFee;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView reviewCount;

  /**
   * Typed as RatingTextView, so the view under rating_text must be that class; the other text
   * fields accept any TextView.
   */
  @NonNull
  public final RatingTextView rating;

  @NonNull
  public final TextView status;

  /**
   * Parameter order must match the call in bind; nine parameters are TextView, so swapped
   * arguments would compile and bind the wrong views.
   */
  private ItemRatedFoodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RoundedImageView image, @NonNull TextView name,
      @NonNull TextView address, @NonNull TextView distance, @NonNull TextView time,
      @NonNull TextView category, @NonNull TextView deliveryFee, @NonNull TextView discount,
      @NonNull TextView reviewCount, @NonNull RatingTextView rating, @NonNull TextView status) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.name = name;
    this.address = address;
    this.distance = distance;
    this.time = time;
    this.category = category;
    this.deliveryFee = deliveryFee;
    this.discount = discount;
    this.reviewCount = reviewCount;
    this.rating = rating;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatedFoodBinding bind(@NonNull View rootView) {
    // Cast before the labeled block, so a root that is not a ConstraintLayout throws
    // ClassCastException before any child is looked up, unlike the other bindings here, which cast
    // last.
    ConstraintLayout container = (ConstraintLayout) rootView;
    // Each lookup stores its id here first; a break therefore leaves the id of the child that was
    // not found for the message below.
    int id = WidgetIds.restaurant_image;
    missingId: {
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = WidgetIds.name_text;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = WidgetIds.address_text;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = WidgetIds.distance_text;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = WidgetIds.time_text;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = WidgetIds.category_text;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = WidgetIds.delivery_fee_text;
      TextView deliveryFee = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFee == null) {
        break missingId;
      }

      id = WidgetIds.discount_text;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = WidgetIds.review_count_text;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      // The rating view is checked after the review count and before the status, which only
      // affects which id is reported when several are absent.
      id = WidgetIds.rating_text;
      RatingTextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = WidgetIds.status_text;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root is passed both as root and as container; this cast repeats the one made at the
      // start.
      return new ItemRatedFoodBinding((ConstraintLayout) rootView, container, image, name, address,
          distance, time, category, deliveryFee, discount, reviewCount, rating, status);
    }
    // Reports the first required view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
