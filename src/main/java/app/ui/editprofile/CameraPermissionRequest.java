package app.ui.editprofile;

import androidx.core.app.ActivityCompat;

import com.galvedex.food.ui.editprofile.EditProfileActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * Holds the activity weakly so a pending request does not keep a finished EditProfileActivity
 * alive; if it is gone, proceed() does nothing.
 */
final class CameraPermissionRequest implements PermissionRequest {

    private final WeakReference<EditProfileActivity> activityRef;

    public CameraPermissionRequest(EditProfileActivity target) {
        this.activityRef = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
        EditProfileActivity editProfileActivityValue = this.activityRef.get();
        if (editProfileActivityValue == null) {
            return;
        }
        ActivityCompat.requestPermissions(editProfileActivityValue, EditProfilePermissionsKt.getCameraPermissions(), 3);
    }

    // A declined rationale leaves the screen as it is.
    @Override
    public void cancel() {
    }
}
