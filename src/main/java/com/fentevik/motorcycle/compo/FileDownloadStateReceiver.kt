/*
 * Receives system broadcasts and routes them by action. Download-notification clicks and
 * unrecognized actions are only logged. A completed download starts an APK install, and the
 * manual-update action is handed to App.apkUpdateManager. The receiver holds no state of its own;
 * it reads the id kept in App.globalPrefManager.apkDownloadId.
 */
package com.fentevik.motorcycle.compo

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import cn.selrora.log.L
import cn.selrora.log.TaggedLogger
import com.fentevik.motorcycle.data.FileDownloadManager
import com.valtetor.v2code.App
import com.valtetor.v3.data.update.ApkUpdateManager

class FileDownloadStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            DownloadManager.ACTION_NOTIFICATION_CLICKED -> {
                // The extra may be absent, making ids null; idsText is then null and is logged as
                // "null".
                val ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS)
                val idsText = ids?.joinToString()
                // The isLoggable check skips formatting the message when INFO logging is off.
                if (logger.isLoggable(Log.INFO, null)) {
                    logger.performLog(Log.INFO, null, null, "action_click %s".format(idsText))
                }
            }
            DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                // Only the download whose id equals the stored apkDownloadId starts an install;
                // other completed downloads are ignored.
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, FileDownloadManager.NO_DOWNLOAD_ID)
                if (logger.isLoggable(Log.INFO, null)) {
                    logger.performLog(Log.INFO, null, null, "action_complete %s".format(id))
                }
                // A missing extra defaults to NO_DOWNLOAD_ID (-1), and the first check rejects it.
                // A stored id of -1 therefore never matches a broadcast without an id.
                if (id != FileDownloadManager.NO_DOWNLOAD_ID && App.globalPrefManager.apkDownloadId == id) {
                    ApkUpdateManager.installApkByDownloadId(context, App.fileDownloadManager, id)
                }
            }
            "com.selmedex.mprinter1.action.MANUAL_UPDATE" -> {
                // The whole intent is forwarded, so the update manager reads any extras itself.
                App.apkUpdateManager.onManualUpdateNotificationClick(intent)
            }
            else -> {
                if (logger.isLoggable(Log.INFO, null)) {
                    logger.performLog(Log.INFO, null, null, "action_other %s".format(intent.action))
                }
            }
        }
    }

    companion object {
        /**
         * The logger is shared by all receiver instances, because Android creates a new receiver
         * object for each broadcast.
         */
        private val logger: TaggedLogger = L.withTag("FileDownloadStateReceiver")
    }
}
