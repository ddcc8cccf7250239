package com.galvedex.application.ui.welcome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;

import app.ui.base.InjectableActivity;

import com.google.android.gms.common.api.b_2;

import app.onboarding.WelcomePermissionsKt;

import r4.g_2;
import r4.h_2;
import r4.i_2;
import r4.m_2;

import util.NetworkUtils;

/**
 * Screens that need device location extend this and react only through onLocationEnabled and
 * onLocationDisabled. Some failure paths below never call either one.
 */
abstract public class LocationSettingsActivity extends InjectableActivity {

    public static final Companion Companion = new Companion();

    private final ci.h_2
            settingsClient = ci.i_2.c(new oi.a_2<m_2>() {
        @Override
        public m_2 invoke() {
            m_2 client = g_2.b(LocationSettingsActivity.this);
            return client;
        }
    }),
            locationRequest = ci.i_2.c(LocationRequestFactory.INSTANCE);

    abstract public void onLocationEnabled();

    abstract public void onLocationDisabled();

    /**
     * The outcome is delivered to this activity. On success onLocationEnabled runs directly. On
     * failure the result depends on the code handled in onLocationSettingsFailure.
     */
    public final void checkLocationSettings() {
        getSettingsClient().a(getLocationRequest())
                .h(this, response -> onLocationSettingsSuccess(LocationSettingsActivity.this, response))
                .e(this, exception -> onLocationSettingsFailure(LocationSettingsActivity.this, exception));
    }

    /**
     * A denied permission and an unavailable service are both reported to subclasses as location
     * being disabled.
     */
    public final void onPermissionDenied() {
        onLocationDisabled();
    }

    public final void onServiceUnavailable() {
        onLocationDisabled();
    }

    @SuppressLint("NoCorrespondingNeedsPermission")
    public final void startLocationUpdates(
            wj.a_2 request
    ) {
        request.a();
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent intent
    ) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 100 must match the code passed with the dialog in
        // onLocationSettingsFailure. The outcome comes from the current location state, not from
        // resultCode.
        switch (requestCode) {
            case 100: // GPS switch on dialog
                if (NetworkUtils.isLocationEnabled(this)) {
                    onLocationEnabled();
                } else {
                    onLocationDisabled();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results are forwarded; the permission names are dropped.
        WelcomePermissionsKt.onPermissionResult(
                this,
                requestCode,
                grantResults
        );
    }

    private r4.m_2 getSettingsClient() {
        return (m_2) settingsClient.getValue();
    }

    private r4.h_2 getLocationRequest() {
        return (h_2) locationRequest.getValue();
    }

    /**
     * Success is taken to mean every location setting is satisfied, so it maps straight to
     * onLocationEnabled.
     */
    private static final void onLocationSettingsSuccess(final LocationSettingsActivity this$0, final i_2 response) {
        ak.a_2.e("All location settings are satisfied.");
        this$0.onLocationEnabled();
    }

    private static final void onLocationSettingsFailure(final LocationSettingsActivity this$0, final Exception exception) {
        switch (((b_2) exception).b()) {
            case 6: {
                ak.a_2.e("Location settings are not satisfied. Attempting to upgrade location settings");
                try {
                    final b_2 resolvable = (b_2) exception;
                    // The 100 here is the request code that onActivityResult checks for, so change
                    // both together.
                    resolvable.a().n1(this$0, 100);
                } catch (final IntentSender.SendIntentException e) {
                    // If the dialog cannot be launched, only a log line is written and neither
                    // callback runs.
                    ak.a_2.e("PendingIntent unable to execute request.");
                }
                break;
            }
            case 8502: {
                // This branch only logs, and neither callback runs. Codes with no case here are
                // also left without any outcome.
                ak.a_2.h("Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                break;
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
