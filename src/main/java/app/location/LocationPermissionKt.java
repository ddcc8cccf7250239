/*
 * Drives the fine-location permission flow for a LocationAccessActivity. requestLocationPermission
 * goes straight to the location-settings check when the permission is already held. It shows a
 * rationale through PermissionRationaleRequest when the system says one is due, and otherwise asks
 * for the permission with request code 5. onRequestPermissionsResult then routes the answer for
 * that code back to the activity.
 */
package app.location;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.galvedex.food.ui.deliveryaddress.search.LocationAccessActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionUtils;

public final class LocationPermissionKt {

    /**
     * Single-entry permission array, shared by both entry points and by PermissionRationaleRequest
     * through getPermissions.
     */
    private static final String[] permissions =
            {Manifest.permission.ACCESS_FINE_LOCATION};

    // 5 is the request code of the location permission request.
    public static final void requestLocationPermission(LocationAccessActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        String[] permissions = LocationPermissionKt.permissions;
        if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
            activity.checkLocationSettings();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(permissions, permissions.length))) {
            activity.startLocationUpdates(new PermissionRationaleRequest(activity));
        } else {
            ActivityCompat.requestPermissions(
                    activity, permissions,
                    5
            );
        }
    }

    public static final void onRequestPermissionsResult(LocationAccessActivity activity, int requestCode, int[] grantResults) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");

        // Results for any other request code are ignored. When verifyPermissions reports every
        // result granted, the flow continues to the settings check. A denial where no rationale
        // may be shown is treated as never ask again; otherwise the location is reported
        // unavailable.
        if (requestCode == 5) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                activity.checkLocationSettings();
            } else {
                String[] permissions = LocationPermissionKt.permissions;
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(permissions, permissions.length))) {
                    activity.onLocationNeverAskAgain();
                } else {
                    activity.notifyLocationUnavailable();
                }
            }
        }

    }

    public static final String[] getPermissions() {
        return permissions;
    }
}
