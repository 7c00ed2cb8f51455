// Stand-in for the Play in-app update library (com.google.android.play.core); this copy never reports an update.
package com.google.android.play.core.install;

/** Progress of an update's download and install. */
public final class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }

    @Override
    public String toString() {
        return "InstallState{installStatus=" + installStatus + "}";
    }
}
