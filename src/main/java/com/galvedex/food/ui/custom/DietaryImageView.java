/*
 * An image view that shows one of three drawables for the type codes 0, 1 and 2. For null or any
 * other code it hides itself.
 */
package com.galvedex.food.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.res.DrawableRes;

import app.util.ViewUtils;

public final class DietaryImageView extends AppCompatImageView {
  public DietaryImageView(
      final Context context,
      final AttributeSet attrs,
      final int defStyleAttr,
      final int i,
      final DefaultConstructorMarker defConstructorMarker) {
    // Bits in the mask choose defaults: bit 2 replaces attrs with null and bit 4 replaces the
    // style with 0.
    this(
        context,
        ((i & 2) != 0) ? (AttributeSet) null : attrs,
        ((i & 4) != 0) ? 0 : defStyleAttr);
  }

  public final void setType(final Integer type) {
    // Null is checked before each comparison, so unboxing never throws. Every branch sets
    // visibility explicitly, so a view hidden earlier reappears when a valid code arrives.
    if (type != null && type == 1) {
      ViewUtils.visible(this);
      setImageResource(DrawableRes.dietaryIcon1);
    }
    else if (type != null && type == 0) {
      ViewUtils.visible(this);
      setImageResource(DrawableRes.dietaryIcon0);
    }
    else if (type != null && type == 2) {
      ViewUtils.visible(this);
      setImageResource(DrawableRes.dietaryIcon2);
    }
    else {
      ViewUtils.gone(this);
    }
  }

  public DietaryImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  public DietaryImageView(final Context context, final AttributeSet attrs) {
    this(
        context,
        attrs,
        0);
    Intrinsics.checkNotNullParameter(context, "context");
  }
}
