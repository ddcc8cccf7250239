/*
 * Base activity that asks Play services whether the device's location settings fit the request
 * from LocationRequestFactory, and turns each outcome into onLocationEnabled or
 * onLocationDisabled. checkLocationSettings starts the asynchronous check. Success reports
 * enabled, while a status of 6 opens the system dialog with request code 100. The dialog's result
 * returns through onActivityResult, which decides by re-reading the device state. The settings
 * client and the request are built lazily on first use, then reused for the activity's lifetime.
 */
package com.galvedex.application.ui.welcome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;

import app.ui.base.InjectableActivity;

import com.google.android.gms.common.api.ApiException;

import app.onboarding.WelcomePermissionsKt;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

import utils.NetworkUtils;

/**
 * Screens that need device location extend this and react only through onLocationEnabled and
 * onLocationDisabled. Failure paths below end in one of them, directly or via the dialog result.
 */
abstract public class LocationSettingsActivity extends InjectableActivity {

    public static final Companion Companion = new Companion();

    /**
     * Both lazies are built on first getValue and then reused. The client is bound to this
     * activity, and the request comes from the shared LocationRequestFactory.INSTANCE.
     */
    private final kotlin.Lazy
            settingsClient = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<SettingsClient>() {
        @Override
        public SettingsClient invoke() {
            SettingsClient client = LocationServices.getSettingsClient(LocationSettingsActivity.this);
            return client;
        }
    }),
            locationRequest = kotlin.LazyKt.lazy(LocationRequestFactory.INSTANCE);

    abstract public void onLocationEnabled();

    abstract public void onLocationDisabled();

    /**
     * Listeners are scoped to this activity, so the Tasks API drops them when the activity stops
     * and neither callback runs after that.
     */
    public final void checkLocationSettings() {
        getSettingsClient().checkLocationSettings(getLocationRequest())
                .addOnSuccessListener(this, response -> onLocationSettingsSuccess(LocationSettingsActivity.this, response))
                .addOnFailureListener(this, exception -> onLocationSettingsFailure(LocationSettingsActivity.this, exception));
    }

    /**
     * This and onServiceUnavailable both report location as disabled without running any settings
     * check.
     */
    public final void onPermissionDenied() {
        onLocationDisabled();
    }

    public final void onServiceUnavailable() {
        onLocationDisabled();
    }

    @SuppressLint("NoCorrespondingNeedsPermission")
    public final void startLocationUpdates(
            permissions.dispatcher.PermissionRequest request
    ) {
        // Only continues the given permission request; no location check starts here.
        request.proceed();
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent intent
    ) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Case 100 must equal the request code passed to startResolutionForResult below; other
        // codes are ignored. resultCode is never read: the device state is checked again, so
        // location already on counts as enabled however the dialog closed.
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
        // Runs after super and passes on only the request code and grant results, not the
        // permission names.
        WelcomePermissionsKt.onPermissionResult(
                this,
                requestCode,
                grantResults
        );
    }

    /**
     * Casts back from the untyped Lazy; the value is always the SettingsClient built in the lazy
     * block. getLocationRequest works the same way.
     */
    private SettingsClient getSettingsClient() {
        return (SettingsClient) settingsClient.getValue();
    }

    private LocationSettingsRequest getLocationRequest() {
        return (LocationSettingsRequest) locationRequest.getValue();
    }

    private static final void onLocationSettingsSuccess(final LocationSettingsActivity this$0, final LocationSettingsResponse response) {
        timber.log.Timber.i("All location settings are satisfied.");
        this$0.onLocationEnabled();
    }

    private static final void onLocationSettingsFailure(final LocationSettingsActivity this$0, final Exception exception) {
        // The status code picks the path: 6 starts the resolution dialog, while 8502 and every
        // other code end in onLocationDisabled.
        switch (((ApiException) exception).getStatusCode()) {
            case 6: {
                timber.log.Timber.i("Location settings are not satisfied. Attempting to upgrade location settings");
                try {
                    final ApiException resolvable = (ApiException) exception;
                    // Launches the dialog with request code 100. For example, if the user turns
                    // location on, onActivityResult sees 100, finds location enabled and calls
                    // onLocationEnabled.
                    resolvable.getStatus().startResolutionForResult(this$0, 100);
                } catch (final IntentSender.SendIntentException e) {
                    // If the dialog cannot be launched, a log line is written and location is
                    // reported as disabled.
                    timber.log.Timber.i("PendingIntent unable to execute request.");
                    this$0.onLocationDisabled();
                }
                break;
            }
            case 8502: {
                // This branch logs and reports location as disabled. Codes with no case here are
                // also reported as disabled.
                timber.log.Timber.e("Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                this$0.onLocationDisabled();
                break;
            }
            default: {
                this$0.onLocationDisabled();
                break;
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
