/*
 * Binds the views of the confirm_delivery_address layout to typed fields. inflate creates the
 * layout, optionally adds it to a parent, and hands the root to bind. bind looks up each required
 * view by id and builds the binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.galvedex.food.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvedex.food.R;

/**
 * Views of the confirm-delivery-address screen: the toolbar, the overlay and marker over the map,
 * the locate button and the address panel with its two buttons.
 */
public final class ConfirmDeliveryAddressBinding implements ViewBinding {
  /**
   * The layout root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChangeAddress;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageButton btnLocate;

  @NonNull
  public final ImageView ivMarker;

  @NonNull
  public final View mapOverlay;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPrimaryAddress;

  @NonNull
  public final TextView tvSecondaryAddress;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ConfirmDeliveryAddressBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChangeAddress, @NonNull Button btnConfirm, @NonNull ImageButton btnLocate,
      @NonNull ImageView ivMarker, @NonNull View mapOverlay, @NonNull Toolbar toolbar,
      @NonNull TextView tvPrimaryAddress, @NonNull TextView tvSecondaryAddress) {
    this.rootView = rootView;
    this.btnChangeAddress = btnChangeAddress;
    this.btnConfirm = btnConfirm;
    this.btnLocate = btnLocate;
    this.ivMarker = ivMarker;
    this.mapOverlay = mapOverlay;
    this.toolbar = toolbar;
    this.tvPrimaryAddress = tvPrimaryAddress;
    this.tvSecondaryAddress = tvSecondaryAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to apply to, and the view is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand. A true attachToParent
    // therefore needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.confirm_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDeliveryAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so a break reports the view being looked up. Lookups run in
      // a fixed order: if both btnConfirm and toolbar are missing, btnConfirm is named.
      id = R.id.btnChangeAddress;
      Button btnChangeAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAddress == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnLocate;
      ImageButton btnLocate = ViewBindings.findChildViewById(rootView, id);
      if (btnLocate == null) {
        break missingId;
      }

      id = R.id.ivMarker;
      ImageView ivMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivMarker == null) {
        break missingId;
      }

      id = R.id.mapOverlay;
      // Declared as a plain View, so a view of any class with this id is accepted.
      View mapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPrimaryAddress;
      TextView tvPrimaryAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimaryAddress == null) {
        break missingId;
      }

      id = R.id.tvSecondaryAddress;
      TextView tvSecondaryAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryAddress == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ConfirmDeliveryAddressBinding((LinearLayout) rootView, btnChangeAddress,
          btnConfirm, btnLocate, ivMarker, mapOverlay, toolbar, tvPrimaryAddress,
          tvSecondaryAddress);
    }
    // getResourceName returns the full package:type/entry name, which makes the missing view easy
    // to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
