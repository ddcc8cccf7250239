// Stand-in for Google Maps (not served, no map renderer here): keeps markers, polylines and camera, draws nothing.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int jointType;
    /**
     * Caps default to null here; Maps defaults each to a ButtCap and rejects null.
     */
    Cap startCap, endCap;

    public PolylineOptions add(LatLng point) { points.add(point); return this; }
    public PolylineOptions addAll(Iterable<LatLng> pts) { for (LatLng p : pts) points.add(p); return this; }
    public PolylineOptions width(float width) { this.width = width; return this; }
    public PolylineOptions jointType(int jointType) { this.jointType = jointType; return this; }
    public PolylineOptions startCap(Cap cap) { this.startCap = cap; return this; }
    public PolylineOptions endCap(Cap cap) { this.endCap = cap; return this; }
    public List<LatLng> getPoints() { return points; }
}
