// Stand-in for Google Maps (not served, no map renderer here): keeps markers, polylines and camera, draws nothing.
package com.google.android.gms.maps.model;

/** Names the image a marker would show; nothing is drawn. */
public final class BitmapDescriptor {
    final int resourceId;
    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }
}
