// Stand-in for Google Maps (not served, no map renderer here): keeps markers, polylines and camera, draws nothing.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * There is no check here; Maps throws when the southern latitude exceeds the northern one.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() { return new Builder(); }

    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2.0;
        double west = southwest.longitude, east = northeast.longitude;
        double lng = west <= east ? (west + east) / 2.0 : (west + east + 360.0) / 2.0;
        return new LatLng(lat, lng);
    }

    public boolean contains(LatLng p) {
        boolean lat = southwest.latitude <= p.latitude && p.latitude <= northeast.latitude;
        boolean lng = southwest.longitude <= northeast.longitude
                ? southwest.longitude <= p.longitude && p.longitude <= northeast.longitude
                : southwest.longitude <= p.longitude || p.longitude <= northeast.longitude;
        return lat && lng;
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN, east = Double.NaN;

        public Builder include(LatLng p) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            // When west is greater than east, unlike Maps, a point inside the wrapped span still
            // counts as outside and moves an edge.
            if (Double.isNaN(west)) { west = p.longitude; east = p.longitude; }
            else if (p.longitude < west || p.longitude > east) {
                // widen towards the nearer side, as a bounds on a sphere does
                double toWest = (west - p.longitude + 360.0) % 360.0;
                double toEast = (p.longitude - east + 360.0) % 360.0;
                if (toWest < toEast) west = p.longitude; else east = p.longitude;
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
