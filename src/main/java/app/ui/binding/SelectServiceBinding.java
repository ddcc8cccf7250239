/*
 * Holds typed references to the views of the activity_select_service layout. Both inflate
 * overloads end in bind: the short one inflates without a parent, and the long one can attach the
 * result to a parent first. bind looks up thirteen children by id in declaration order and throws
 * on the first one that is missing. It casts the root to ScrollView only when it builds the
 * instance. Fields are final and assigned once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gatoes.R;
import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

// View binding for the activity_select_service layout
public final class SelectServiceBinding implements ViewBinding {
  /**
   * The root is a ScrollView, and all thirteen bound views are found beneath it.
   */
  @NonNull
  private final ScrollView root;

  /**
   * Typed as a plain TextView despite the btn prefix, so only TextView methods are available on it
   * without a cast; the same holds for btnEnglish.
   */
  @NonNull
  public final TextView btnArabic;

  @NonNull
  public final TextView btnEnglish;

  /**
   * Declared as MaterialCardView, so the referenced view is the card itself; btnGrocery has the
   * same type.
   */
  @NonNull
  public final MaterialCardView btnFood;

  @NonNull
  public final MaterialCardView btnGrocery;

  /**
   * The declared type must match the view in the layout; findChildViewById returns a generic view
   * type, and a mismatch throws ClassCastException at the assignment in bind.
   */
  @NonNull
  public final RoundedImageView ivFood;

  @NonNull
  public final ImageView ivFoodArrow;

  @NonNull
  public final RoundedImageView ivGrocery;

  @NonNull
  public final ImageView ivGroceryArrow;

  @NonNull
  public final LinearLayout llFoodContent;

  @NonNull
  public final LinearLayout llGroceryContent;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final TextView tvLabelMessage;

  @NonNull
  public final TextView tvLabelWelcomeTo;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup succeeded.
   */
  private SelectServiceBinding(@NonNull ScrollView root, @NonNull TextView btnArabic,
      @NonNull TextView btnEnglish, @NonNull MaterialCardView btnFood,
      @NonNull MaterialCardView btnGrocery, @NonNull RoundedImageView ivFood,
      @NonNull ImageView ivFoodArrow, @NonNull RoundedImageView ivGrocery,
      @NonNull ImageView ivGroceryArrow, @NonNull LinearLayout llFoodContent,
      @NonNull LinearLayout llGroceryContent, @NonNull LinearLayout llLanguage,
      @NonNull TextView tvLabelMessage, @NonNull TextView tvLabelWelcomeTo) {
    this.root = root;
    this.btnArabic = btnArabic;
    this.btnEnglish = btnEnglish;
    this.btnFood = btnFood;
    this.btnGrocery = btnGrocery;
    this.ivFood = ivFood;
    this.ivFoodArrow = ivFoodArrow;
    this.ivGrocery = ivGrocery;
    this.ivGroceryArrow = ivGroceryArrow;
    this.llFoodContent = llFoodContent;
    this.llGroceryContent = llGroceryContent;
    this.llLanguage = llLanguage;
    this.tvLabelMessage = tvLabelMessage;
    this.tvLabelWelcomeTo = tvLabelWelcomeTo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and is not
   * attached to one.
   */
  @NonNull
  public static SelectServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand below means bind always
    // receives the inflated root, never the parent.
    View root = inflater.inflate(R.layout.activity_select_service, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectServiceBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the missing view for the
    // error message.
    int id;
    // A break from any check below skips the return and falls through to the exception, so only
    // the first missing view in this order is reported.
    missingId: {
      id = R.id.btnArabic;
      TextView btnArabic = ViewBindings.findChildViewById(rootView, id);
      if (btnArabic == null) {
        break missingId;
      }

      id = R.id.btnEnglish;
      TextView btnEnglish = ViewBindings.findChildViewById(rootView, id);
      if (btnEnglish == null) {
        break missingId;
      }

      id = R.id.btnFood;
      MaterialCardView btnFood = ViewBindings.findChildViewById(rootView, id);
      if (btnFood == null) {
        break missingId;
      }

      id = R.id.btnGrocery;
      MaterialCardView btnGrocery = ViewBindings.findChildViewById(rootView, id);
      if (btnGrocery == null) {
        break missingId;
      }

      id = R.id.ivFood;
      RoundedImageView ivFood = ViewBindings.findChildViewById(rootView, id);
      if (ivFood == null) {
        break missingId;
      }

      id = R.id.ivFoodArrow;
      ImageView ivFoodArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodArrow == null) {
        break missingId;
      }

      id = R.id.ivGrocery;
      RoundedImageView ivGrocery = ViewBindings.findChildViewById(rootView, id);
      if (ivGrocery == null) {
        break missingId;
      }

      id = R.id.ivGroceryArrow;
      ImageView ivGroceryArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGroceryArrow == null) {
        break missingId;
      }

      id = R.id.llFoodContent;
      LinearLayout llFoodContent = ViewBindings.findChildViewById(rootView, id);
      if (llFoodContent == null) {
        break missingId;
      }

      id = R.id.llGroceryContent;
      LinearLayout llGroceryContent = ViewBindings.findChildViewById(rootView, id);
      if (llGroceryContent == null) {
        break missingId;
      }

      id = R.id.llLanguage;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.tvLabelMessage;
      TextView tvLabelMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMessage == null) {
        break missingId;
      }

      id = R.id.tvLabelWelcomeTo;
      TextView tvLabelWelcomeTo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelWelcomeTo == null) {
        break missingId;
      }

      // Reached only once all thirteen lookups succeeded. The root is cast to ScrollView here, so
      // a tree with a different root type throws ClassCastException.
      return new SelectServiceBinding((ScrollView) rootView, btnArabic, btnEnglish, btnFood,
          btnGrocery, ivFood, ivFoodArrow, ivGrocery, ivGroceryArrow, llFoodContent,
          llGroceryContent, llLanguage, tvLabelMessage, tvLabelWelcomeTo);
    }
    // getResourceName gives a name such as package:id/llLanguage, which is clearer in the
    // exception than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
