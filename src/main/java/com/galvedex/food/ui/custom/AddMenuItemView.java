/*
 * Quantity stepper for a menu item. At zero it shows only a tappable label. Above zero it shows a
 * container with add and remove icons around an animated ticker. Clicks never change the count
 * themselves: they only call the Callback, and the owner must push the new value back through
 * updateQuantity. Listeners, the ticker font and the initial state are set up only outside edit
 * mode.
 */
package com.galvedex.food.ui.custom;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.robinhood.ticker.TickerView;

import app.binding.TickerItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.res.ViewIds;

import app.util.ViewUtils;

public final class AddMenuItemView extends RelativeLayout {

  /**
   * Notified of taps. The view does not update its own quantity in response.
   */
  public interface Callback {
    void onAdd();

    void onRemove();
  }

  /**
   * Bits in the mask choose defaults: bit 2 replaces attrs with null and bit 4 replaces the style
   * with 0. For example, a mask of 6 gives (context, null, 0).
   */
  public AddMenuItemView(
      final Context context,
      final AttributeSet attrs,
      final int defaultAttribute,
      final int i,
      final DefaultConstructorMarker defConstructorMarker) {
    this(
        context,
        ((i & 2) != 0) ? (AttributeSet) null : attrs,
        ((i & 4) != 0) ? 0 : defaultAttribute);
  }

  private TickerItemBinding binding;
  private int quantity;
  private Callback callback;

  /**
   * The label acts as the add button only while the quantity is zero. At any other count a tap
   * does nothing.
   */
  private static final void onQuantityClick(final AddMenuItemView this$0, final View it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    if (this$0.quantity == 0) {
      Intrinsics.checkNotNullExpressionValue(it, "it");
      ViewUtils.animateClick(it);
      Callback callback = this$0.callback;
      if (callback != null) {
        callback.onAdd();
      }
    }
  }

  private static final void onAddClick(final AddMenuItemView this$0, final View it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullExpressionValue(it, "it");
    ViewUtils.animateClick(it);
    Callback callback = this$0.callback;
    if (callback != null) {
      callback.onAdd();
    }
  }

  private static final void onRemoveClick(AddMenuItemView this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullExpressionValue(it, "it");
    ViewUtils.animateClick(it);
    Callback callback = this$0.callback;
    if (callback != null) {
      callback.onRemove();
    }
  }

  /**
   * Only a change that ends at 0 or 1 is animated, with a 150 ms AutoTransition. For example, 0 to
   * 1 and 2 to 1 animate, but 1 to 2 does not, and updating to the value already shown never
   * animates.
   */
  public final void updateQuantity(final int newQuantity, final boolean animate) {
    if ((this.quantity != newQuantity) && (newQuantity == 0 || newQuantity == 1)) {
      // animate only when the quantity changes to 0 or 1
      RelativeLayout container = this.getBinding().container;
      Transition transition = new AutoTransition();
      transition.setDuration(150L);
      TransitionManager.beginDelayedTransition(container, transition);
    }

    // A positive count enables the icons and shows the ticker container. The container itself is
    // disabled, and the label is hidden.
    if (newQuantity > 0) {
      this.getBinding().imageLeft.setEnabled(true);
      this.getBinding().imageRight.setEnabled(true);
      this.getBinding().container.setEnabled(false);
      // Stored before the ticker update. onQuantityClick reads this field to decide whether the
      // label adds.
      this.quantity = newQuantity;
      this.getBinding().ticker.setText(String.valueOf(newQuantity), animate);
      ImageView addImageView = this.getBinding().imageLeft;
      Intrinsics.checkNotNullExpressionValue(addImageView, "binding.ivAdd");
      ViewUtils.visible(addImageView);
      ImageView removeImageView = this.getBinding().imageRight;
      Intrinsics.checkNotNullExpressionValue(removeImageView, "binding.ivRemove");
      ViewUtils.visible(removeImageView);
      TickerView quantityTicker = this.getBinding().ticker;
      Intrinsics.checkNotNullExpressionValue(quantityTicker, "binding.quantityTicker");
      ViewUtils.visible(quantityTicker);

      RelativeLayout rlRoot = this.getBinding().container;
      Intrinsics.checkNotNullExpressionValue(rlRoot, "binding.rlRoot");
      ViewUtils.visible(rlRoot);

      TextView quantityTextview = this.getBinding().label;
      Intrinsics.checkNotNullExpressionValue(quantityTextview, "binding.tvQuantity");
      ViewUtils.gone(quantityTextview);
    }
    else {
      this.getBinding().imageLeft.setEnabled(false);
      this.getBinding().imageRight.setEnabled(false);
      this.getBinding().container.setEnabled(true);
      this.quantity = 0;
      this.getBinding().ticker.setText(String.valueOf(newQuantity));
      RelativeLayout rlRoot = this.getBinding().container;
      Intrinsics.checkNotNullExpressionValue(rlRoot, "binding.rlRoot");
      ViewUtils.gone(rlRoot);

      TextView quantityTextview = this.getBinding().label;
      Intrinsics.checkNotNullExpressionValue(quantityTextview, "binding.tvQuantity");
      ViewUtils.visible(quantityTextview);
    }
  }

  public AddMenuItemView(
      final Context context,
      final AttributeSet attrs,
      final int defaultAttribute) {
    super(context, attrs, defaultAttribute);
    Intrinsics.checkNotNullParameter(context, "context");

    // Inflated and attached to this view before anything else, because getBinding throws if the
    // field is still null.
    binding = TickerItemBinding.inflate(LayoutInflater.from(context), this, true);

    if (!isInEditMode()) {
      // The starting quantity is 0 and equals the field, so no transition runs; this only sets up
      // the zero-state visibility.
      updateQuantity(this.quantity, false);

      // The ticker uses a font resource loaded through ResourcesCompat; the label keeps its font
      // from the layout.
      final Typeface secondary =
          ResourcesCompat.getFont(context, ViewIds.secondaryViewId);
      getBinding().ticker.setTypeface(secondary);

      getBinding().label.setOnClickListener(__ -> onQuantityClick(this, __));
      getBinding().imageLeft.setOnClickListener(__ -> onAddClick(this, __));
      getBinding().imageRight.setOnClickListener(__ -> onRemoveClick(this, __));
    }
  }

  public AddMenuItemView(
      final Context context,
      final AttributeSet attrs) {
    this(
        context,
        attrs,
        0);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  /**
   * Throws if the binding has not been inflated yet.
   */
  private TickerItemBinding getBinding() {
    TickerItemBinding binding = this.binding;
    Intrinsics.checkNotNull(binding);
    return binding;
  }

  public final void setCallback(final Callback callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.callback = callback;
  }
}
