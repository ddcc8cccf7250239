package app.onboarding;

import androidx.core.app.ActivityCompat;

import com.galvedex.application.ui.welcome.LocationSettingsActivity;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;

final class PermissionRationaleRequest implements PermissionRequest {
    private final WeakReference<LocationSettingsActivity> activityRef;

    /**
     * Held weakly so that this pending request never keeps the activity alive.
     */
    public PermissionRationaleRequest(LocationSettingsActivity target) {
        Intrinsics.checkNotNullParameter(target, "target");
        this.activityRef = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
        // Requests the permissions again, only while the activity is still alive.
        LocationSettingsActivity it = this.activityRef.get();
        if (it == null) return;
        // Request code 0 must match the code that onPermissionResult accepts, or the result is
        // ignored.
        ActivityCompat.requestPermissions(it, WelcomePermissionsKt.getPermissions(), 0);
    }

    @Override
    public void cancel() {
        // Declining the rationale counts as a denied permission, while the activity is alive.
        LocationSettingsActivity it = this.activityRef.get();
        if (it == null) return;
        it.onPermissionDenied();
    }
}
