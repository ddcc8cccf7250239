package com.core.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.n_2;

import pi.l_2;

/**
 * Every method that needs the RecyclerView reads the recyclerView field, which is only set in e1.
 * Calls made before that reach l_2.u.
 */
public final class SliderLayoutManager extends LinearLayoutManager {
    private RecyclerView recyclerView;

    private SliderLayoutManager.OnCenterPositionListener centerListener;


    public SliderLayoutManager(Context context) {
        super(context);
        l_2.h(context, "context");
        this.c3(1);
    }

    // Shrinks each child by the square root of its distance from the center
    private final void updateChildScales() {
        float centerX = (float)this.v0() / 2.0F;
        int childCount = this.i0();

        for(int i = 0; i < childCount; ++i) {
            View child = this.h0(i);
            // A null child ends the whole pass early, so any later children keep their previous
            // scale.
            if (child == null) {
                return;
            }

            float childCenterX = (this.t0(child) + this.n0(child)) / 2.0F;
            float distanceFromCenter = Math.abs(centerX - childCenterX);
            // A child at centerX gets scale 1. At a distance of a quarter of v0() it gets 1 - 0.5
            // * 0.2 = 0.9, and at v0() / 2 about 0.86.
            float scale =  1 - (float)Math.sqrt(distanceFromCenter / (float)this.v0()) * 0.2F;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    // Once scrolling stops, reports the position of the child closest to the center
    @Override
    public void C1(int state) {
        super.C1(state);
        // Only state 0 starts the search for the nearest child.
        if (state == 0) {
            int centerY = this.getCenterY();
            RecyclerView parent = this.recyclerView;
            if (parent == null) {
                l_2.u("recyclerView");
            }

            // The search starts from the parent's height, so a child farther away than that is
            // never picked. If no child qualifies, or there are none, the listener receives -1.
            int minDistance = parent.getHeight();
            int minDistancePosition = -1;
            parent = this.recyclerView;
            if (parent == null) {
                l_2.u("recyclerView");
            }

            int i = 0;

            for(int childCount = parent.getChildCount(); i < childCount; ++i) {
                ViewGroup group = this.recyclerView;
                if (group == null) {
                    l_2.u("recyclerView");
                }

                View child = group.getChildAt(i);
                int actualDistance = Math.abs(centerY - (this.t0(child) + (this.n0(child) - this.t0(child)) / 2));
                if (actualDistance < minDistance) {
                    minDistance = actualDistance;
                    RecyclerView view = this.recyclerView;
                    if (view == null) {
                        l_2.u("recyclerView");
                    }

                    minDistancePosition = view.i0(child);
                }
            }

            SliderLayoutManager.OnCenterPositionListener centerListener = this.centerListener;
            if (centerListener != null) {
                centerListener.onCenterItemChanged(minDistancePosition);
            }
        }

    }

    @Override
    public int V1(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = 0;
        // When N2() is not 1, super is never called, so nothing moves and 0 is returned.
        if (this.N2() == 1) {
            scrolled = super.V1(dx, recycler, state);
            // Children have just moved, so they are rescaled on every scroll step.
            this.updateChildScales();
        }
        return scrolled;
    }


    @Override
    public int X1(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = 0;
        if(N2() == 1) {
            scrolled = super.X1(dx, recycler, state);
            updateChildScales();
        }

        return scrolled;
    }

    @Override
    public void e1(RecyclerView view) {
        l_2.h(view, "view");
        super.e1(view);
        this.recyclerView = view;
        // Each call to e1 creates and attaches a new n_2.
        SnapHelper snapHelper = new n_2();
        RecyclerView attached = this.recyclerView;
        if (attached == null) {
            l_2.u("recyclerView");
        }

        snapHelper.attachToRecyclerView(attached);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        l_2.h(state, "state");
        super.onLayoutChildren(recycler, state);
        // Scaling right after layout means the children show their scale before any scroll
        // happens.
        this.updateChildScales();
    }


    private int getCenterY() {
        RecyclerView parent = this.recyclerView;
        if (parent == null) {
            l_2.u("recyclerView");
        }

        int bottom = parent.getBottom();
        parent = this.recyclerView;
        if (parent == null) {
            l_2.u("recyclerView");
        }

        // Half the height is added to the top to get the center. For example, top 100 and bottom
        // 500 give 300.
        int centerY = (bottom - parent.getTop()) / 2;
        parent = this.recyclerView;
        if (parent == null) {
            l_2.u("recyclerView");
        }
        return centerY + parent.getTop();
    }

    /**
     * Passing null turns off reporting.
     */
    public final void setCenterPositionListener(SliderLayoutManager.OnCenterPositionListener listener) {
        this.centerListener = listener;
    }

    public interface OnCenterPositionListener {
        void onCenterItemChanged(int position);
    }
}
