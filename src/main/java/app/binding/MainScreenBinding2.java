/*
 * Holds typed references to a main screen rooted in a ConstraintLayout. It holds a button, an
 * error view, a text field, a TextInputLayout, an image, a nested linear layout, three rating
 * bars, three recycler views, eleven text views and a view flipper. inflate builds the tree from
 * ResourceIds.mainScreen and passes the root to bind. bind resolves twenty-four children by id and
 * throws on the first absent one. Once built, the binding gives callers every one of those views
 * through final public fields, plus the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.ui.custom.ErrorView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.galvedex.food.ui.custom.ClearFocusTextInputEditText;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class MainScreenBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton buttonOne;

  /**
   * Since this is the root itself, layout changes made through this field apply to the whole
   * screen.
   */
  public final ConstraintLayout constraintLayoutOne;

  public final ErrorView errorView;

  /**
   * editTextOne and textInputOne are resolved by separate ids and stored separately, so code that
   * needs both reads two fields.
   */
  public final ClearFocusTextInputEditText editTextOne;

  public final ImageView imageOne;

  public final LinearLayout linearLayoutOne;

  public final AppCompatRatingBar ratingBarOne;

  public final AppCompatRatingBar ratingBarTwo;

  public final AppCompatRatingBar ratingBarThree;

  /**
   * Each of the three RecyclerView fields needs its own adapter and layout manager set by the
   * caller before it shows any items.
   */
  public final RecyclerView recyclerViewOne;

  public final RecyclerView recyclerViewTwo;

  public final RecyclerView recyclerViewThree;

  public final TextInputLayout textInputOne;

  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final TextView textFour;

  public final TextView textFive;

  public final TextView textSix;

  public final TextView textSeven;

  public final TextView textEight;

  public final TextView textNine;

  public final TextView textTen;

  public final TextView textEleven;

  /**
   * The flipper is bound like any other child; nothing here chooses which of its children is
   * showing.
   */
  public final ViewFlipper viewFlipperOne;

  /**
   * Takes the root and twenty-five views, with the argument order matching the field order used by
   * bind. Several parameters share a type (eleven TextViews, three RecyclerViews, three rating
   * bars), so a swapped argument would still compile and put a view into the wrong field.
   */
  private MainScreenBinding2(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonOne,
      @NonNull ConstraintLayout constraintLayoutOne, @NonNull ErrorView errorView,
      @NonNull ClearFocusTextInputEditText editTextOne, @NonNull ImageView imageOne,
      @NonNull LinearLayout linearLayoutOne, @NonNull AppCompatRatingBar ratingBarOne,
      @NonNull AppCompatRatingBar ratingBarTwo, @NonNull AppCompatRatingBar ratingBarThree,
      @NonNull RecyclerView recyclerViewOne, @NonNull RecyclerView recyclerViewTwo,
      @NonNull RecyclerView recyclerViewThree, @NonNull TextInputLayout textInputOne,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
      @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix,
      @NonNull TextView textSeven, @NonNull TextView textEight, @NonNull TextView textNine,
      @NonNull TextView textTen, @NonNull TextView textEleven,
      @NonNull ViewFlipper viewFlipperOne) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.constraintLayoutOne = constraintLayoutOne;
    this.errorView = errorView;
    this.editTextOne = editTextOne;
    this.imageOne = imageOne;
    this.linearLayoutOne = linearLayoutOne;
    this.ratingBarOne = ratingBarOne;
    this.ratingBarTwo = ratingBarTwo;
    this.ratingBarThree = ratingBarThree;
    this.recyclerViewOne = recyclerViewOne;
    this.recyclerViewTwo = recyclerViewTwo;
    this.recyclerViewThree = recyclerViewThree;
    this.textInputOne = textInputOne;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.viewFlipperOne = viewFlipperOne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the button first, then takes the root as constraintLayoutOne without a lookup, so that
   * field can never be the cause of a failure. The remaining twenty-three ids follow in field
   * order. Example: if mainScreenTextSeven is missing, the eighteen lookups before it succeed and
   * the exception names that resource.
   */
  @NonNull
  public static MainScreenBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = WidgetIds.mainScreenButtonOne;
      MaterialButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      // The root layout is exposed a second time as its own field.
      ConstraintLayout constraintLayoutOne = (ConstraintLayout) rootView;

      // The cast above runs before this lookup, so a root of another type throws
      // ClassCastException even if every child would have been found.
      id = WidgetIds.mainScreenErrorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenEditTextOne;
      ClearFocusTextInputEditText editTextOne = ViewBindings.findChildViewById(rootView, id);
      if (editTextOne == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenImageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenLinearLayoutOne;
      LinearLayout linearLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOne == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenRatingBarOne;
      AppCompatRatingBar ratingBarOne = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarOne == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenRatingBarTwo;
      AppCompatRatingBar ratingBarTwo = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarTwo == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenRatingBarThree;
      AppCompatRatingBar ratingBarThree = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarThree == null) {
        break missingId;
      }

      // A view whose visibility is GONE is still found by its id, so these lookups fail only when
      // a view is absent from the layout, not when it is hidden.
      id = WidgetIds.mainScreenRecyclerViewOne;
      RecyclerView recyclerViewOne = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOne == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenRecyclerViewTwo;
      RecyclerView recyclerViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTwo == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenRecyclerViewThree;
      RecyclerView recyclerViewThree = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewThree == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenTextInputOne;
      TextInputLayout textInputOne = ViewBindings.findChildViewById(rootView, id);
      if (textInputOne == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenTextOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenTextTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenTextThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenTextFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenTextFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenTextSix;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenTextSeven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenTextEight;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenTextNine;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenTextTen;
      TextView textTen = ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenTextEleven;
      TextView textEleven = ViewBindings.findChildViewById(rootView, id);
      if (textEleven == null) {
        break missingId;
      }

      id = WidgetIds.mainScreenViewFlipperOne;
      ViewFlipper viewFlipperOne = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipperOne == null) {
        break missingId;
      }

      // constraintLayoutOne fills both the root slot and the field slot, so getRoot() and
      // constraintLayoutOne are the same object in every instance.
      return new MainScreenBinding2(constraintLayoutOne, buttonOne, constraintLayoutOne,
          errorView, editTextOne, imageOne, linearLayoutOne, ratingBarOne, ratingBarTwo,
          ratingBarThree, recyclerViewOne, recyclerViewTwo, recyclerViewThree, textInputOne,
          textOne, textTwo, textThree, textFour, textFive, textSix, textSeven, textEight, textNine,
          textTen, textEleven, viewFlipperOne);
    }
    // id holds whichever constant was assigned last before the break, so the message names exactly
    // one missing view even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout itself, which bind needs.
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(ResourceIds.mainScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
