/*
 * Holds typed references to a menu item row rooted in a ConstraintLayout: a constraint Barrier, an
 * add-item view, a rounded image and six text views. Only bind is provided. It resolves nine
 * children by id and throws, naming the first missing one. The constructor then maps the
 * positional text views onto named fields.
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
import com.galvedex.food.ui.custom.DietaryTextView;
import com.galvedex.food.ui.custom.PriceTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class MenuItemBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions other views and draws nothing, yet bind
   * still requires it like any visible child.
   */
  public final Barrier barrierOne;

  public final AddMenuItemView addMenuItem;

  public final RoundedImageView image;

  public final TextView descriptionText;

  public final DietaryTextView categoryText;

  public final TextView customisationsLabel;

  public final TextView titleText;

  public final TextView subtitleText;

  public final PriceTextView priceText;

  /**
   * Parameter names differ from field names: textOne becomes descriptionText, textTwo
   * categoryText, textThree customisationsLabel, textFour titleText, textFive subtitleText and
   * textSix priceText. Several share the TextView type, so reordering the arguments in bind would
   * compile and silently swap fields.
   */
  private MenuItemBinding2(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierOne,
      @NonNull AddMenuItemView addItemButton, @NonNull RoundedImageView imageOne,
      @NonNull TextView textOne, @NonNull DietaryTextView textTwo, @NonNull TextView textThree,
      @NonNull TextView textFour, @NonNull TextView textFive, @NonNull PriceTextView textSix) {
    this.rootView = rootView;
    this.barrierOne = barrierOne;
    this.addMenuItem = addItemButton;
    this.image = imageOne;
    this.descriptionText = textOne;
    this.categoryText = textTwo;
    this.customisationsLabel = textThree;
    this.titleText = textFour;
    this.subtitleText = textFive;
    this.priceText = textSix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in constructor order, barrier first. If only menuItemTextFour is missing, six
   * lookups succeed before it and the exception names menuItemTextFour, the id that backs
   * titleText.
   */
  @NonNull
  public static MenuItemBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = WidgetIds.menuItemBarrier;
      Barrier barrierOne = ViewBindings.findChildViewById(rootView, id);
      if (barrierOne == null) {
        break missingId;
      }

      id = WidgetIds.menuItemAddButton;
      AddMenuItemView addItemButton = ViewBindings.findChildViewById(rootView, id);
      if (addItemButton == null) {
        break missingId;
      }

      id = WidgetIds.menuItemImage;
      RoundedImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = WidgetIds.menuItemTextOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = WidgetIds.menuItemTextTwo;
      DietaryTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = WidgetIds.menuItemTextThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = WidgetIds.menuItemTextFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = WidgetIds.menuItemTextFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = WidgetIds.menuItemTextSix;
      PriceTextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      // Arguments follow the constructor's positional order, which decides which looked-up id
      // fills which named field.
      return new MenuItemBinding2((ConstraintLayout) rootView, barrierOne, addItemButton, imageOne,
          textOne, textTwo, textThree, textFour, textFive, textSix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
