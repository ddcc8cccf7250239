/*
 * Static helpers that route the fine-location permission flow for a LocationActivity.
 * requestLocationPermission starts updates at once if the permission is held, and otherwise asks
 * the system with request code 1. handlePermissionResult receives that code back and either starts
 * updates or tells the activity the permission was refused.
 */
package app.ui.location;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class LocationPermissionHelper {
  private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

  public static final void requestLocationPermission(LocationActivity activity) {
    String[] permissions = LOCATION_PERMISSIONS;
    // Both non-granted branches end in a request with code 1; the rationale branch gets there
    // through PermissionRequestCallback.proceed.
    if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
      activity.startLocationUpdates();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(permissions, permissions.length))) {
      activity.proceedWithPermissionRequest(new PermissionRequestCallback(activity));
    } else {
      ActivityCompat.requestPermissions(activity, permissions, 1);
    }

  }

  public static final void handlePermissionResult(LocationActivity activity, int requestCode, int[] grantResults) {
    if (requestCode == 1) {
      if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
        activity.startLocationUpdates();
      } else {
        String[] permissions = LOCATION_PERMISSIONS;
        // Which branch runs depends on PermissionUtils.shouldShowRequestPermissionRationale. One shows the settings dialog and the other only
        // marks updates as stopped.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(permissions, permissions.length))) {
          activity.showPermissionDeniedMessage();
        } else {
          activity.markUpdatesStopped();
        }
      }
    }

  }

  public static final String[] getLocationPermissions() {
    // Returns the shared static array, not a copy, so callers must not change it.
    return LOCATION_PERMISSIONS;
  }
}
