/*
 * Holds typed references to the views of an action-sheet layout whose root is a LinearLayout: two
 * buttons, an image and two text views. The inflate methods build the view tree from
 * ResourceIds.actionSheet and pass its root to bind. bind looks up each child by id and either
 * returns a complete binding or throws. Callers then read the public fields and call getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class ActionSheetBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which returns it typed as LinearLayout.
   */
  private final LinearLayout rootView;

  public final MaterialButton buttonOne;

  public final MaterialButton buttonTwo;

  public final ImageView imageOne;

  public final TextView textOne;

  public final TextView textTwo;

  private ActionSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonOne,
      @NonNull MaterialButton buttonTwo, @NonNull ImageView imageOne, @NonNull TextView textOne,
      @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.imageOne = imageOne;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the five children in field order and builds the binding only when all are found. The
   * root must be a LinearLayout, or the cast at the return throws ClassCastException. If the image
   * is absent, the two buttons are found first, id holds actionSheetImageOne at the break, and the
   * message names that resource.
   */
  @NonNull
  public static ActionSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = WidgetIds.actionSheetButtonOne;
      MaterialButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = WidgetIds.actionSheetButtonTwo;
      MaterialButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = WidgetIds.actionSheetImageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = WidgetIds.actionSheetTextOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = WidgetIds.actionSheetTextTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      return new ActionSheetBinding((LinearLayout) rootView, buttonOne, buttonTwo, imageOne,
          textOne, textTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the inflated root are not turned into LayoutParams
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built. attachToRoot stays false so inflate
    // returns the new root rather than the parent, which is the view bind needs. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(ResourceIds.actionSheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
