/*
 * Reacts to global layout of the phone input in EditPhoneFragment and reaches the fragment's
 * binding through its public accessor. It acts only once the view has a non-zero width and height,
 * and it unregisters itself at that point, so the work happens once.
 */
package app.editphone.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import app.util.NumberUtils;
import app.util.ViewUtils;

/**
 * Once the phone field has been laid out, moves the cursor to the end of its text and opens the keyboard.
 */
public final class EditPhoneLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;
    final EditPhoneFragment fragment;

    public EditPhoneLayoutListener(View view, EditPhoneFragment fragment) {
        this.view = view;
        this.fragment = fragment;

    }

    @Override
    public void onGlobalLayout() {
        if (this.view.getMeasuredWidth() > 0 && this.view.getMeasuredHeight() > 0) {
            // Removed before acting, so later layout passes do not repeat the cursor move and
            // keyboard call.
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            CharSequence currentText = EditPhoneFragment.access$getBinding(this.fragment).phoneInput.getText();
            int pos = NumberUtils.orDefault(currentText != null ? Integer.valueOf(currentText.length()) : null);
            // A -1 from orDefault skips the cursor move, but the keyboard still opens.
            if (pos != -1) {
                EditPhoneFragment.access$getBinding(this.fragment).phoneInput.setSelection(pos);
            }
            ViewUtils.showKeyboard(EditPhoneFragment.access$getBinding(this.fragment).phoneInput);
        }
    }
}
