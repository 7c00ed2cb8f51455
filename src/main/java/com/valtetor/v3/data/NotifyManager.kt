/*
 * Builds and posts the app's notifications on two channels, one for printing and one for updates.
 * Each Channel value creates its system channel on API 26+ when init runs, and supplies builders
 * whose priority is mapped from its importance for older versions. Every notify method sets
 * content and a PendingIntent on a builder from one channel, then posts it under an id. A fixed id
 * makes a new post replace the previous one of that kind, while print-transfer notices get
 * per-task ids from a shared generator. On API 26+, init has to run before posting, or the
 * channels these builders name do not exist.
 */
package com.valtetor.v3.data

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider

import com.fentevik.motorcycle.compo.FileDownloadStateReceiver
import com.valtetor.printer.R
import com.valtetor.v2code.activity.V3MainActivity
import com.valtetor.v2code.utils.ktx.Text
import com.valtetor.v2code.utils.ktx.notify
import com.valtetor.v3.data.update.UpdateInfo
import com.valtetor.v3.ui.printer.PrintPreviewActivity

import java.io.File

class NotifyManager(val appContext: Context) {
    private val printerChannel = Channel(
        id = "printer",
        importance = NotificationManager.IMPORTANCE_HIGH,
        name = Text(id = R.string.printer)
    )
    private val updateChannel = Channel(
        id = "update",
        importance = NotificationManager.IMPORTANCE_HIGH,
        name = Text(id = R.string.channel_name_update)
    )

    fun init() {
        // Channels exist only from API 26. Below that nothing is registered, and the builder's
        // priority takes their place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            printerChannel.setup(appContext)
            updateChannel.setup(appContext)
        }
    }

    fun notifyPrintComplete(context: Context, file: File) {
        // The authority must match a FileProvider declared for the app, and the file must sit in
        // one of its configured paths, or getUriForFile throws IllegalArgumentException.
        val uri: Uri =
            FileProvider.getUriForFile(context, "com.selmedex.mprinter1.AppFileProvider", file)
        // The read-grant flag lets whichever app opens the content URI read the file.
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        val notification = printerChannel.newBuilder(context)
            .setContentTitle(context.getString(top.defaults.view.R.string.app_name))
            .setContentText(context.getString(R.string.format_save_to_file, file))
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .build()
        // The fixed id means a newer completion notice replaces an older one.
        notification.notify(context, ID_PRINT_COMPLETE)
    }

    fun notifyPrintTransferComplete(taskId: Int, taskName: String) {
        val notification = printerChannel.newBuilder(appContext)
            .setContentText("$taskName 数据传输完成")
            .setContentIntent(PendingIntent.getActivity(appContext, 0, V3MainActivity.newIntent(appContext, true), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .build()
        // Each taskId keeps its own id in 1000–9999, so several tasks show side by side, while
        // repeated posts for one task replace each other.
        notification.notify(appContext, printTaskNotificationIdGenerator.generate(taskId))
    }

    fun notifyPrintNotConnected() {
        val notification = printerChannel.newBuilder(appContext)
            .setContentTitle("设备未连接")
            .setContentText("请在系统Wifi中连接设备")
            .setContentIntent(PendingIntent.getActivity(appContext, 0, V3MainActivity.newIntent(appContext, true), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .build()
        // The id is public so callers can remove this notice through cancel.
        notification.notify(appContext, ID_PRINT_NOT_CONNECTED)
    }

    fun notifyPrintMsg(msg: String, notifyId: Int? = null) {
        val notification = printerChannel.newBuilder(appContext)
            .setContentTitle(msg)
            .setContentText("点击查看详细")
            .setContentIntent(PendingIntent.getActivity(appContext, 0, PrintPreviewActivity.newIntent(appContext, arguments = Bundle().apply { putBoolean("needReconnect", true) }), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .build()
        // Callers can pass distinct ids to keep several messages visible; null falls back to
        // ID_PRINT_MSG, so each such message replaces the last.
        notification.notify(appContext, notifyId ?: ID_PRINT_MSG)
    }

    fun cancel(notifyId: Int) {
        NotificationManagerCompat.from(appContext).cancel(notifyId)
    }

    fun notifyManualUpdate(downloadId: Long, info: UpdateInfo) {
        // Explicit, so the manifest receiver gets it (implicit broadcasts don't reach it from API 26).
        val intent = Intent("com.selmedex.mprinter1.action.MANUAL_UPDATE")
            .setClass(appContext, FileDownloadStateReceiver::class.java)
            .putExtra("extra_download_id", downloadId)
            .putExtra("pageUrl", info.pageUrl)
        val notification = updateChannel.newBuilder(appContext)
            .setContentTitle(appContext.getString(R.string.app_update_manual_title))
            .setContentIntent(PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .build()
        notification.notify(appContext, ID_MANUAL_UPDATE)
    }

    data class Channel(
        val id: String,
        val importance: Int,
        val name: Text
    ) {
        /**
         * Only pre-26 versions use this value. For example, IMPORTANCE_HIGH maps to PRIORITY_HIGH.
         * Any importance outside MIN–MAX, such as IMPORTANCE_NONE, throws when newBuilder reads
         * this value.
         */
        val priority: Int
            get() = when (importance) {
                NotificationManager.IMPORTANCE_MIN -> NotificationCompat.PRIORITY_MIN
                NotificationManager.IMPORTANCE_LOW -> NotificationCompat.PRIORITY_LOW
                NotificationManager.IMPORTANCE_DEFAULT -> NotificationCompat.PRIORITY_DEFAULT
                NotificationManager.IMPORTANCE_HIGH -> NotificationCompat.PRIORITY_HIGH
                NotificationManager.IMPORTANCE_MAX -> NotificationCompat.PRIORITY_MAX
                else -> throw UnsupportedOperationException("importance: $importance")
            }

        @RequiresApi(Build.VERSION_CODES.O)
        fun setup(context: Context) {
            val channel =
                NotificationChannel(id, name.get(context), importance)
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)
            // The `!!` throws if the NotificationManager service cannot be obtained.
            notificationManager!!.createNotificationChannel(channel)
        }

        fun newBuilder(context: Context): NotificationCompat.Builder {
            return NotificationCompat.Builder(context, id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(priority)
        }
    }

    /**
     * Hands out ids in [start, end), one per key, reusing an id when the same key asks again.
     */
    private class NotificationIdGenerator(val start: Int, val end: Int) {
        private val keyToId = mutableMapOf<Int, Int>()
        private var nextId = start
        fun generate(key: Int): Int {
            // The lock keeps concurrent callers from getting the same fresh id or skipping one.
            synchronized(this) {
                var id = keyToId[key]
                if (id == null) {
                    // Example: with start 1000, a first generate(7) returns 1000 and moves nextId
                    // to 1001, and any later generate(7) returns 1000 again.
                    id = nextId++
                    keyToId[key] = id
                    // After 9999 is handed out, nextId wraps back to 1000 while older keys keep
                    // their mapping, so a new key can receive an id an older task still holds.
                    if (nextId >= end) {
                        nextId = start
                    }
                }
                return id
            }
        }
    }

    companion object {
        /**
         * Being in the companion, this generator and its key map are shared by every NotifyManager
         * instance.
         */
        private val printTaskNotificationIdGenerator = NotificationIdGenerator(1000, 10000)
        private const val ID_PRINT_COMPLETE = 1
        private const val ID_MANUAL_UPDATE = 2
        const val ID_PRINT_NOT_CONNECTED = 3
        private const val ID_PRINT_MSG = 4
    }
}
