// Stand-in for Google Maps (not served, no map renderer here): keeps markers, polylines and camera, draws nothing.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private List<LatLng> points;
    private final float width;
    private boolean removed;

    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public float getWidth() { return width; }
    public void remove() { removed = true; }
    public boolean isRemoved() { return removed; }
}
