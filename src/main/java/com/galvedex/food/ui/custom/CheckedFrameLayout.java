/*
 * A FrameLayout with a checked state that a click flips. Each change is pushed to every direct
 * child that implements Checkable, and the view's drawable state is refreshed so selectors can
 * react. The state is kept only in memory in the checked field.
 */
package com.galvedex.food.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedFrameLayout extends FrameLayout implements Checkable {
  public CheckedFrameLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(attrs, "attrs");
  }

  private boolean checked;

  @Override
  protected int[] onCreateDrawableState(int i) {
    // One extra slot is requested so that state_checked can be merged into the array without
    // growing it.
    int[] drawableState = super.onCreateDrawableState(i + 1);
    if (this.isChecked()) {
      mergeDrawableStates(drawableState, CHECKED_STATE);
    }

    Intrinsics.checkNotNullExpressionValue(drawableState, "drawableState");
    return drawableState;
  }

  @Override
  public boolean performClick() {
    // The state is toggled before the normal click handling, so click listeners already see the
    // new value.
    this.toggle();
    return super.performClick();
  }

  @Override
  public boolean isChecked() {
    return this.checked;
  }

  @Override
  public void setChecked(boolean checked) {
    // Setting the current value again does nothing: children are not touched and no refresh
    // happens.
    if (this.checked != checked) {
      this.checked = checked;
      int count = this.getChildCount();

      for (int i = 0; i < count; ++i) {
        View child = this.getChildAt(i);
        Intrinsics.checkNotNullExpressionValue(child, "getChildAt(index)");
        if (child instanceof Checkable) {
          ((Checkable) child).setChecked(checked);
        }
      }

      // Makes the framework call onCreateDrawableState again, which adds or drops state_checked.
      this.refreshDrawableState();
    }
  }

  private static final int CHECKED_STATE[] = {android.R.attr.state_checked};

  public static final CheckedFrameLayout.Companion Companion = new CheckedFrameLayout.Companion((DefaultConstructorMarker) null);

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
