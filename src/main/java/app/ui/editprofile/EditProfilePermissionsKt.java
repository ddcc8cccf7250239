package app.ui.editprofile;

import androidx.core.app.ActivityCompat;

import com.galvedex.food.ui.editprofile.EditProfileActivity;

import java.util.Arrays;

import wj.b_2;

public final class EditProfilePermissionsKt {

    /**
     * Returned as-is by getCameraPermissions with no copy, so CameraPermissionRequest and any
     * other caller share this array and must not modify it.
     */
    private static final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};

    /**
     * Only results for code 3 are handled; every other request code is ignored.
     */
    public static final void handlePermissionResult(EditProfileActivity editProfileActivity, int requestCode, int[] grantResults) {
        // 3 is the request code used for the camera permission request
        if (requestCode == 3) {
            if (b_2.f(Arrays.copyOf(grantResults, grantResults.length))) {
                editProfileActivity.openMediaOptions();
            } else {
                String[] permissions = cameraPermissions;
                if (!b_2.d(editProfileActivity, Arrays.copyOf(permissions, permissions.length))) {
                    editProfileActivity.requestStoragePermission();
                }
            }
        }
    }

    /**
     * Three outcomes: b_2.b true opens the media options at once; otherwise b_2.d true routes
     * through CameraPermissionRequest; otherwise the system is asked with code 3.
     */
    public static final void requestCameraPermission(EditProfileActivity editProfileActivity) {
        String[] permissions = cameraPermissions;
        if (b_2.b(editProfileActivity, Arrays.copyOf(permissions, permissions.length))) {
            editProfileActivity.openMediaOptions();
        } else if (b_2.d(editProfileActivity, Arrays.copyOf(permissions, permissions.length))) {
            editProfileActivity.startLocationUpdates(new CameraPermissionRequest(editProfileActivity));
        } else {
            // Code 3 must match the check in handlePermissionResult and the code
            // CameraPermissionRequest uses.
            ActivityCompat.requestPermissions(editProfileActivity, permissions, 3);
        }
    }

    public static final String[] getCameraPermissions() {
        return cameraPermissions;
    }
}
