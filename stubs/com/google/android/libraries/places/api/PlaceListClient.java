// Stand-in for Places autocomplete (com.google.android.libraries.places, not served; no Places server here):
// answers predictions from PlaceList by case-insensitive matching of every query word against name
// and address, and fetchPlace with the requested fields of the listed place.
package com.google.android.libraries.places.api;


import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class PlaceListClient implements PlacesClient {

    /** Like the service, at most five predictions come back. */
    private static final int MAX_PREDICTIONS = 5;

    private final PlaceList.Entry[] places;

    PlaceListClient(PlaceList.Entry[] places) {
        this.places = places;
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        if (request == null) return Tasks.forException(new NullPointerException("request"));
        // Only the query is read from the request; the service also applies the request's filters,
        // such as countries and location bias.
        String query = request.getQuery();
        String[] words = query == null ? new String[0] : query.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<AutocompletePrediction> nameFirst = new ArrayList<>();
        List<AutocompletePrediction> others = new ArrayList<>();
        if (query != null && !query.trim().isEmpty()) {
            for (PlaceList.Entry e : places) {
                String name = e.name.toLowerCase(Locale.ROOT);
                String address = e.address.toLowerCase(Locale.ROOT);
                List<int[]> nameHits = new ArrayList<>();
                List<int[]> addressHits = new ArrayList<>();
                boolean all = true;
                for (String w : words) {
                    int n = name.indexOf(w);
                    int a = address.indexOf(w);
                    if (n >= 0) nameHits.add(new int[]{n, n + w.length()});
                    else if (a >= 0) addressHits.add(new int[]{a, a + w.length()});
                    else { all = false; break; }
                }
                if (!all) continue;
                AutocompletePrediction p = new AutocompletePrediction(e.id, e.name, e.address, nameHits, addressHits);
                // Places whose name starts with the query are listed before the other matches.
                if (name.startsWith(words[0])) nameFirst.add(p); else others.add(p);
            }
        }
        nameFirst.addAll(others);
        List<AutocompletePrediction> result = nameFirst.size() > MAX_PREDICTIONS
                ? new ArrayList<>(nameFirst.subList(0, MAX_PREDICTIONS)) : nameFirst;
        // The task is already complete when it is returned, whereas the service completes it only
        // after its network call.
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(Collections.unmodifiableList(result)));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        if (request == null) return Tasks.forException(new NullPointerException("request"));
        for (PlaceList.Entry e : places) {
            if (e.id.equals(request.getPlaceId())) {
                List<Place.Field> fields = request.getPlaceFields();
                // Only LAT_LNG is filled in; other requested fields such as NAME or ADDRESS stay
                // unset, while the service returns every requested field.
                LatLng latLng = fields != null && fields.contains(Place.Field.LAT_LNG) ? new LatLng(e.lat, e.lng) : null;
                return Tasks.forResult(FetchPlaceResponse.newInstance(new Place(latLng)));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Unknown place id: " + request.getPlaceId())));
    }
}
