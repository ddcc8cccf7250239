/*
 * Lays out a vertical list whose children shrink the farther their middle is from the list's
 * vertical middle, and reports the adapter position nearest that middle when scrolling stops.
 * Attaching to a RecyclerView stores it and adds a LinearSnapHelper. Every layout pass and every
 * vertical scroll then rescales the visible children. When the scroll state becomes idle, the
 * child closest to getCenterY() is found and its layout position goes to the listener set through
 * setCenterPositionListener.
 */
package com.core.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.LinearSnapHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every method that needs the RecyclerView reads the recyclerView field, which is only set in onAttachedToWindow.
 * Calls made before that reach Intrinsics.throwUninitializedPropertyAccessException.
 */
public final class SliderLayoutManager extends LinearLayoutManager {
    private RecyclerView recyclerView;

    /**
     * Optional; while it is null, onScrollStateChanged still searches for the nearest child but
     * reports it to no one.
     */
    private SliderLayoutManager.OnCenterPositionListener centerListener;


    /**
     * Orientation 1 is vertical, which both the height-based scaling and the vertical distance
     * search assume.
     */
    public SliderLayoutManager(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.setOrientation(1);
    }

    // Shrinks each child by the square root of its distance from the center
    private final void updateChildScales() {
        float centerX = (float)this.getHeight() / 2.0F;
        int childCount = this.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            if (child == null) {
                // Returning here instead of skipping means children after a null one keep whatever
                // scale they had before.
                return;
            }

            float childCenterX = (this.getDecoratedTop(child) + this.getDecoratedBottom(child)) / 2.0F;
            float distanceFromCenter = Math.abs(centerX - childCenterX);
            // A child at centerX gets scale 1. At a distance of a quarter of getHeight() it gets 1 - 0.5
            // * 0.2 = 0.9, and at getHeight() / 2 about 0.86.
            float scale =  1 - (float)Math.sqrt(distanceFromCenter / (float)this.getHeight()) * 0.2F;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    // Once scrolling stops, reports the position of the child closest to the center
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // State 0 is idle, reached once a drag or fling has ended, including the snap helper's
        // settling.
        if (state == 0) {
            int centerY = this.getCenterY();
            RecyclerView parent = this.recyclerView;
            if (parent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }

            // A child is chosen only if its midpoint is closer than one full list height; with no
            // children the listener receives -1.
            int minDistance = parent.getHeight();
            int minDistancePosition = -1;
            parent = this.recyclerView;
            if (parent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }

            int i = 0;

            for(int childCount = parent.getChildCount(); i < childCount; ++i) {
                ViewGroup group = this.recyclerView;
                if (group == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                }

                View child = group.getChildAt(i);
                // The midpoint is top plus half the height, using integer division: top 400 and
                // bottom 601 give 400 + 100 = 500, so with centerY 500 the distance is 0.
                int actualDistance = Math.abs(centerY - (this.getDecoratedTop(child) + (this.getDecoratedBottom(child) - this.getDecoratedTop(child)) / 2));
                // Strict less-than keeps the first of two equally distant children.
                if (actualDistance < minDistance) {
                    minDistance = actualDistance;
                    RecyclerView view = this.recyclerView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    }

                    minDistancePosition = view.getChildLayoutPosition(child);
                }
            }

            SliderLayoutManager.OnCenterPositionListener centerListener = this.centerListener;
            if (centerListener != null) {
                centerListener.onCenterItemChanged(minDistancePosition);
            }
        }

    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = 0;
        // When getOrientation() is not 1, super is never called, so nothing moves and 0 is returned.
        if (this.getOrientation() == 1) {
            scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            this.updateChildScales();
        }
        return scrolled;
    }


    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = 0;
        // Scaling runs after super has moved the children, so the scales match their new offsets;
        // dx carries the vertical delta here.
        if(getOrientation() == 1) {
            scrolled = super.scrollVerticallyBy(dx, recycler, state);
            updateChildScales();
        }

        return scrolled;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttachedToWindow(view);
        // Must be stored before the other methods run, since each of them reads this field.
        this.recyclerView = view;
        // Each call to onAttachedToWindow creates and attaches a new LinearSnapHelper.
        SnapHelper snapHelper = new LinearSnapHelper();
        RecyclerView attached = this.recyclerView;
        if (attached == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        snapHelper.attachToRecyclerView(attached);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Rescaling after layout gives freshly placed children their scale before any scroll
        // happens.
        super.onLayoutChildren(recycler, state);
        this.updateChildScales();
    }


    /**
     * Returns the RecyclerView's vertical middle in its parent's coordinates: top 100 and bottom
     * 900 give (900 - 100) / 2 + 100 = 500.
     */
    private int getCenterY() {
        RecyclerView parent = this.recyclerView;
        if (parent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        int bottom = parent.getBottom();
        parent = this.recyclerView;
        if (parent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        int centerY = (bottom - parent.getTop()) / 2;
        parent = this.recyclerView;
        if (parent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        return centerY + parent.getTop();
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public final void setCenterPositionListener(SliderLayoutManager.OnCenterPositionListener listener) {
        this.centerListener = listener;
    }

    /**
     * Receives a layout position, or -1 when no child was found, each time scrolling becomes idle.
     */
    public interface OnCenterPositionListener {
        void onCenterItemChanged(int position);
    }
}
