/*
 * Binds an already inflated cart bill row; this class has no inflate method, so the caller
 * supplies the view. bind looks up fifteen children one after another: the divider, the item total
 * and seven label-and-amount pairs ending with the total. Each lookup must succeed before the next
 * runs. The root is cast only once every child is found, and the private constructor then fills
 * the public fields that callers write amounts into.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Binds the cart bill row: a top divider and the label and amount of each charge, all required.
 */
public final class CartBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View dividerTop;

  /**
   * The item total is the only amount here bound without a matching label field.
   */
  @NonNull
  public final TextView tvItemTotal;

  /**
   * Each charge has its label and its amount as two separate fields. Nothing in this binding ties
   * their text or visibility together.
   */
  @NonNull
  public final TextView tvLabelOfferDiscount;

  @NonNull
  public final TextView tvOfferDiscount;

  @NonNull
  public final TextView tvLabelCoupon;

  @NonNull
  public final TextView tvCouponDeduction;

  @NonNull
  public final TextView tvLabelRestaurantCharges;

  @NonNull
  public final TextView tvRestaurantCharges;

  @NonNull
  public final TextView tvLabelDeliveryCharges;

  @NonNull
  public final TextView tvDeliveryCharges;

  @NonNull
  public final TextView tvLabelWallet;

  @NonNull
  public final TextView tvWalletAmount;

  /**
   * The capital F matches the id R.id.tvLabelPlatFormFee that bind reads, while the amount field
   * and its id use tvPlatformFee.
   */
  @NonNull
  public final TextView tvLabelPlatFormFee;

  @NonNull
  public final TextView tvPlatformFee;

  @NonNull
  public final TextView tvTotal;

  /**
   * Fourteen parameters share the TextView type, so passing two of them in swapped order still
   * compiles and stores the wrong view in a field. The argument order in bind must match this
   * list.
   */
  private CartBillBinding(@NonNull LinearLayout rootView, @NonNull View dividerTop, @NonNull TextView tvItemTotal, @NonNull TextView tvLabelOfferDiscount, @NonNull TextView tvOfferDiscount, @NonNull TextView tvLabelCoupon, @NonNull TextView tvCouponDeduction, @NonNull TextView tvLabelRestaurantCharges, @NonNull TextView tvRestaurantCharges, @NonNull TextView tvLabelDeliveryCharges, @NonNull TextView tvDeliveryCharges, @NonNull TextView tvLabelWallet, @NonNull TextView tvWalletAmount, @NonNull TextView tvLabelPlatFormFee, @NonNull TextView tvPlatformFee, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.dividerTop = dividerTop;
    this.tvItemTotal = tvItemTotal;
    this.tvLabelOfferDiscount = tvLabelOfferDiscount;
    this.tvOfferDiscount = tvOfferDiscount;
    this.tvLabelCoupon = tvLabelCoupon;
    this.tvCouponDeduction = tvCouponDeduction;
    this.tvLabelRestaurantCharges = tvLabelRestaurantCharges;
    this.tvRestaurantCharges = tvRestaurantCharges;
    this.tvLabelDeliveryCharges = tvLabelDeliveryCharges;
    this.tvDeliveryCharges = tvDeliveryCharges;
    this.tvLabelWallet = tvLabelWallet;
    this.tvWalletAmount = tvWalletAmount;
    this.tvLabelPlatFormFee = tvLabelPlatFormFee;
    this.tvPlatformFee = tvPlatformFee;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartBillBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dividerTop;
      // findChildViewById searches only the views under rootView, not rootView itself.
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.tvItemTotal;
      // The generic lookup result is cast to TextView on assignment. A view of another class under
      // this id throws ClassCastException rather than the missing-view error.
      TextView tvItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTotal == null) {
        break missingId;
      }

      id = R.id.tvLabelOfferDiscount;
      TextView tvLabelOfferDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOfferDiscount == null) {
        break missingId;
      }

      id = R.id.tvOfferDiscount;
      TextView tvOfferDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferDiscount == null) {
        break missingId;
      }

      id = R.id.tvLabelCoupon;
      TextView tvLabelCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCoupon == null) {
        break missingId;
      }

      id = R.id.tvCouponDeduction;
      TextView tvCouponDeduction = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDeduction == null) {
        break missingId;
      }

      id = R.id.tvLabelRestaurantCharges;
      TextView tvLabelRestaurantCharges = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelRestaurantCharges == null) {
        break missingId;
      }

      id = R.id.tvRestaurantCharges;
      TextView tvRestaurantCharges = ViewBindings.findChildViewById(rootView, id);
      if (tvRestaurantCharges == null) {
        break missingId;
      }

      id = R.id.tvLabelDeliveryCharges;
      TextView tvLabelDeliveryCharges = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDeliveryCharges == null) {
        break missingId;
      }

      id = R.id.tvDeliveryCharges;
      TextView tvDeliveryCharges = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCharges == null) {
        break missingId;
      }

      id = R.id.tvLabelWallet;
      TextView tvLabelWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelWallet == null) {
        break missingId;
      }

      id = R.id.tvWalletAmount;
      TextView tvWalletAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletAmount == null) {
        break missingId;
      }

      id = R.id.tvLabelPlatFormFee;
      TextView tvLabelPlatFormFee = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPlatFormFee == null) {
        break missingId;
      }

      id = R.id.tvPlatformFee;
      TextView tvPlatformFee = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformFee == null) {
        break missingId;
      }

      // tvTotal is checked last, so when it is the only absent view, all fourteen earlier lookups
      // run before the throw.
      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup succeeds, so an absent child is
      // reported before a wrong root type.
      return new CartBillBinding((LinearLayout) rootView, dividerTop, tvItemTotal, tvLabelOfferDiscount, tvOfferDiscount, tvLabelCoupon, tvCouponDeduction, tvLabelRestaurantCharges, tvRestaurantCharges, tvLabelDeliveryCharges, tvDeliveryCharges, tvLabelWallet, tvWalletAmount, tvLabelPlatFormFee, tvPlatformFee, tvTotal);
    }
    // getResourceName turns the int id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
