// Stand-in for Places autocomplete (com.google.android.libraries.places, not served; no Places server here):
// a place as fetched from the local list: it carries only the fields that were requested.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    public enum Field {
        LAT_LNG
    }

    private final LatLng latLng;

    public Place(LatLng latLng) {
        this.latLng = latLng;
    }

    /** Null when LAT_LNG was not among the requested fields. */
    public LatLng getLatLng() {
        return latLng;
    }
}
