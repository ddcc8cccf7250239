/*
 * Holds back a caller's map callback until two things are true: the fragment's GoogleMap has
 * arrived through getMapAsync, and the map view has a non-zero size. Each event sets its own flag
 * and then calls notifyIfReady, so whichever event arrives last is the one that forwards the map
 * to toBeNotified. The constructor starts both waits at once, and they can finish in either order.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public final class MapReadyNotifier implements ViewTreeObserver.OnGlobalLayoutListener, OnMapReadyCallback {

    private final SupportMapFragment mapFragment;

    private final MapReadyCallback toBeNotified;

    private final View mapView;

    private boolean layoutReady;

    private boolean mapReady;

    private GoogleMap googleMap;

    public interface MapReadyCallback {
        void onMapReady(GoogleMap googleMap);
    }

    public MapReadyNotifier(SupportMapFragment mapFragment, MapReadyCallback toBeNotified) {
        this.mapFragment = mapFragment;
        this.toBeNotified = toBeNotified;
        // mapView must be assigned before setUpLayoutListener runs, because that method reads it
        // to decide whether to wait for layout.
        this.mapView = mapFragment.getView();
        setUpLayoutListener();
    }

    private final void notifyIfReady() {
        GoogleMap googleMapVal = this.googleMap;
        // Both flags must be set. The map is read into a local once, so the null check and the
        // call use the same reference.
        if (this.layoutReady && this.mapReady && googleMapVal != null) {
            this.toBeNotified.onMapReady(googleMapVal);
        }
    }

    private final void setUpLayoutListener() {
        // Wait for a layout pass if the map view has not been measured yet
        View view = this.mapView;
        boolean widthIsZero = false;
        if (view != null && view.getWidth() == 0) {
            widthIsZero = true;
        }
        // A null view counts as already laid out, because both zero checks fail and layoutReady is
        // set at once. A view measured as, for example, 1080 by 0 still waits, because a zero in
        // either dimension registers the listener.
        if (!widthIsZero) {
            View view2 = this.mapView;
            if (!(view2 != null && view2.getHeight() == 0)) {
                this.layoutReady = true;
            } else {
                this.mapView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        } else {
            this.mapView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        // The map is requested in every branch, so layout and map loading proceed side by side.
        this.mapFragment.getMapAsync(this);
    }

    @Override // OnMapReadyCallback
    public void onMapReady(GoogleMap googleMapVal) {
        this.googleMap = googleMapVal;
        this.mapReady = true;
        notifyIfReady();
    }

    @Override
    // android.view.ViewTreeObserver.OnGlobalLayoutListener
    @SuppressLint({"NewApi", "ObsoleteSdkInt"})
    public void onGlobalLayout() {
        ViewTreeObserver viewTreeObserverVar;
        View view = this.mapView;
        if (view != null && (viewTreeObserverVar = view.getViewTreeObserver()) != null) {
            // The listener is removed on its first call, so only the first layout pass sets
            // layoutReady. Later passes do not call back.
            viewTreeObserverVar.removeOnGlobalLayoutListener(this);
        }
        this.layoutReady = true;
        notifyIfReady();
    }
}
