// Stand-in for fused location and settings (play-services-location, not served): the device reports what android.location.LocationManager reports, so a test sets it through Robolectric ShadowLocationManager.
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) { this.available = available; }

    public boolean isLocationAvailable() { return available; }
}
