// Stand-in for Google Maps (not served, no map renderer here): keeps markers, polylines and camera, draws nothing.
package com.google.android.gms.maps.model;

/**
 * remove only sets a flag for isRemoved; the Maps SDK's remove takes the marker off its map.
 */
public final class Marker {
    private LatLng position;
    private float rotation;
    private final boolean flat;
    private boolean removed;

    public Marker(MarkerOptions options) {
        if (options.position == null) throw new IllegalArgumentException("no position");
        this.position = options.position;
        this.rotation = options.rotation;
        this.flat = options.flat;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng latLng) {
        if (latLng == null) throw new IllegalArgumentException("latlng cannot be null");
        this.position = latLng;
    }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public boolean isFlat() { return flat; }
    public void remove() { removed = true; }
    public boolean isRemoved() { return removed; }
}
