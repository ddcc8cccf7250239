/*
 * Holds typed references to a card layout rooted in a RelativeLayout: three images, two nested
 * linear layouts and two text views. inflate builds the tree from ResourceIds.card and passes its
 * root to bind. bind resolves every child by id or throws, so a returned binding only holds views
 * that were found and callers can use each field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class CardBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final ImageView imageThree;

  /**
   * Container views are bound like any other child, so a missing linear layout fails binding just
   * as a missing text view does.
   */
  public final LinearLayout linearLayoutOne;

  public final LinearLayout linearLayoutTwo;

  public final TextView textOne;

  public final TextView textTwo;

  private CardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull LinearLayout linearLayoutOne, @NonNull LinearLayout linearLayoutTwo,
      @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.linearLayoutOne = linearLayoutOne;
    this.linearLayoutTwo = linearLayoutTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves the seven ids in a fixed order and stops at the first absent one, so only that one is
   * reported even when several are missing. With cardImageTwo and cardTextOne both absent, the
   * message names only cardImageTwo. The root is cast to RelativeLayout only after every lookup
   * succeeds.
   */
  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = WidgetIds.cardImageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = WidgetIds.cardImageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = WidgetIds.cardImageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = WidgetIds.cardLinearLayoutOne;
      LinearLayout linearLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOne == null) {
        break missingId;
      }

      id = WidgetIds.cardLinearLayoutTwo;
      LinearLayout linearLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTwo == null) {
        break missingId;
      }

      id = WidgetIds.cardTextOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = WidgetIds.cardTextTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      return new CardBinding((RelativeLayout) rootView, imageOne, imageTwo, imageThree,
          linearLayoutOne, linearLayoutTwo, textOne, textTwo);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * There is no overload without a parent here, so callers pass a parent or null themselves.
   */
  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind. Adding it to
    // parent afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds.card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
