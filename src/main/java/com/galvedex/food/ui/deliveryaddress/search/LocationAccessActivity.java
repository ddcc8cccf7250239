/*
 * Checks with the Play services settings client whether the device's location settings meet one
 * high-accuracy request, and reports the outcome to subclasses through onLocationAvailable or
 * onLocationUnavailable. On success checkLocationSettings calls the subclass at once; when the
 * failure can be resolved it launches the system resolution dialog, and the answer returns through
 * onActivityResult under request code 100. There the outcome is judged again by whether location
 * is enabled. The settings client and the settings request are each built lazily on first use and
 * then reused. Permission results go to a shared location-permission helper, and a permanently
 * denied permission leads to a dialog that points at the app settings.
 */
package com.galvedex.food.ui.deliveryaddress.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;

import app.ui.base.InjectableActivity;
import app.common.AppSettingsDialogs;
import app.location.LocationPermissionKt;
import logging.Logger;
import app.res.Strings;
import utils.NetworkUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import permissions.dispatcher.PermissionRequest;

public abstract class LocationAccessActivity extends InjectableActivity {

    /**
     * Request code given to startResolutionForResult; onActivityResult reacts to this code only.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Request code given to the app-settings dialog; onActivityResult here does not act on it.
     */
    private static final int REQUEST_PERMISSIONS = 106;

    /**
     * Both holders resolve on first use through their private getters, so neither is built until
     * the first checkLocationSettings call.
     */
    private final Lazy settingsClient;
    private final Lazy locationSettingsRequest;

    /**
     * Both listeners are registered with this activity, so Play services removes them when the
     * activity stops and no callback reaches a stopped screen.
     */
    public final void checkLocationSettings() {
        getSettingsClient().checkLocationSettings(getLocationSettingsRequest())
                .addOnSuccessListener(this, result -> {
                    Logger.info("All location settings are satisfied.");
                    onLocationAvailable();
                })
                .addOnFailureListener(this, exception -> {
                    // The failure is read as an ApiException so its status code can pick the
                    // branch below.
                    int statusCode = ((ApiException) exception).getStatusCode();
                    switch (statusCode) {
                        // The status carries a resolution intent; the user's answer comes back
                        // through onActivityResult. If sending the intent fails, the failure is
                        // only logged and neither subclass callback runs.
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            Logger.info("Location settings are not satisfied. Attempting to upgrade location settings");
                            try {
                                ((ApiException) exception).getStatus().startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException sie) {
                                Logger.info("PendingIntent unable to execute request.");
                            }
                            break;
                        // The user cannot fix this from a dialog, so only a warning is logged and
                        // no subclass callback runs; any other status code also leaves the
                        // subclass without a callback.
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            String errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                            Logger.warn(errorMessage);
                            break;
                    }
                });
    }

    /**
     * Used when the permission is permanently denied: the dialog explains why location is needed
     * and sends the user to the app settings under code 106.
     */
    public final void onLocationNeverAskAgain() {
        AppSettingsDialogs.INSTANCE.showSettingsDialogForActivity(this, Strings.location_permission_settings_message,
                REQUEST_PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not consulted; location being enabled decides the outcome. For
        // example, if the user dismisses the dialog but location is already on,
        // onLocationAvailable still runs.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (NetworkUtils.isLocationEnabled(this)) {
                onLocationAvailable();
            } else {
                onLocationUnavailable();
            }

        }
    }

    /**
     * Hook called when settings are satisfied, either directly or after the resolution dialog.
     */
    public abstract void onLocationAvailable();

    /**
     * Hook called when location stays off after the resolution dialog, or when
     * notifyLocationUnavailable is called.
     */
    public abstract void onLocationUnavailable();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class handles the result first, then the helper receives only the request code
        // and grant results, not the permission names.
        LocationPermissionKt.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public final void notifyLocationUnavailable() {
        onLocationUnavailable();
    }

    @SuppressLint("NoCorrespondingNeedsPermission")
    public final void startLocationUpdates(PermissionRequest request) {
        request.proceed();
    }

    private final LocationSettingsRequest getLocationSettingsRequest() {
        return (LocationSettingsRequest) this.locationSettingsRequest.getValue();
    }

    private final SettingsClient getSettingsClient() {
        return (SettingsClient) this.settingsClient.getValue();
    }

    public static final Companion Companion = new Companion(null);

    public LocationAccessActivity() {
        super();
        // The initializer refers to the outer activity, and the lazy holder defers the call until
        // the client is first needed.
        final class SettingsClientInitializer extends Lambda<SettingsClient> implements Function0<SettingsClient> {
            SettingsClientInitializer() {
                super(0);
            }

            @Override
            public final SettingsClient invoke() {
                SettingsClient client = LocationServices.getSettingsClient(LocationAccessActivity.this);
                Intrinsics.checkNotNullExpressionValue(client, "getSettingsClient(this)");
                return client;
            }
        }
        settingsClient = LazyKt.lazy(new SettingsClientInitializer());
        // All activities share the one factory instance; each activity's lazy holder calls it once
        // and keeps the request it returns.
        locationSettingsRequest = LazyKt.lazy(LocationRequestFactory.instance);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
