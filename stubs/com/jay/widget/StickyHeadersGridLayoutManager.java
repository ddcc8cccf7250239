// Stand-in for sticky headers (com.jay.widget, not served here): StickyHeadersGridLayoutManager, a
// GridLayoutManager that keeps the current section header pinned at the top of the list. After each
// layout and scroll it finds the last header position (per the adapter's StickyHeaders) at or above
// the first visible row; when that header has scrolled off, a copy of it, made and bound by the
// adapter, is drawn in the RecyclerView's overlay at the top, pushed up by the next header.
package com.jay.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeadersGridLayoutManager<T extends RecyclerView.Adapter & StickyHeaders> extends GridLayoutManager {
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder stickyHolder;
    private int stickyPosition = RecyclerView.NO_POSITION;

    public StickyHeadersGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public StickyHeadersGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        clearStickyHeader();
        recyclerView = null;
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        updateStickyHeader();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        updateStickyHeader();
        return scrolled;
    }

    /** The adapter position of the pinned header, or NO_POSITION when none is pinned. */
    public int getStickyHeaderPosition() {
        return stickyPosition;
    }

    private StickyHeaders headers() {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter instanceof StickyHeaders ? (StickyHeaders) adapter : null;
    }

    @SuppressWarnings("unchecked")
    private void updateStickyHeader() {
        StickyHeaders headers = headers();
        int first = findFirstVisibleItemPosition();
        if (headers == null || first == RecyclerView.NO_POSITION) {
            clearStickyHeader();
            return;
        }
        int headerPosition = RecyclerView.NO_POSITION;
        for (int i = first; i >= 0; i--) {
            if (headers.isStickyHeader(i)) {
                headerPosition = i;
                break;
            }
        }
        View firstView = findViewByPosition(first);
        boolean headerShownInPlace = headerPosition == first && firstView != null && firstView.getTop() >= 0;
        if (headerPosition == RecyclerView.NO_POSITION || headerShownInPlace) {
            clearStickyHeader();
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (stickyHolder == null || stickyPosition != headerPosition) {
            clearStickyHeader();
            int viewType = adapter.getItemViewType(headerPosition);
            stickyHolder = adapter.createViewHolder(recyclerView, viewType);
            adapter.bindViewHolder(stickyHolder, headerPosition);
            stickyPosition = headerPosition;
            View view = stickyHolder.itemView;
            if (headers instanceof StickyHeaders.ViewSetup) {
                ((StickyHeaders.ViewSetup) headers).setupStickyHeaderView(view);
            }
            int width = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            recyclerView.getOverlay().add(view);
        }
        View view = stickyHolder.itemView;
        int top = recyclerView.getPaddingTop();
        // The next header pushes the pinned one up as it arrives.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (position > headerPosition && headers.isStickyHeader(position)) {
                top = Math.min(top, child.getTop() - view.getMeasuredHeight());
                break;
            }
        }
        int left = recyclerView.getPaddingLeft();
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

    private void clearStickyHeader() {
        if (stickyHolder != null) {
            View view = stickyHolder.itemView;
            StickyHeaders headers = headers();
            if (headers instanceof StickyHeaders.ViewSetup) {
                ((StickyHeaders.ViewSetup) headers).teardownStickyHeaderView(view);
            }
            if (recyclerView != null) {
                recyclerView.getOverlay().remove(view);
            }
        }
        stickyHolder = null;
        stickyPosition = RecyclerView.NO_POSITION;
    }
}
