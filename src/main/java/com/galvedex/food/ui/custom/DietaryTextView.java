/*
 * A text view that puts one of three drawables at its start edge for the type codes 0, 1 and 2.
 * For null or any other code it removes its compound drawables.
 */
package com.galvedex.food.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.res.DrawableRes;

public final class DietaryTextView extends AppCompatTextView {
  public DietaryTextView(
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

  public final void setType(final Integer type) {
    if (type != null && type == 1) {
      // The relative form places the icon at the start edge: the left in left-to-right layouts and
      // the right in right-to-left ones.
      this.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRes.dietaryIcon1, 0, 0, 0);
    }
    else if (type != null && type == 0) {
      this.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRes.dietaryIcon0, 0, 0, 0);
    }
    else if (type != null && type == 2) {
      this.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRes.dietaryIcon2, 0, 0, 0);
    }
    else {
      // Clears all four compound drawables, not just the start one, so any top, end or bottom
      // drawable set elsewhere is removed too.
      this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }
  }

  public DietaryTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  public DietaryTextView(final Context context, final AttributeSet attrs) {
    this(
        context,
        attrs,
        0);
    Intrinsics.checkNotNullParameter(context, "context");
  }
}
