/*
 * Binds a RelativeLayout-rooted row to its check box, dietary image, radio button and price text,
 * and holds each as a public final field. The static bind looks up each child by id in a fixed
 * order. The first child that is absent stops the lookup with a NullPointerException naming that
 * id's resource name, and the binding is built only when every child is found.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.galvedex.food.ui.custom.DietaryImageView;
import com.galvedex.food.ui.custom.PriceTextView;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DietaryMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final DietaryImageView dietaryImage;

  @NonNull
  public final PriceTextView priceText;

  @NonNull
  public final MaterialRadioButton radioButton;

  /**
   * This is not a child lookup: bind sets it to the root view itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout container;

  private DietaryMenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCheckBox checkBox, @NonNull DietaryImageView dietaryImage,
      @NonNull MaterialRadioButton radioButton, @NonNull RelativeLayout container,
      @NonNull PriceTextView priceText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.dietaryImage = dietaryImage;
    this.radioButton = radioButton;
    this.container = container;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DietaryMenuItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // For example, if the radio button is absent, the lookup stops with id still at
    // R.id.radioButton, and the price text is never searched for.
    missingId: {
      id = R.id.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dietaryImage;
      DietaryImageView dietaryImage = ViewBindings.findChildViewById(rootView, id);
      if (dietaryImage == null) {
        break missingId;
      }

      id = R.id.radioButton;
      MaterialRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout, so any other view type throws
      // ClassCastException here instead of the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.priceText;
      PriceTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      return new DietaryMenuItemBinding((RelativeLayout) rootView, checkBox, dietaryImage,
          radioButton, container, priceText);
    }
    // Control reaches this line only through a break, so id always holds the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
