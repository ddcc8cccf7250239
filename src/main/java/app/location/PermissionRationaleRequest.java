/*
 * Rationale callback handed to the activity. proceed repeats the location permission request with
 * code 5, so the answer reaches onRequestPermissionsResult, and cancel reports location as
 * unavailable.
 */
package app.location;

import androidx.core.app.ActivityCompat;

import com.galvedex.food.ui.deliveryaddress.search.LocationAccessActivity;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;

final class PermissionRationaleRequest implements PermissionRequest {

    /**
     * Held weakly so a pending rationale does not keep the activity alive; both callbacks do
     * nothing once it has been collected.
     */
    private final WeakReference<LocationAccessActivity> targetRef;

    public PermissionRationaleRequest(LocationAccessActivity target) {
        Intrinsics.checkNotNullParameter(target, "target");
        targetRef = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
        LocationAccessActivity target = this.targetRef.get();
        if (target == null) {
            return;
        }
        ActivityCompat.requestPermissions(
                target,
                LocationPermissionKt.getPermissions(),
                5
        );
    }

    @Override
    public void cancel() {
        LocationAccessActivity target = this.targetRef.get();
        if (target == null) {
            return;
        }
        // A declined rationale is handled like a denial that may be asked again.
        target.notifyLocationUnavailable();
    }

}
