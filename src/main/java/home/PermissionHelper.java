/*
 * Checks the notification permission for the main activity and sends each outcome to one of its
 * methods: granted goes to onSettingsReturned, a case needing a rationale hands handleRequest a
 * request object to proceed or cancel, and anything else opens the system prompt. Both prompt
 * paths use request code 0, so onRequestPermissionsResult must be given the activity's results to
 * finish the flow.
 */
package home;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.galvedex.food.ui.main.MainActivity;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Asks for the notification permission on the main screen and routes the answer back to it.
 */
public final class PermissionHelper {

    /**
     * The single permission that is checked, prompted for and re-checked after a denial.
     */
    private static final String[] permissions =
            {Manifest.permission.POST_NOTIFICATIONS};

    // 0 is the request code of the notification permission request.
    public static final void requestNotificationPermission(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
            activity.onSettingsReturned();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(permissions, permissions.length))) {
            activity.handleRequest(new NotificationPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
    }

    public static final void onRequestPermissionsResult(MainActivity activity, int requestCode, int[] grantResults) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");

        // Results for any other request code are ignored here.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                activity.onSettingsReturned();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(permissions, permissions.length))) {
                // No rationale to show means the system will not prompt again.
                activity.askForPermission();
            } else {
                // A denial with a rationale still available can be asked again later, so only the
                // denied message is shown.
                activity.showPermissionDenied();
            }
        }
    }

    private static final class NotificationPermissionRequest implements PermissionRequest {

        /**
         * Held weakly so a pending rationale dialog does not keep a finished activity alive; once
         * it is gone, proceed and cancel do nothing.
         */
        private final WeakReference<MainActivity> targetRef;

        NotificationPermissionRequest(MainActivity target) {
            targetRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = targetRef.get();
            if (target == null) {
                return;
            }
            // Uses the same code 0 so the answer reaches onRequestPermissionsResult's branch.
            ActivityCompat.requestPermissions(target, permissions, 0);
        }

        @Override
        public void cancel() {
            MainActivity target = targetRef.get();
            if (target == null) {
                return;
            }
            target.showPermissionDenied();
        }
    }
}
