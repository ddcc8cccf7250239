/*
 * A global-layout listener that runs a one-time scale-in animation on a view. It takes no action
 * until the view has a positive measured size. It then unregisters itself and scales the view from
 * zero to full size around its centre.
 */
package com.galvedex.food.ui.orders.rating;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/** Scales the view in from its centre once it has been measured. */
public final class ScaleInOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The view being animated. It is also the view whose ViewTreeObserver holds this listener.
     */
    private final View target;

    @Override
    public void onGlobalLayout() {
        // Layout passes that report a zero width or height are skipped, and the listener stays
        // registered until a real size appears.
        if (target.getMeasuredWidth() <= 0 || target.getMeasuredHeight() <= 0) return;
        // Unregistered before the animation starts, so later layout passes cannot start the
        // animation again.
        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Scales both axes from 0 to 1 around the view's centre (pivot 0.5 of its own size) over
        // 600 ms, easing in and out.
        target.setAnimation(
            new ScaleAnimation(
                    0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            ) {

                {
                    setDuration(600L);
                    setInterpolator(new AccelerateDecelerateInterpolator());
                }
            }
        );

        // Reads back the animation just set with setAnimation and starts it at once.
        Animation scaleAnimation = target.getAnimation();
        scaleAnimation.start();
    }

    public ScaleInOnLayoutListener(View view1) {
        target = view1;
    }
}
