package app.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.GroupAdapter;

/**
 * Insets the rows whose item extras map {@code key} to {@code value}: each such row gets the
 * padding on its outer sides (split between columns in a grid), and a run of them gets it above
 * and below. The space behind inset rows is filled with the background colour.
 */
public class InsetItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int padding;
    private final String key;
    private final String value;
    private final Rect bounds = new Rect();

    public InsetItemDecoration(int backgroundColor, int padding, String key, String value) {
        this.paint.setColor(backgroundColor);
        this.padding = padding;
        this.key = key;
        this.value = value;
    }

    private boolean isInset(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (!(adapter instanceof GroupAdapter) || position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        return value.equals(((GroupAdapter<?>) adapter).getItem(position).getExtras().get(key));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!isInset(parent, position)) {
            return;
        }
        int spanIndex = 0;
        int spanSize = 1;
        int spanCount = 1;
        // The last position of the row above.
        int previous = position - 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = params.getSpanIndex();
            spanSize = params.getSpanSize();
            spanCount = layoutManager.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
            int row = lookup.getSpanGroupIndex(position, spanCount);
            while (previous >= 0 && lookup.getSpanGroupIndex(previous, spanCount) == row) {
                previous--;
            }
        }
        // Equal gutters: the outer edges get the full padding and the gaps between columns too.
        outRect.left = padding - spanIndex * padding / spanCount;
        outRect.right = (spanIndex + spanSize) * padding / spanCount;
        // The first row of a run of inset rows gets the padding above it.
        if (!isInset(parent, previous)) {
            outRect.top = padding;
        }
        outRect.bottom = padding;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isInset(parent, parent.getChildAdapterPosition(child))) {
                parent.getDecoratedBoundsWithMargins(child, bounds);
                canvas.drawRect(bounds, paint);
            }
        }
    }
}
