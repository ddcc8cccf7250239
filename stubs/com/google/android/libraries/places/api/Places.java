// Stand-in for Places autocomplete (com.google.android.libraries.places, not served; no Places server here):
// the client answers from the small place list in PlaceList, by case-insensitive matching of the query.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private Places() {
    }

    /** A client over the local place list; the context is only checked, nothing is initialised. */
    public static PlacesClient createClient(Context context) {
        if (context == null) throw new NullPointerException("context");
        return new PlaceListClient(PlaceList.ALL);
    }
}
