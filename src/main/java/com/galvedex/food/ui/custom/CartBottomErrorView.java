/*
 * A titled message block with an optional icon and up to two buttons, filled from XML attributes
 * in the constructor or later through setters. Each text setter hides its view when given null or
 * blank text. The icon setter uses -1 to mean no icon. Click handling is attached separately
 * through the two listener setters.
 */
package com.galvedex.food.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.ActionItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.res.StyleableAttributes;

public final class CartBottomErrorView extends LinearLayout {
  /**
   * Bits in the mask choose defaults: bit 2 replaces attrs with null and bit 4 replaces the style
   * with 0.
   */
  public CartBottomErrorView(
      final Context context,
      final AttributeSet attrs,
      final int defStyleAttr,
      final int i,
      final DefaultConstructorMarker defConstructorMarker) {
    this(
        context,
        ((i & 2) != 0) ? (AttributeSet) null : attrs,
        ((i & 4) != 0) ? 0 : defStyleAttr);
  }

  private ActionItemBinding binding;

  /**
   * The title is shown in the subtitleText view, which is hidden when the title is null or only
   * whitespace.
   */
  public final void setTitle(final String title) {
    if (title == null || StringsKt.isBlank(title))
      getBinding().subtitleText.setVisibility(View.GONE);
    else {
      getBinding().subtitleText.setVisibility(View.VISIBLE);
      getBinding().subtitleText.setText(title);
    }
  }

  /**
   * The description goes to the titleText view and follows the same blank-hides rule as setTitle.
   */
  public final void setDescription(final String description) {
    if (description == null || StringsKt.isBlank(description))
      getBinding().titleText.setVisibility(View.GONE);
    else {
      getBinding().titleText.setVisibility(View.VISIBLE);
      getBinding().titleText.setText(description);
    }
  }

  /**
   * The text is applied even when the button is hidden, so a blank value also clears any earlier
   * label.
   */
  public final void setPrimaryButtonText(final String text) {
    if (text == null || StringsKt.isBlank(text)) {
      getBinding().primaryButton.setVisibility(View.GONE);
    }
    else {
      getBinding().primaryButton.setVisibility(View.VISIBLE);
    }
    getBinding().primaryButton.setText(text);
  }

  public final void setSecondaryButtonText(final String text) {
    if (text == null || StringsKt.isBlank(text))
      getBinding().secondaryButton.setVisibility(View.GONE);
    else {
      getBinding().secondaryButton.setVisibility(View.VISIBLE);
    }
    getBinding().secondaryButton.setText(text);
  }

  /**
   * -1 hides the icon. Any other value is used directly as a drawable resource id.
   */
  public final void setIcon(final int iconRes) {
    if (iconRes == -1)
      getBinding().icon.setVisibility(View.GONE);
    else {
      getBinding().icon.setVisibility(View.VISIBLE);
      getBinding().icon.setImageResource(iconRes);
    }
  }

  public CartBottomErrorView(
      final Context context,
      final AttributeSet attrs,
      final int defStyleAttr) {
    super(
        context,
        attrs,
        defStyleAttr);
    Intrinsics.checkNotNullParameter(context, "context");

    binding = ActionItemBinding.inflate(LayoutInflater.from(context), this, true);

    // Attributes are resolved against the given default style attribute, with no default style
    // resource.
    final TypedArray typedArray =
        context.obtainStyledAttributes(attrs, StyleableAttributes.CartBottomErrorView, defStyleAttr,
            0);
    Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026rorView, defStyleAttr, 0)");

    final String title =
        typedArray.getString(StyleableAttributes.title);
    setTitle(title);

    final String description =
        typedArray.getString(StyleableAttributes.description);
    setDescription(description);


    final String primaryButtonText =
        typedArray.getString(StyleableAttributes.primaryButtonText);
    setPrimaryButtonText(primaryButtonText);


    final String secondaryButtonText =
        typedArray.getString(StyleableAttributes.secondaryButtonText);
    setSecondaryButtonText(secondaryButtonText);

    // Returns -1 when the attribute is missing, which setIcon treats as no icon.
    final int icon =
        typedArray.getResourceId(StyleableAttributes.icon, -1);
    setIcon(icon);

    // The typed array must be returned once all values are read. Reading from it afterwards is not
    // allowed.
    typedArray.recycle();
  }

  public CartBottomErrorView(
      final Context context,
      final AttributeSet attrs) {
    this(
        context,
        attrs,
        0);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  private ActionItemBinding getBinding() {
    ActionItemBinding binding = this.binding;
    Intrinsics.checkNotNull(binding);
    return binding;
  }

  /**
   * Affects the description line, which lives in the titleText view.
   */
  public final void setDescriptionTextColor(final int color) {
    getBinding().titleText.setTextColor(color);
  }

  public final void setPrimaryClickListener(final OnClickListener listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");
    getBinding().primaryButton.setOnClickListener(listener);
  }

  public final void setSecondaryClickListener(final OnClickListener listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");
    getBinding().secondaryButton.setOnClickListener(listener);
  }


}
