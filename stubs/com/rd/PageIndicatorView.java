// Stand-in for pageindicatorview (com.rd, not served here): PageIndicatorView, a row of dots, one
// per page, with the selected page's dot filled.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private int count = 3;
    private int selection = 0;
    private final float radius;
    private final float padding;
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet goes only to View. The library reads its piv_ attributes for radius,
     * padding and colors, but this stub always draws 6dp dots 8dp apart in white, with the
     * unselected dots partly transparent.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 6 * density;
        padding = 8 * density;
        selectedPaint.setColor(0xFFFFFFFF);
        unselectedPaint.setColor(0x66FFFFFF);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        if (count >= 0 && this.count != count) {
            this.count = count;
            if (selection >= count) {
                selection = Math.max(0, count - 1);
            }
            requestLayout();
            invalidate();
        }
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int position) {
        if (position < 0) {
            position = 0;
        } else if (count > 0 && position > count - 1) {
            position = count - 1;
        }
        if (selection != position) {
            selection = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * padding) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            float x = getPaddingLeft() + radius + i * (2 * radius + padding);
            canvas.drawCircle(x, y, radius, i == selection ? selectedPaint : unselectedPaint);
        }
    }
}
