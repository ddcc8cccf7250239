/*
 * Sets the collapsing toolbar's collapsed-title gravity once the given view has been measured,
 * using the activity's binding. It is registered from RestaurantsListingActivity.setupToolbar.
 */
package com.galvedex.food.ui.restaurantslisting;

import android.view.View;
import android.view.ViewTreeObserver;

import app.util.ViewUtils;

public final class CollapsedTitleGravityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;
    final RestaurantsListingActivity activity;

    @Override
    public void onGlobalLayout() {
        // Layout passes with a zero width or height are skipped. The listener then removes itself,
        // so the gravity is applied only once.
        if (this.view.getMeasuredWidth() > 0 && this.view.getMeasuredHeight() > 0) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // 8388613 is Gravity.END, 8388611 is Gravity.START
            this.activity.getBinding().collapsingToolbar.setCollapsedTitleGravity(ViewUtils.isRtl(this.activity.getBinding().collapsingToolbar) ? 8388613 : 8388611);
        }
    }

    public CollapsedTitleGravityListener(View view2, RestaurantsListingActivity restaurantsListingActivity) {
        this.view = view2;
        this.activity = restaurantsListingActivity;
    }
}
