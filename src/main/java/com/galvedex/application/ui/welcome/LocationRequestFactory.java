package com.galvedex.application.ui.welcome;

import com.google.android.gms.location.LocationRequest;

import pi.m_2;

import r4.h_2;

/**
 * The single shared INSTANCE supplies the location request for LocationSettingsActivity. Each
 * invoke() builds a new request object.
 */
final class LocationRequestFactory extends m_2<h_2> implements oi.a_2<h_2> {
    public static final LocationRequestFactory INSTANCE = new LocationRequestFactory();

    LocationRequestFactory() {
        super(0);
    }

    @Override
    public final h_2 invoke() {
        h_2 request = new h_2.a_2()
                .a(new LocationRequest.a_2(2000L)
                        .f(100)
                        .a())
                .c(true).b();

        return request;
    }
}
