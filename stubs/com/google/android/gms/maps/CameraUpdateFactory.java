// Stand-in for Google Maps (not served, no map renderer here): keeps markers, polylines and camera, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(latLng, zoom));
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(latLng, current.zoom));
    }

    /** Centers on the bounds at the largest zoom (256 px tiles) whose view still holds them. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, w, h) -> {
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) lngSpan += 360.0;
            double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
            int usableW = Math.max(1, w - 2 * padding), usableH = Math.max(1, h - 2 * padding);
            double zoomW = lngSpan <= 0 ? 21 : Math.log(usableW * 360.0 / (256.0 * lngSpan)) / Math.log(2);
            double zoomH = latSpan <= 0 ? 21 : Math.log(usableH * 180.0 / (256.0 * latSpan)) / Math.log(2);
            float zoom = (float) Math.max(2.0, Math.min(21.0, Math.min(zoomW, zoomH)));
            return new CameraPosition(bounds.getCenter(), zoom);
        });
    }
}
