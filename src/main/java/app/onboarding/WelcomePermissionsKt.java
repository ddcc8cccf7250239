/*
 * Runs the fine-location permission flow for a LocationSettingsActivity. requestLocationPermission
 * calls checkLocationSettings when the permission is already held, passes a
 * PermissionRationaleRequest to the activity when a rationale should be shown, and otherwise asks
 * the system with request code 0. onPermissionResult takes the activity's result callback, handles
 * only code 0, and routes a grant to checkLocationSettings and a denial to onPermissionDenied or
 * onServiceUnavailable.
 */
package app.onboarding;

import androidx.core.app.ActivityCompat;

import com.galvedex.application.ui.welcome.LocationSettingsActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionUtils;

public final class WelcomePermissionsKt {
    /**
     * One-element array filled in the static block and shared by every request path.
     */
    private static final String[] permissions;

    public static final void requestLocationPermission(LocationSettingsActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        if(PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
            activity.checkLocationSettings();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(permissions, permissions.length))) {
                activity.startLocationUpdates(new PermissionRationaleRequest(activity));
            } else {
                ActivityCompat.requestPermissions(activity, permissions, 0);
            }
        }
    }

    public static final void onPermissionResult(LocationSettingsActivity activity, int requestCode, int[] grantResults) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Any request code other than the 0 used above is ignored.
        if (requestCode != 0) {
            return;
        }
        if(PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            activity.checkLocationSettings();
        } else {
            // A denial that can still be explained goes to onPermissionDenied; when no rationale
            // is offered any more, onServiceUnavailable is called.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(permissions, permissions.length))) {
                activity.onPermissionDenied();
            } else {
                activity.onServiceUnavailable();
            }
        }
    }

    static {
        String[] strArr = new String[1];
        strArr[0] = "android.permission.ACCESS_FINE_LOCATION";
        permissions = strArr;
    }

    public static final String[] getPermissions() {
        return WelcomePermissionsKt.permissions;
    }
}
