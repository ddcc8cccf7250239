/*
 * Builds, when invoked, the LocationSettingsRequest that LocationAccessActivity passes to the
 * settings check, as a no-argument function its lazy holder calls once per activity.
 */
package com.galvedex.food.ui.deliveryaddress.search;

import com.google.android.gms.location.LocationRequest;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import com.google.android.gms.location.LocationSettingsRequest;

final class LocationRequestFactory extends Lambda<LocationSettingsRequest> implements Function0<LocationSettingsRequest> {

    /**
     * One shared instance is enough because invoke keeps no state and builds a fresh request on
     * each call.
     */
    public static final LocationRequestFactory instance = new LocationRequestFactory();

    /**
     * Builds the settings request for a single high-accuracy {@link LocationRequest}.
     */
    @Override
    public final LocationSettingsRequest invoke() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // setAlwaysShow(true) marks location as required to continue, which changes how Play
        // services presents the resolution dialog.
        return builder.addLocationRequest(locationRequest).setAlwaysShow(true).build();
    }

    LocationRequestFactory() {
        super(0);
    }
}
