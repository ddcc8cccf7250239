// Stand-in for Places autocomplete (com.google.android.libraries.places, not served; no Places server here):
// the client; Places.createClient gives one that answers from the local place list.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
