/*
 * An image view with a checked state that adds state_checked to its drawable state, so selector
 * drawables can change with it. Unlike CheckedFrameLayout, a click does not toggle it, and no
 * children are involved: the state changes only through setChecked or toggle.
 */
package com.galvedex.food.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedImageView extends AppCompatImageView implements Checkable {
  private boolean checked;

  @Override
  public int[] onCreateDrawableState(int i) {
    // Reserves one extra slot so state_checked can be merged in place.
    int[] drawableState = super.onCreateDrawableState(i + 1);
    if (this.isChecked()) {
      mergeDrawableStates(drawableState, CheckedImageView.CHECKED_STATE);
    }

    Intrinsics.checkNotNullExpressionValue(drawableState, "drawableState");
    return drawableState;
  }

  @Override
  public boolean isChecked() {
    return this.checked;
  }

  @Override
  public void setChecked(boolean checked) {
    // Only a real change redraws. Repeating the same value is a no-op.
    if (this.checked != checked) {
      this.checked = checked;
      this.refreshDrawableState();
    }
  }

  public CheckedImageView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(attrs, "attrs");
  }

  private static final int CHECKED_STATE[] = {android.R.attr.state_checked};

  public static final CheckedImageView.Companion Companion = new CheckedImageView.Companion((DefaultConstructorMarker) null);

  @Override
  public void toggle() {
    setChecked(!this.checked);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(final DefaultConstructorMarker marker) {
      this();
    }
  }
}
