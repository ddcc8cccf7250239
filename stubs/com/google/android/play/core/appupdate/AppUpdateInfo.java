// Stand-in for Play In-App Updates (no app store can run here): what the store reports about the
// app's updates.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    private final long availableVersionCode;
    private final int updateAvailability;

    AppUpdateInfo(long availableVersionCode, int updateAvailability) {
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /** Any flow type is allowed only while the store holds an update. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
