// Stand-in for fused location and settings (play-services-location, not served): the device reports what android.location.LocationManager reports, so a test sets it through Robolectric ShadowLocationManager.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {}

    public void onLocationAvailability(LocationAvailability availability) {}
}
