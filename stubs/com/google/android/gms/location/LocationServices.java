// Stand-in for fused location and settings (play-services-location, not served): the device reports what android.location.LocationManager reports, so a test sets it through Robolectric ShadowLocationManager.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Context context) { return new SettingsClient(context); }

    public static SettingsClient getSettingsClient(Activity activity) { return new SettingsClient(activity); }
}
