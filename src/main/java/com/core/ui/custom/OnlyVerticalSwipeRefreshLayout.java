package com.core.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that lets horizontal drags through to its children (pagers, carousels). Once
 * a gesture has moved further sideways than the touch slop, and more sideways than down, the
 * layout stops intercepting it until the finger is lifted.
 */
public final class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;

    private float downX;

    private float downY;

    private boolean horizontalDrag;

    public OnlyVerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
