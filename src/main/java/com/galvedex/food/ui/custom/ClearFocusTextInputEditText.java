/*
 * A text input that gives up focus when Back is pressed while the soft keyboard is handling keys.
 * The key event is still passed on to the normal handling afterwards.
 */
package com.galvedex.food.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;

public final class ClearFocusTextInputEditText extends TextInputEditText {
  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // Called before the input method consumes the key, so focus is cleared even when Back would
    // otherwise only close the keyboard.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      clearFocus();
    }
    return super.onKeyPreIme(keyCode, event);
  }

  public ClearFocusTextInputEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(attrs, "attrs");
  }
}
