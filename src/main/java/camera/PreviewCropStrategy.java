/*
 * Scores camera preview sizes against a wanted view size, favouring sizes that need little
 * upscaling and little cropping. It also returns a centred framing rectangle for a chosen size.
 */
package camera;

import android.graphics.Rect;
import android.util.Log;

import geometry.Size;

public class PreviewCropStrategy extends SizeStrategy {
    private static final String TAG = "k";

    @Override
    protected float computeScore(Size rawPreview, Size want) {
        // A zero or negative raw dimension scores 0.
        if (rawPreview.width > 0 && rawPreview.height > 0) {
            Size preview = rawPreview.scaleToCover(want);
            float scale = (preview.width * 1.0f) / rawPreview.width;
            if (scale > 1.0f) {
                // Upscaling is penalised: a scale of 2.0 becomes 0.5^1.1, about 0.47.
                scale = (float) Math.pow(1.0f / scale, 1.1d);
            }
            float crop = ((preview.width * 1.0f) / want.width) + ((preview.height * 1.0f) / want.height);
            return scale * (1.0f / crop / crop);
        }
        return 0.0f;
    }

    @Override
    public Rect computeFramingRect(Size available, Size want) {
        Size scaledPreview = available.scaleToCover(want);
        Log.i(TAG, "Preview: " + available + "; Scaled: " + scaledPreview + "; Want: " + want);
        // Halving the overflow centres the image. For a scaled size of 1000x800 and a wanted size
        // of 800x600, dw = dh = 100, giving Rect(-100, -100, 900, 700). Odd differences truncate.
        int dw = (scaledPreview.width - want.width) / 2;
        int dh = (scaledPreview.height - want.height) / 2;
        return new Rect(-dw, -dh, scaledPreview.width - dw, scaledPreview.height - dh);
    }
}
