// Stand-in for Play In-App Updates (no app store can run here): the store offers the installed
// build and nothing newer, so every check reports UPDATE_NOT_AVAILABLE and no flow is started.
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new StoreManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static final class StoreManager implements AppUpdateManager {
        private final Context context;

        StoreManager(Context context) {
            this.context = context;
        }

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            long installed = installedVersionCode();
            // The store holds only the build that is installed.
            long available = installed;
            int availability = available > installed
                    ? UpdateAvailability.UPDATE_AVAILABLE
                    : UpdateAvailability.UPDATE_NOT_AVAILABLE;
            return Tasks.forResult(new AppUpdateInfo(available, availability));
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo,
                ActivityResultLauncher<IntentSenderRequest> activityResultLauncher, AppUpdateOptions options) {
            // No store here to hand a download to: the flow is never started.
            return false;
        }

        @SuppressWarnings("deprecation")
        private long installedVersionCode() {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0L;
            }
        }
    }
}
