/*
 * Wraps the inflated order_placed layout so callers reach its root LinearLayout and its
 * track-order button through fields instead of repeated lookups. Both inflate overloads end in
 * bind, which looks up the button and casts the root. If the button is absent, bind throws. If the
 * layout's root is not a LinearLayout, the cast in bind throws ClassCastException.
 */
package com.galvedex.food.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvedex.food.R;

/**
 * Views of the order-placed screen: the track-order button below the confirmation.
 */
public final class OrderPlacedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTrackOrder;

  private OrderPlacedBinding(@NonNull LinearLayout rootView, @NonNull Button btnTrackOrder) {
    this.rootView = rootView;
    this.btnTrackOrder = btnTrackOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderPlacedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderPlacedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root takes its layout params from
    // parent while the attach is done below. Setting attachToParent to true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.order_placed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPlacedBinding bind(@NonNull View rootView) {
    int id = R.id.btnTrackOrder;
    Button btnTrackOrder = ViewBindings.findChildViewById(rootView, id);
    // A layout without btnTrackOrder fails at once, with the full resource name of the missing id
    // in the message.
    if (btnTrackOrder == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new OrderPlacedBinding((LinearLayout) rootView, btnTrackOrder);
  }
}
