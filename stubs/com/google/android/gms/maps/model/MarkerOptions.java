// Stand-in for Google Maps (not served, no map renderer here): keeps markers, polylines and camera, draws nothing.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    float anchorU = 0.5f, anchorV = 1.0f;
    boolean flat;
    BitmapDescriptor icon;
    float rotation;

    public MarkerOptions position(LatLng latLng) { this.position = latLng; return this; }
    public MarkerOptions anchor(float u, float v) { this.anchorU = u; this.anchorV = v; return this; }
    public MarkerOptions flat(boolean flat) { this.flat = flat; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions rotation(float rotation) { this.rotation = rotation; return this; }
    public LatLng getPosition() { return position; }
}
