package app.ui.location;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import wj.a_2;

/**
 * Holds the activity weakly so a pending callback does not keep it alive. If the activity is gone,
 * the request is dropped.
 */
final class PermissionRequestCallback implements a_2 {
  private final WeakReference<LocationActivity> targetRef;

  public PermissionRequestCallback(LocationActivity target) {
    this.targetRef = new WeakReference<>(target);
  }

  @Override
  public void a() {
    LocationActivity activity = this.targetRef.get();
    if (activity == null) {
      return;
    }
    ActivityCompat.requestPermissions(activity, LocationPermissionHelper.getLocationPermissions(), 1);
  }
}
