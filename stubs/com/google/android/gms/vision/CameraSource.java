// Stand-in for Mobile Vision barcode scanning (play-services-vision, not served; no camera device here):
// the camera source starts and stops its preview on a SurfaceHolder; there is no camera device, so no
// frame ever reaches the detector.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {

    private final Object cameraLock = new Object();
    private final Context context;
    private final Detector<?> detector;
    private final int requestedPreviewWidth;
    private final int requestedPreviewHeight;
    private final boolean autoFocusEnabled;
    private SurfaceHolder previewHolder;

    private CameraSource(Context context, Detector<?> detector, int width, int height, boolean autoFocus) {
        this.context = context;
        this.detector = detector;
        this.requestedPreviewWidth = width;
        this.requestedPreviewHeight = height;
        this.autoFocusEnabled = autoFocus;
    }

    /** Starts the preview on the holder; a second start while running keeps the running preview. */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (surfaceHolder == null) throw new IOException("No surface holder");
        synchronized (cameraLock) {
            if (previewHolder == null) {
                previewHolder = surfaceHolder;
            }
        }
        return this;
    }

    /** Stops the preview; stopping a stopped source does nothing. */
    public void stop() {
        synchronized (cameraLock) {
            previewHolder = null;
        }
    }

    /** Stops the preview and frees the camera; the source is not started again. */
    public void release() {
        stop();
    }

    public static class Builder {
        private final Context context;
        private final Detector<?> detector;
        private int width = 1024;
        private int height = 768;
        private boolean autoFocus;

        public Builder(Context context, Detector<?> detector) {
            if (context == null) throw new IllegalArgumentException("No context supplied.");
            if (detector == null) throw new IllegalArgumentException("No detector supplied.");
            this.context = context;
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid preview size: " + width + "x" + height);
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            this.autoFocus = enabled;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(context, detector, width, height, autoFocus);
        }
    }
}
