/*
 * A RecyclerView scroll listener that hides the soft keyboard once per drag and then tells an
 * optional listener that it did so.
 */
package app.ui.keyboard;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

// Hides the keyboard when the user starts dragging the list
public final class KeyboardDismissScrollListener extends RecyclerView.OnScrollListener {

  private final KeyboardDismissedListener listener;
  /**
   * Set by the first drag and cleared only when the list returns to idle, so the keyboard hiding
   * and the callback happen once per gesture.
   */
  private boolean dismissPending;

  /**
   * When bit 0 of mask is set, the passed listener is ignored and null is used instead.
   */
  public KeyboardDismissScrollListener(KeyboardDismissedListener keyboardDismissedListener, int mask, DefaultConstructorMarker defaultConstructorMarker) {
    this((mask & 1) != 0 ? null : keyboardDismissedListener);
  }

  public KeyboardDismissScrollListener(KeyboardDismissedListener keyboardDismissedListener) {
    this.listener = keyboardDismissedListener;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int i) {
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    // State 0 is SCROLL_STATE_IDLE and 1 is SCROLL_STATE_DRAGGING; the settling state (2) neither
    // hides the keyboard nor resets the flag.
    if (i != 0) {
      if (i == 1 && !this.dismissPending) {
        ViewUtils.hideKeyboard(recyclerView);
        KeyboardDismissedListener keyboardDismissedListener = this.listener;
        if (keyboardDismissedListener != null) {
          keyboardDismissedListener.onKeyboardDismissed();
        }
        this.dismissPending = true;
      }
    } else {
      this.dismissPending = false;
    }
    super.onScrollStateChanged(recyclerView, i);
  }

  public interface KeyboardDismissedListener {
    void onKeyboardDismissed();
  }
}
