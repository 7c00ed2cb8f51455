/*
 * Wraps Android's DownloadManager for downloads whose destination is a file under the app's cache
 * directory. startDownload clears any old file of the same name, points the request at that path
 * and returns the id the system assigns. Every other method takes that id to read status, resolve
 * the finished file's URI or remove the download. Companion helpers open the system downloads
 * screen and the downloads provider's app settings, and check whether that provider is enabled.
 */
package com.fentevik.motorcycle.data

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import cn.selrora.log.L
import cn.selrora.log.TaggedLogger
import com.valtetor.v2code.utils.ktx.ensureDirExists
import com.valtetor.v2code.utils.ktx.fileOf
import java.io.File

class FileDownloadManager(private val appContext: Context) {
    /**
     * The service is fetched lazily on first use. The !! throws if the system returns no
     * DownloadManager.
     */
    val dm by lazy { ContextCompat.getSystemService(appContext, DownloadManager::class.java)!! }

    /**
     * Evaluated at construction. getExternalFilesDir returns null when shared storage is
     * unavailable.
     */
    val legacyDownloadDir = appContext.getExternalFilesDir(DESTINATION_DIR_TYPE)

    fun startDownload(
        url: String,
        fileName: String,
        title: CharSequence? = null,
        description: String? = null,
        allowedOverMetered: Boolean = true,
        visible: Boolean = true
    ): Long {
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri)
            .setAllowedOverMetered(allowedOverMetered)
            .setNotificationVisibility(
                if (visible) DownloadManager.Request.VISIBILITY_VISIBLE
                else DownloadManager.Request.VISIBILITY_HIDDEN
            )
            .setVisibleInDownloadsUi(visible)
        // The destination comes from getDownloadFile, so a later lookup by the same fileName finds
        // this download's file.
        val file = getDownloadFile(fileName)
        // Deleting a leftover file first means the destination path holds only the new download.
        if (file.exists()) {
            file.delete()
        }
        if (file.parentFile?.ensureDirExists() == true) {
            request.setDestinationUri(Uri.fromFile(file))
        } else {
            // error throws IllegalStateException, so no request is enqueued when the directory
            // cannot be created.
            error("Unable to create directory: ${file.parentFile}")
        }
        request.setTitle(title)
            .setDescription(description)
        // The returned id is the key for the query, URI and remove methods below.
        return dm.enqueue(request)
    }

    fun getDownloadFile(fileName: String): File {
        // Falls back to the internal cacheDir when externalCacheDir is null. fileName sits under a
        // subdirectory named by DIRECTORY_DOWNLOADS.
        return fileOf(appContext.externalCacheDir ?: appContext.cacheDir, DESTINATION_DIR_TYPE, fileName)
    }

    fun getDownloadStatus(downloadId: Long): Int {
        // use closes the cursor. A null cursor or an empty result yields STATUS_NO_FOUNDED.
        // Otherwise one of DownloadManager's STATUS_* values is returned.
        return dm.query(DownloadManager.Query().setFilterById(downloadId))?.use {
            if (it.moveToFirst()) {
                it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            } else null
        } ?: STATUS_NO_FOUNDED
    }

    fun getDownloadLocalFileUri(downloadId: Long): Uri? {
        return dm.query(DownloadManager.Query().setFilterById(downloadId))?.use {
            // Only a successful download yields a URI; pending, running, paused or failed ones
            // give null.
            if (it.moveToFirst()
                && it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                Uri.parse(it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)))
            } else null
        }
    }

    fun getDownloadFileUri(downloadId: Long): Uri? {
        return dm.getUriForDownloadedFile(downloadId)
    }

    fun remove(vararg ids: Long): Int {
        // Returns how many downloads the system actually removed, which can be fewer than
        // ids.size.
        return dm.remove(*ids)
    }

    companion object {
        private const val PACKAGE_NAME_DOWNLOADS = "com.android.providers.downloads"
        private val DESTINATION_DIR_TYPE = Environment.DIRECTORY_DOWNLOADS
        private val logger: TaggedLogger = L.withTag("FileDownloadManager")

        /**
         * -1 cannot collide with DownloadManager's STATUS_* constants, which are all positive.
         */
        const val STATUS_NO_FOUNDED = -1
        const val NO_DOWNLOAD_ID = -1L

        fun gotoDownLoads(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
            context.startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        fun gotoDownLoadsSetting(context: Context) {
            // Any failure to start the settings screen, such as no matching activity, is
            // swallowed.
            runCatching {
                context.startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:$PACKAGE_NAME_DOWNLOADS"))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        /**
         * Returns true unless the provider is disabled by the user or by state. Any exception,
         * such as the package not being found, gives false.
         */
        fun isDownloadsEnabled(context: Context) = runCatching {
            context.packageManager.getApplicationEnabledSetting(PACKAGE_NAME_DOWNLOADS)
                .let { it != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER &&
                        it != PackageManager.COMPONENT_ENABLED_STATE_DISABLED }
        }.getOrDefault(false)
    }
}
