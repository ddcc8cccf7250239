/*
 * Camera permission flow for the edit profile screen. requestCameraPermission starts it,
 * CameraPermissionRequest continues it after a rationale, and handlePermissionResult handles the
 * system's answer for request code 3. A grant in either path ends in openMediaOptions.
 */
package app.ui.editprofile;

import androidx.core.app.ActivityCompat;

import com.galvedex.food.ui.editprofile.EditProfileActivity;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class EditProfilePermissionsKt {

    /**
     * getCameraPermissions returns this same array, and CameraPermissionRequest passes it to the
     * system.
     */
    private static final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};

    /**
     * Results for any other request code are ignored here.
     */
    public static final void handlePermissionResult(EditProfileActivity editProfileActivity, int requestCode, int[] grantResults) {
        // 3 is the request code used for the camera permission request
        if (requestCode == 3) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                editProfileActivity.openMediaOptions();
            } else {
                String[] permissions = cameraPermissions;
                // A denial with no rationale to show, as after the user has chosen not to be asked
                // again, leads to requestStoragePermission. A denial where a rationale is still
                // allowed does nothing more here.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(editProfileActivity, Arrays.copyOf(permissions, permissions.length))) {
                    editProfileActivity.requestStoragePermission();
                }
            }
        }
    }

    /**
     * Three outcomes: PermissionUtils.hasSelfPermissions true opens the media options at once; otherwise PermissionUtils.shouldShowRequestPermissionRationale true routes
     * through CameraPermissionRequest; otherwise the system is asked with code 3.
     */
    public static final void requestCameraPermission(EditProfileActivity editProfileActivity) {
        String[] permissions = cameraPermissions;
        if (PermissionUtils.hasSelfPermissions(editProfileActivity, Arrays.copyOf(permissions, permissions.length))) {
            editProfileActivity.openMediaOptions();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(editProfileActivity, Arrays.copyOf(permissions, permissions.length))) {
            editProfileActivity.showMediaRationale(new CameraPermissionRequest(editProfileActivity));
        } else {
            // The same code 3 links this request to handlePermissionResult.
            ActivityCompat.requestPermissions(editProfileActivity, permissions, 3);
        }
    }

    public static final String[] getCameraPermissions() {
        return cameraPermissions;
    }
}
