// Stand-in for fused location and settings (play-services-location, not served): the device reports what android.location.LocationManager reports, so a test sets it through Robolectric ShadowLocationManager.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The builder gathers non-null requests and the always-show flag; build copies them, so later
 * additions leave a built request unchanged.
 */
public final class LocationSettingsRequest {
    private final List<LocationRequest> requests;
    private final boolean alwaysShow;

    LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow) {
        this.requests = Collections.unmodifiableList(new ArrayList<>(requests));
        this.alwaysShow = alwaysShow;
    }

    public List<LocationRequest> getLocationRequests() { return requests; }
    public boolean isAlwaysShow() { return alwaysShow; }

    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();
        private boolean alwaysShow;

        public Builder addLocationRequest(LocationRequest request) {
            if (request != null) requests.add(request);
            return this;
        }

        public Builder setAlwaysShow(boolean show) { this.alwaysShow = show; return this; }

        public LocationSettingsRequest build() { return new LocationSettingsRequest(requests, alwaysShow); }
    }
}
