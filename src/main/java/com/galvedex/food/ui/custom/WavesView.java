package com.galvedex.food.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Decorative wavy edge: fills the view below a sine wave that spans its full height, one wave
 * every 24dp of width, so the panel under it looks torn off like a receipt.
 */
public final class WavesView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private final Path path = new Path();

  private final float waveLength;

  public WavesView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.WHITE);
    waveLength = 24 * context.getResources().getDisplayMetrics().density;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();
    if (width == 0 || height == 0) {
      return;
    }
    float middle = height / 2f;
    path.reset();
    path.moveTo(0, height);
    path.lineTo(0, middle);
    // One point per pixel keeps the curve smooth at any density.
    for (int x = 1; x <= width; x++) {
      float y = middle - (float) Math.sin(2 * Math.PI * x / waveLength) * middle;
      path.lineTo(x, y);
    }
    path.lineTo(width, height);
    path.close();
    canvas.drawPath(path, paint);
  }
}
