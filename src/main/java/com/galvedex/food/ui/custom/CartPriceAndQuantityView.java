/*
 * Shows a single line built from the current quantity, price and currency code, and hides the
 * whole view when the quantity is zero or negative. Every price or quantity setter rebuilds the
 * line at once, while setCurrencyCode only stores the code for the next rebuild.
 */
package com.galvedex.food.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pricing.PriceFormatter;

import app.binding.LabelPairBinding;

import kotlin.jvm.internal.Intrinsics;

import app.res.Plurals;

import app.util.ViewUtils;

public final class CartPriceAndQuantityView extends RelativeLayout {
  public CartPriceAndQuantityView(final Context context, final AttributeSet attr) {
    super(context, attr);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(attr, "attrs");

    binding = LabelPairBinding.inflate(LayoutInflater.from(getContext()), this, true);

    // The quantity starts at 0, so outside edit mode the view begins hidden.
    if (!isInEditMode()) {
      setQuantity(this.quantity);
    }
  }

  private LabelPairBinding binding;
  private double price;
  private int quantity;
  private String currencyCode;

  /**
   * The plural resource is chosen by the count, which is also passed as a string argument together
   * with the formatted price. For example, a quantity of 2 picks the plural form for 2 and fills
   * in "2" and the price text.
   */
  private void refreshText() {
    if (quantity <= 0) {
      ViewUtils.gone(this);
    } else {
      ViewUtils.visible(this);
      TextView textView = getBinding().subtitleText;
      int pluralRes = Plurals.quantityItems;
      int count = quantity;

      String priceWithCurrencyCode =
          PriceFormatter.format(PriceFormatter.INSTANCE, price, null, null, currencyCode, 0, 6, null);

      String text = getResources().getQuantityString(
          pluralRes,
          count,
          String.valueOf(count),
          priceWithCurrencyCode);
      textView.setText(text);
    }
  }

  public final void setPriceAndQuantity(final double price, final int quantity) {
    this.quantity = quantity;
    this.price = price;
    refreshText();
  }

  public final void setPrice(final double price) {
    this.price = price;
    refreshText();
  }

  public final void setQuantity(final int quantity) {
    this.quantity = quantity;
    refreshText();
  }

  private LabelPairBinding getBinding() {
    LabelPairBinding binding = this.binding;
    Intrinsics.checkNotNull(binding);
    return binding;
  }

  /**
   * The text is not rebuilt here, so a new code appears only after the next price or quantity
   * update.
   */
  public final void setCurrencyCode(final String currencyCode) {
    this.currencyCode = currencyCode;
  }
}
