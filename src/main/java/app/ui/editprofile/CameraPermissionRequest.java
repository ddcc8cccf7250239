package app.ui.editprofile;

import androidx.core.app.ActivityCompat;

import com.galvedex.food.ui.editprofile.EditProfileActivity;

import java.lang.ref.WeakReference;

import wj.a_2;

/**
 * Holds the activity weakly so a pending request does not keep a finished EditProfileActivity
 * alive; if it is gone, a() does nothing.
 */
final class CameraPermissionRequest implements a_2 {

    private final WeakReference<EditProfileActivity> activityRef;

    public CameraPermissionRequest(EditProfileActivity target) {
        this.activityRef = new WeakReference<>(target);
    }

    @Override
    public void a() {
        EditProfileActivity editProfileActivityValue = this.activityRef.get();
        if (editProfileActivityValue == null) {
            return;
        }
        ActivityCompat.requestPermissions(editProfileActivityValue, EditProfilePermissionsKt.getCameraPermissions(), 3);
    }
}
