// Stand-in for Play In-App Updates (no app store can run here): asks the store about updates and
// starts the update flow.
package com.google.android.play.core.appupdate;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;

public interface AppUpdateManager {

    Task<AppUpdateInfo> getAppUpdateInfo();

    /** Returns whether an update flow was started. */
    boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo,
            ActivityResultLauncher<IntentSenderRequest> activityResultLauncher, AppUpdateOptions options);
}
