// Stand-in for Places autocomplete (com.google.android.libraries.places, not served; no Places server here):
// a place lookup by id with the fields wanted.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;

public final class FetchPlaceRequest {

    private final String placeId;
    private final List<Place.Field> placeFields;

    private FetchPlaceRequest(String placeId, List<Place.Field> placeFields) {
        this.placeId = placeId;
        this.placeFields = placeFields;
    }

    public static FetchPlaceRequest newInstance(String placeId, List<Place.Field> placeFields) {
        if (placeId == null) throw new NullPointerException("placeId");
        return new FetchPlaceRequest(placeId, new ArrayList<>(placeFields));
    }

    public String getPlaceId() {
        return placeId;
    }

    public List<Place.Field> getPlaceFields() {
        return placeFields;
    }
}
