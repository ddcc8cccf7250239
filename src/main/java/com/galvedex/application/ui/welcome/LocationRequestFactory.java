/*
 * Builds the location settings request used by LocationSettingsActivity: one location request
 * built with a 2000 ms interval and priority 100, wrapped with setAlwaysShow(true). INSTANCE holds
 * no state, so it can be handed to lazy as a Function0.
 */
package com.galvedex.application.ui.welcome;

import com.google.android.gms.location.LocationRequest;

import kotlin.jvm.internal.Lambda;

import com.google.android.gms.location.LocationSettingsRequest;

final class LocationRequestFactory extends Lambda<LocationSettingsRequest> implements kotlin.jvm.functions.Function0<LocationSettingsRequest> {
    public static final LocationRequestFactory INSTANCE = new LocationRequestFactory();

    LocationRequestFactory() {
        super(0);
    }

    @Override
    public final LocationSettingsRequest invoke() {
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(new LocationRequest.Builder(2000L)
                        .setPriority(100)
                        .build())
                .setAlwaysShow(true).build();

        return request;
    }
}
