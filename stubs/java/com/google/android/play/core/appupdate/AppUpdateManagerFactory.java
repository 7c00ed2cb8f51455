// Stand-in for the Play in-app update library (com.google.android.play.core); this copy never reports an update.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new NoUpdateManager(context.getPackageName());
    }

    /** Answers every check with UPDATE_NOT_AVAILABLE; no flow starts and nothing installs. */
    private static final class NoUpdateManager implements AppUpdateManager {
        private final String packageName;
        private final List<InstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

        NoUpdateManager(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            return Task.succeeded(new AppUpdateInfo(packageName, UpdateAvailability.UPDATE_NOT_AVAILABLE,
                    InstallStatus.UNKNOWN));
        }

        @Override
        public void registerListener(InstallStateUpdatedListener listener) {
            listeners.add(listener); // kept, never called: no install ever progresses
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity,
                                                int requestCode) {
            return false;
        }

        @Override
        public Task<Void> completeUpdate() {
            return Task.failed(new IllegalStateException("no update has been downloaded"));
        }
    }
}
