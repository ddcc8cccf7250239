// Stand-in for Google Maps (not served, no map renderer here): keeps markers, polylines and camera, draws nothing.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps camera, markers and polylines. Camera moves take effect on the main looper, as on a device:
 * the move-started listener, then the animation callback, then the idle listener are called.
 */
public final class GoogleMap {
    public static final int REASON_GESTURE = 1;
    public static final int REASON_API_ANIMATION = 2;
    public static final int REASON_DEVELOPER_ANIMATION = 3;

    public interface OnCameraIdleListener { void onCameraIdle(); }

    public interface OnCameraMoveStartedListener { void onCameraMoveStarted(int reason); }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 2.0f);
    private OnCameraIdleListener idleListener;
    private OnCameraMoveStartedListener moveStartedListener;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int widthPx, heightPx;
    private Runnable pendingAnimation;
    private CancelableCallback pendingCallback;

    GoogleMap(int widthPx, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    void setViewSize(int widthPx, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public CameraPosition getCameraPosition() { return camera; }

    public Projection getProjection() {
        return new Projection(camera, Math.max(1, widthPx - paddingLeft - paddingRight),
                Math.max(1, heightPx - paddingTop - paddingBottom));
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left; paddingTop = top; paddingRight = right; paddingBottom = bottom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Markers and polylines added so far and not removed, for tests. */
    public List<Marker> getMarkers() {
        List<Marker> out = new ArrayList<>();
        for (Marker m : markers) if (!m.isRemoved()) out.add(m);
        return out;
    }

    public List<Polyline> getPolylines() {
        List<Polyline> out = new ArrayList<>();
        for (Polyline p : polylines) if (!p.isRemoved()) out.add(p);
        return out;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { idleListener = listener; }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { moveStartedListener = listener; }

    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        // The move is computed from the full view size. The library fits camera updates to the
        // area left by setPadding, but here newLatLngBounds ignores the padding, although
        // getProjection subtracts it.
        camera = update.move.apply(camera, widthPx, heightPx);
        handler.post(() -> {
            if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
            if (idleListener != null) idleListener.onCameraIdle();
        });
    }

    public void animateCamera(CameraUpdate update) { animateCamera(update, null); }

    /**
     * The library animates over time through intermediate frames. Here the move-started listener
     * fires at once. The camera jumps to its target in a single main-looper step, followed by
     * onFinish and then the idle listener. A stopAnimation or another camera move before that step
     * cancels the animation with onCancel.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        stopAnimation();
        if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
        pendingCallback = callback;
        pendingAnimation = () -> {
            pendingAnimation = null;
            pendingCallback = null;
            camera = update.move.apply(camera, widthPx, heightPx);
            if (callback != null) callback.onFinish();
            if (idleListener != null) idleListener.onCameraIdle();
        };
        handler.post(pendingAnimation);
    }

    public void stopAnimation() {
        if (pendingAnimation != null) {
            handler.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
            CancelableCallback callback = pendingCallback;
            pendingCallback = null;
            if (callback != null) callback.onCancel();
        }
    }
}
