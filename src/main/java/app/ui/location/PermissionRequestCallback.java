/*
 * Lets LocationActivity.proceedWithPermissionRequest ask for location again through the
 * PermissionRequest interface, holding the activity only weakly.
 */
package app.ui.location;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class PermissionRequestCallback implements PermissionRequest {
  /**
   * Held weakly so a pending request does not keep the activity alive; both methods do nothing
   * once it is collected.
   */
  private final WeakReference<LocationActivity> targetRef;

  public PermissionRequestCallback(LocationActivity target) {
    this.targetRef = new WeakReference<>(target);
  }

  @Override
  public void proceed() {
    LocationActivity activity = this.targetRef.get();
    if (activity == null) {
      return;
    }
    // Code 1 routes the answer through onRequestPermissionsResult to handlePermissionResult.
    ActivityCompat.requestPermissions(activity, LocationPermissionHelper.getLocationPermissions(), 1);
  }

  @Override
  public void cancel() {
    LocationActivity activity = this.targetRef.get();
    if (activity == null) {
      return;
    }
    // A declined rationale only marks updates as stopped, like a denial that may be asked again.
    activity.markUpdatesStopped();
  }
}
