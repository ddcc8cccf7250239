/*
 * Binds a food row under a ConstraintLayout root to an image, a title, a subtitle and a price
 * text. Only bind is provided; it takes an inflated view, looks the four children up by id in
 * order and throws, naming the id, on the first one not found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class ItemFoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Declared as plain TextView while the title and subtitle are AppCompatTextView, so the price
   * view only needs to be some TextView.
   */
  @NonNull
  public final TextView priceText;

  private ItemFoodBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull TextView priceText) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodBinding bind(@NonNull View rootView) {
    // The image is found under food_image; id carries the latest attempted id, so a break reports
    // the one that failed.
    int id = WidgetIds.food_image;
    missingId: {
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = WidgetIds.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = WidgetIds.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = WidgetIds.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Cast to ConstraintLayout after all lookups; another root type throws ClassCastException.
      return new ItemFoodBinding((ConstraintLayout) rootView, image, titleText, subtitleText,
          priceText);
    }
    // Reports the first required view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
