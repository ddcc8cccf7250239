/*
 * Opens the soft keyboard on the address search field once the watched view has been laid out with
 * a nonzero size.
 */
package com.galvedex.food.ui.deliveryaddress.search;

import android.view.View;
import android.view.ViewTreeObserver;

import com.galvedex.food.ui.custom.ClearFocusTextInputEditText;

import app.util.ViewUtils;

public final class KeyboardShowOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;
    final SearchDeliveryAddressActivity activity;

    public KeyboardShowOnLayoutListener(View view, SearchDeliveryAddressActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
            // Removed before acting so the keyboard is requested once, not again on every later
            // layout pass. Passes with zero width or height are ignored, and the listener stays
            // registered until a sized pass arrives.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ClearFocusTextInputEditText etSearch = SearchDeliveryAddressActivity.getBinding(activity).searchText;
            ViewUtils.showKeyboard(etSearch);
        }
    }
}
