// Stand-in for the Play in-app update library (com.google.android.play.core); this copy never reports an update.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

public interface AppUpdateManager {
    Task<AppUpdateInfo> getAppUpdateInfo();

    void registerListener(InstallStateUpdatedListener listener);

    boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException;

    Task<Void> completeUpdate();
}
