/*
 * Sets the collapsed title gravity of the restaurant screen's collapsing toolbar once the observed
 * view has been measured. It chooses end for right-to-left layouts and start otherwise, then
 * removes itself so the work runs a single time.
 */
package com.galvedex.food.ui.restaurantdetails;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.GravityCompat;

import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;

import app.util.ViewUtils;

public final class CollapsingTitleListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;
    final RestaurantDetailsActivity activity;

    @Override
    public void onGlobalLayout() {
        // Layout passes before measurement report zero sizes, so the listener stays registered
        // until a measured pass arrives.
        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        SubtitleCollapsingToolbarLayout collapsingToolbarLayout = RestaurantDetailsActivity.getBinding(activity).collapsingToolbarLayout;
        SubtitleCollapsingToolbarLayout layoutForDirection = RestaurantDetailsActivity.getBinding(activity).collapsingToolbarLayout;
        collapsingToolbarLayout.setCollapsedTitleGravity(ViewUtils.isRtl(layoutForDirection) ? GravityCompat.END : GravityCompat.START);
    }

    public CollapsingTitleListener(View view, RestaurantDetailsActivity activity) {
        this.view = view;
        this.activity = activity;
    }
}
