// Stand-in for the Play in-app update library (com.google.android.play.core); this copy never reports an update.
package com.google.android.play.core.appupdate;

/** What the store says about an update of this app. */
public final class AppUpdateInfo {
    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    /** No update flow is ever allowed: nothing is offered. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }

    @Override
    public String toString() {
        return "AppUpdateInfo{updateAvailability=" + updateAvailability + ", installStatus=" + installStatus + "}";
    }
}
