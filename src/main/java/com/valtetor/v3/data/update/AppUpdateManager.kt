/*
 * Runs in-app updates through the Play Core update manager. tryCheck limits checks to one per
 * hour. check queries update info and, when a flexible update is allowed, starts the flow on the
 * given activity, with a one-shot result listener that logs the outcome. The install-state
 * listener and the in-progress branch of check both call onDownloadComplete once a download has
 * finished. prevCheckTimestamp is the only mutable state, and a failed query resets it to zero.
 */
package com.valtetor.v3.data.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.util.Log
import cn.selrora.log.L
import cn.selrora.log.TaggedLogger
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.valtetor.v3.ui.base.BaseActivity
import com.valtetor.v3.ui.base.OnActivityResultListener
import java.util.concurrent.TimeUnit

class AppUpdateManager(private val appContext: Context) {

    companion object {
        private const val REQUEST_CODE_START_UPDATE = 1001
        internal val log: TaggedLogger = L.withTag(AppUpdateManager::class.java.simpleName)
    }

    val manager = AppUpdateManagerFactory.create(appContext)
    /**
     * Epoch milliseconds of the last check; zero means there has been no check yet or the last
     * query failed, so tryCheck runs at once.
     */
    private var prevCheckTimestamp = 0L

    init {
        // Stays registered for the life of this object; any state that reaches DOWNLOADED installs
        // the update straight away.
        manager.registerListener {
            if (log.isLoggable(Log.INFO, null)) {
                log.performLog(Log.INFO, null, null, "InstallState: $it")
            }
            if (it.installStatus() == InstallStatus.DOWNLOADED) {
                onDownloadComplete()
            }
        }
    }

    fun tryCheck(activity: BaseActivity) {
        // Example: after a check at 10:00, a call at 10:59 is skipped and a call at 11:00 passes,
        // because the gap equals one hour.
        if (prevCheckTimestamp == 0L || System.currentTimeMillis() - prevCheckTimestamp >= TimeUnit.HOURS.toMillis(1)) {
            check(activity)
        }
    }

    fun check(activity: BaseActivity) {
        // Stamped before the async query, so tryCheck calls made while the request is pending are
        // throttled too.
        prevCheckTimestamp = System.currentTimeMillis()
        manager.appUpdateInfo
                .addOnSuccessListener {
                    if (log.isLoggable(Log.INFO, null)) {
                        log.performLog(Log.INFO, null, null, "info: $it")
                    }
                    when (it.updateAvailability()) {
                        UpdateAvailability.UPDATE_AVAILABLE -> {
                            val type = AppUpdateType.FLEXIBLE
                            // Only flexible updates are started; if Play does not allow that type
                            // here, nothing happens and the timestamp stays set.
                            if (!it.isUpdateTypeAllowed(type)) {
                                if (log.isLoggable(Log.WARN, null)) {
                                    log.performLog(Log.WARN, null, null, "不支持AppUpdateType.FLEXIBLE")
                                }
                                return@addOnSuccessListener
                            }
                            try {
                                manager.startUpdateFlowForResult(it, type, activity,
                                        REQUEST_CODE_START_UPDATE)
                                // Added after the flow launches; it claims only
                                // REQUEST_CODE_START_UPDATE results and returns false for other
                                // codes so other listeners still get them.
                                activity.onActivityResultDispatcher.addListener(object : OnActivityResultListener {
                                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                                        if (requestCode == REQUEST_CODE_START_UPDATE) {
                                            val msg = when (resultCode) {
                                                Activity.RESULT_OK -> "OK"
                                                Activity.RESULT_CANCELED -> "CANCELED"
                                                else -> "ERROR($resultCode)"
                                            }
                                            if (log.isLoggable(Log.INFO, null)) {
                                                log.performLog(Log.INFO, null, null, "startUpdateFlowForResult: $msg")
                                            }
                                            activity.onActivityResultDispatcher.removeListener(this)
                                            return true
                                        }
                                        return false
                                    }
                                })
                            } catch (e: IntentSender.SendIntentException) {
                                e.printStackTrace()
                            }
                        }
                        // Resumes an update started earlier: if its download already finished, it
                        // is installed now.
                        UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                            if (it.installStatus() == InstallStatus.DOWNLOADED) {
                                onDownloadComplete()
                            }
                        }
                    }
                }
                .addOnFailureListener {
                    it.printStackTrace()
                    // Clearing the stamp lets the next tryCheck retry without waiting an hour.
                    prevCheckTimestamp = 0
                }
    }

    fun onDownloadComplete() {
        manager.completeUpdate()
    }
}
