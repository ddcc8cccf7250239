// Stand-in for the live-chat SDK (not served here): the SDK's round progress view. It draws the
// share done as an arc of a circle, or, while indeterminate, a quarter arc that turns.
package com.zoho.livechat.android.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean indeterminate;
    private boolean animating;
    private int progress;
    private float startAngle = -90f;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        animating = indeterminate;
        invalidate();
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void stopAnimation() {
        animating = false;
        invalidate();
    }

    public void resetAnimation() {
        startAngle = -90f;
        animating = indeterminate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (indeterminate) {
            canvas.drawArc(bounds, startAngle, 90f, false, paint);
            if (animating) {
                startAngle = (startAngle + 6f) % 360f;
                postInvalidateOnAnimation();
            }
        } else {
            canvas.drawArc(bounds, -90f, progress * 3.6f, false, paint);
        }
    }
}
