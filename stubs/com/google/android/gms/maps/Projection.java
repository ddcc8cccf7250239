// Stand-in for Google Maps (not served, no map renderer here): keeps markers, polylines and camera, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/** Visible area of a map view of the given size, with 256 px tiles, around the camera target. */
public final class Projection {
    private final CameraPosition camera;
    private final int widthPx, heightPx;

    Projection(CameraPosition camera, int widthPx, int heightPx) {
        this.camera = camera;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    public VisibleRegion getVisibleRegion() {
        double scale = 256.0 * Math.pow(2, camera.zoom);
        double halfLng = Math.min(180.0, widthPx * 360.0 / scale / 2.0);
        double halfLat = Math.min(90.0, heightPx * 180.0 / scale / 2.0);
        LatLng t = camera.target;
        return new VisibleRegion(new LatLngBounds(new LatLng(t.latitude - halfLat, t.longitude - halfLng),
                new LatLng(t.latitude + halfLat, t.longitude + halfLng)));
    }
}
