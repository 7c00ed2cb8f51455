/*
 * Checks for a newer app build, publishes the result through LiveData, and drives the download and
 * install of the update APK through the system download manager. check() stamps the time, asks the
 * chosen updater for a result and passes it to showUpdateInfo, which opens a page, raises a dialog
 * event or deletes an old APK. download() reuses the download id stored in preferences when its
 * stored key matches the hash of the info; a finished, newer APK is installed directly, and
 * otherwise a fresh download starts. A new or unfinished download is polled for about five
 * seconds, and one still pending triggers a manual-update notification whose click opens the page
 * URL.
 */
package com.valtetor.v3.data.update

import android.app.Activity
import android.app.DownloadManager.EXTRA_DOWNLOAD_ID
import android.app.DownloadManager.STATUS_FAILED
import android.app.DownloadManager.STATUS_PENDING
import android.app.DownloadManager.STATUS_RUNNING
import android.app.DownloadManager.STATUS_SUCCESSFUL
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import cn.selrora.log.L
import cn.selrora.log.TaggedLogger
import com.valtetor.printer.R
import com.valtetor.util.SystemUtil
import com.valtetor.v2code.utils.RxUtil
import com.valtetor.v2code.utils.ktx.Event
import com.valtetor.v2code.utils.ktx.EventObserver
import com.valtetor.v2code.utils.ktx.subscribeOrLog
import com.valtetor.v2code.utils.ktx.toText
import com.valtetor.v3.data.ActivityManager
import com.valtetor.v3.data.NotifyManager
import com.valtetor.v3.data.pref.GlobalPrefManager
import com.fentevik.motorcycle.data.FileDownloadManager
import com.fentevik.motorcycle.widget.dialog.AlertDialogFragment
import com.fentevik.motorcycle.widget.dialog.showOne
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Comparator
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max

class ApkUpdateManager(
    val appContext: Context,
    private val fileDownloadManager: FileDownloadManager,
    private val pref: GlobalPrefManager,
    private val am: ActivityManager,
    private val notifyManager: NotifyManager
) {

    /**
     * 通过LiveData, 将数据与UI联系起来
     */
    val updateInfo = MutableLiveData<UpdateInfo?>()

    /**
     * Each result that offers a new version is wrapped in a new Event; showUpdateInfo reads its
     * handled flag to learn whether an observer registered through setupInfoDialog already took
     * it.
     */
    val showInfoDialogEvent = MutableLiveData<Event<UpdateInfo>>()

    /**
     * 是否有可以安装的新版本
     */
    val hasNewVersion: LiveData<Boolean> = Transformations.map(updateInfo) {
        // A null result maps to false, and a result carrying only a page URL never counts as
        // installable, even when it reports a newer version.
        it?.let {
            !it.isOnlyHasPageUrl && it.isNewVersion(appContext)
        } ?: false
    }

    /** A store install updates through the store; any other asks the update service. */
    private val mUpdater: Updater =
        if (SystemUtil.isInstallFromPlayStore(appContext)) GooglePlayUpdater(appContext) else FirUpdater(appContext)

    /**
     * Millis of the last check start; 0 means never checked or the last check failed, and tryCheck
     * treats both as due at once.
     */
    private var prevCheckTimestamp = 0L


    /**
     * 尝试检测更新, 仅在允许自动检查时:
     * 1. 从未检查过, 就检查
     * 2. 距上次检查超过10分钟，就重复检查
     */
    fun tryCheck() {
        if (!mUpdater.isAutoCheck) return
        // Example: stamp 1,000,000 and now 1,599,999 gives 599,999 ms, under the 600,000 ms
        // window, so nothing runs; at 1,600,000 the check runs.
        if (prevCheckTimestamp == 0L
            || System.currentTimeMillis() - prevCheckTimestamp >= TimeUnit.MINUTES.toMillis(10)
        ) {
            check()
        }
    }


    /**
     * 检查更新
     */
    fun check() {
        // The level test comes first so the message string is only built when INFO logging is
        // enabled.
        if (LOG.isLoggable(Log.INFO, null)) {
            LOG.performLog(Log.INFO, null, null, "check")
        }
        // Stamped before the request, so a tryCheck arriving while this check is in flight does
        // not start another; the error handler resets it so the next tryCheck retries.
        prevCheckTimestamp = System.currentTimeMillis()
        mUpdater.checkUpdate()
            .compose(RxUtil.io2main())
            .doOnError {
                // 检查更新出错，则将上次检查更新的时间置0
                prevCheckTimestamp = 0L
            }
            .subscribeOrLog {
                // updateInfo.value is assigned here, and LiveData.setValue must run on the main
                // thread.
                if (LOG.isLoggable(Log.INFO, null)) {
                    LOG.performLog(Log.INFO, null, null, "info: %s".format(it))
                }
                // 得到检查结果后，发射新的LiveData
                updateInfo.value = it
                // 并且按照需求, 自行选择合适的时机显示
                showUpdateInfo()
            }

    }


    /**
     * Acts on the latest stored result and returns at once when there is none; the page-only
     * branch is tested first, so such a result never reaches the version test.
     */
    fun showUpdateInfo() {
        val info = updateInfo.value ?: return
        when {
            info.isOnlyHasPageUrl -> {
                gotoUrl(appContext, info.pageUrl)
            }
            info.isNewVersion(appContext) -> {
                val ev = Event(info)
                // Setting the value dispatches at once to any active observer, so ev.handled is
                // already true if a screen had called setupInfoDialog.
                showInfoDialogEvent.value = ev
                // 先临时用am中的activated进行显示
                (am.activated as? AppCompatActivity)?.let {
                    if (!ev.handled) {
                        if (LOG.isLoggable(Log.INFO, null)) {
                            LOG.performLog(
                                Log.INFO, null, null,
                                "temp use %s to show dialog".format(it.javaClass.simpleName)
                            )
                        }
                        setupInfoDialog(it)
                    }
                }
            }
            else -> {
                // 同时由于已经没有新的版本可以更新了，所以将已下载完毕的老版本升级包删除
                RxUtil.runInBackground {
                    // Both the current download location and the legacy directory are cleared; the
                    // second result is null when no legacy directory exists.
                    val deleteFile1: Boolean = fileDownloadManager.getDownloadFile(APK_NAME).delete()
                    val deleteFile2: Boolean? =
                        fileDownloadManager.legacyDownloadDir?.let { File(it, APK_NAME).delete() }
                    if (LOG.isLoggable(Log.DEBUG, null)) {
                        LOG.performLog(Log.DEBUG, null, null, "删掉老的升级包, 节省空间: $deleteFile1, $deleteFile2")
                    }
                }
            }
        }
    }

    /**
     * The observer lives with the activity's lifecycle. The dialog cannot be cancelled, the
     * positive button starts the download, and the neutral button appears only when pageUrl is not
     * empty. The tag comes from this class's name, so every dialog shown here uses the same tag.
     */
    fun setupInfoDialog(activity: AppCompatActivity) {
        showInfoDialogEvent.observe(activity, EventObserver<UpdateInfo> { info ->
            val dialog = AlertDialogFragment.Params()
                .setPositiveButton(R.string.app_update)
                .setCancelable(false)
                .apply {
                    title = activity.getString(R.string.app_update_title, info.versionName).toText()
                    message = info.changeLog.toText()
                    if (info.pageUrl.isNotEmpty()) {
                        setNeutralButton(R.string.app_update_detail_page)
                    }
                }
                .create().apply {
                    onPositiveClickListener = DialogInterface.OnClickListener { _, _ ->
                        download(info)
                    }
                    onNeutralClickListener = DialogInterface.OnClickListener { _, _ ->
                        gotoUrl(appContext, info.pageUrl)
                    }
                }
            dialog.showOne(activity.supportFragmentManager, "${this::class.java.name}:showInfoDialogEvent")
        })
    }


    /**
     * 开始下载最新版的APK
     */
    fun download(info: UpdateInfo) {
        // 首先判断, 是否可用了下载管理
        if (!FileDownloadManager.isDownloadsEnabled(appContext)) {
            // Without the system download service nothing can be fetched, so the user is sent to
            // its settings instead.
            Toast.makeText(appContext, R.string.downloads_disabled_to_enable, Toast.LENGTH_SHORT).show()
            FileDownloadManager.gotoDownLoadsSetting(appContext)
            return
        }

        val infoKey = pref.apkDownloadInfoKey
        val downloadId = pref.apkDownloadId
        // The stored key is the string form of the hash of the info that started the stored
        // download; a different key, or no stored id, means it belongs to another update, so a new
        // download starts.
        if (infoKey != info.hashCode().toString() || downloadId == FileDownloadManager.NO_DOWNLOAD_ID) {
            startDownload(info)
            return
        }

        val status = fileDownloadManager.getDownloadStatus(downloadId)
        if (LOG.isLoggable(Log.INFO, null)) {
            LOG.performLog(
                Log.INFO, null, null,
                "downloadId=%s, status=%s, success=%s".format(downloadId, status, status == STATUS_SUCCESSFUL)
            )
        }
        // An id the download manager no longer knows is handled before the status switch and also
        // starts over.
        if (status == FileDownloadManager.STATUS_NO_FOUNDED) {
            startDownload(info)
        } else when (status) {
            STATUS_SUCCESSFUL -> {
                val fileUri = fileDownloadManager.dm.getUriForDownloadedFile(downloadId)
                val apkFile = fileDownloadManager.getDownloadFile(APK_NAME)
                // Example: installed 2.3.1 with code 40 and downloaded 2.10.0 with code 41 passes
                // (41 >= 40, and 10 > 3 in the second segment), so it installs; a file with the
                // same version name compares to 0 and is downloaded again.
                if (apkFile.exists() && fileUri != null) {
                    // check, 是否是最新版本
                    val pi = appContext.packageManager.getPackageArchiveInfo(apkFile.absolutePath, 0)
                    val now = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                    if (pi != null
                        && pi.packageName == now.packageName
                        && pi.versionCode >= now.versionCode
                        && VERSION_NAME_COMPARATOR.compare(pi.versionName, now.versionName) > 0) {
                        // 已下载的是新版本, 无需下载, 直接去安装
                        installApkByDownloadId(appContext, fileDownloadManager, downloadId)
                        return
                    }
                    // DownloadManager.remove also deletes a completed download's file, so the
                    // stale APK goes with the record.
                    fileDownloadManager.dm.remove(downloadId)
                }
                // 否则重新开始下载
                startDownload(info)
            }

            // A failed download is retried from scratch under a new id.
            STATUS_FAILED -> {
                // 如果失败, 就重新下载
                startDownload(info)
            }

            else -> {
                // 其他状态, 就检测状态
                checkDownloadStatus(downloadId, info)
            }
        }
    }

    /**
     * The id and key are saved right after enqueuing, so a later download() for the same info
     * finds this download instead of enqueuing another.
     */
    private fun startDownload(info: UpdateInfo) {
        Toast.makeText(appContext, R.string.app_update_start_download, Toast.LENGTH_SHORT).show()
        val id: Long = fileDownloadManager.startDownload(
            info.apkUrl,
            APK_NAME,
            appContext.getString(R.string.download_apk_doing, appContext.getString(R.string.app_name))
        )
        pref.apkDownloadId = id
        pref.apkDownloadInfoKey = info.hashCode().toString()
        checkDownloadStatus(id, info)
    }

    /**
     * 5秒后检测状态，如果还是pending状态，就提示手动更新
     */
    private fun checkDownloadStatus(downloadId: Long, info: UpdateInfo) {
        // Emits 0 to 4, the first after one second and then one per second, so the status is
        // polled five times over about five seconds before completion runs.
        Observable
            .intervalRange(0, 5, 1, 1, TimeUnit.SECONDS, Schedulers.io())
            .subscribe({
                val s2 = fileDownloadManager.getDownloadStatus(downloadId)
                if (s2 == STATUS_RUNNING) {
                    if (LOG.isLoggable(Log.INFO, null)) {
                        LOG.performLog(Log.INFO, null, null, "已经是running状态, 通过抛异常终止检测")
                    }
                    // An exception thrown in onNext disposes the poll and goes to the error
                    // handler, so completion, and with it the notification, is skipped once the
                    // download is running.
                    throw Exception("stop observable")
                }
            }, {
                // 忽略错误, 包括用于终止检测的异常
            }, {
                val s = fileDownloadManager.getDownloadStatus(downloadId)
                // Only a download still pending after all five polls is reported; any other status
                // leaves the user alone.
                if (s == STATUS_PENDING) {
                    if (LOG.isLoggable(Log.INFO, null)) {
                        LOG.performLog(Log.INFO, null, null, "检测结束, 依然是pending状态, 提示手动更新")
                    }
                    notifyManager.notifyManualUpdate(downloadId, info)
                }
            })
    }

    /**
     * Reads the id and page URL put on the notification intent, with -1 when the id is absent.
     */
    fun onManualUpdateNotificationClick(intent: Intent) {
        val downloadId = intent.getLongExtra(EXTRA_DOWNLOAD_ID, -1L)
        val pageUrl = intent.getStringExtra(EXTRA_PAGE_URL)

        // The click is ignored unless the download is still pending; otherwise the stuck download
        // is dropped so it cannot start later, and the page is opened instead.
        if (pageUrl == null || fileDownloadManager.getDownloadStatus(downloadId) != STATUS_PENDING) return
        fileDownloadManager.dm.remove(downloadId)
        gotoUrl(appContext, pageUrl)
    }


    companion object {

        const val EXTRA_PAGE_URL = "pageUrl"
        const val ACTION_MANUAL_UPDATE = "com.selmedex.mprinter1.action.MANUAL_UPDATE"
        /**
         * The same file name is used in the current download location and in the legacy directory.
         */
        const val APK_NAME = "update.apk"
        /**
         * 比较版本大小, 返回大于0的int, 说明前一个版本比后一个版本大
         */
        val VERSION_NAME_COMPARATOR = Comparator<String> { versionNameF, versionNameS ->
            val vf = versionNameF.split('.').toMutableList()
            val vs = versionNameS.split('.').toMutableList()

            // Segments are split on dots and the shorter list is padded with "0", so "1.2" against
            // "1.10.1" compares [1,2,0] with [1,10,1] and returns negative at the second segment.
            val max = max(vf.size, vs.size)

            // 欺负短的版本号, 在短版本后添加"0", 弥补长度差异
            val s = if (vf.size < vs.size) vf else vs
            repeat(abs(vf.size - vs.size)) {
                s.add("0")
            }

            // 一位一位的比
            repeat(max) {
                val f = vf[it]
                val s = vs[it]

                val fi = f.toIntOrNull()
                val si = s.toIntOrNull()

                // If either segment is not a pure integer, the pair compares as strings: "2a"
                // against "10" is positive because '2' sorts after '1'.
                if (fi == null || si == null) {
                    // 只要任意一个不是纯数字, 就按字符串比较
                    val diff = f.compareTo(s)
                    if (diff != 0)
                        return@Comparator diff
                } else {
                    val diff = fi.compareTo(si)
                    if (diff != 0)
                        return@Comparator diff
                }
            }
            // 各位完全一致, 返回0
            0
        }


        private val LOG: TaggedLogger = L.withTag("ApkUpdateManager")

        /**
         * 跳转到安装界面
         */
        fun gotoInstallApk(context: Context, apkUri: Uri) {
            // NEW_TASK allows a non-activity context to launch the installer, and the read grant
            // lets it open a content URI.
            val install = Intent(Intent.ACTION_VIEW)
                .setDataAndType(
                    apkUri,
                    "application/vnd.android.package-archive"
                )
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(install)
        }


        /**
         * 根据下载id跳转到安装界面
         * @return 是否找到了安装包的Uri
         */
        fun installApkByDownloadId(
            context: Context,
            fileDownloadManager: FileDownloadManager,
            downloadId: Long
        ): Boolean {
            // 7.0及以上直接使用DownloadManager返回的文件Uri
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                fileDownloadManager.dm.getUriForDownloadedFile(downloadId)
            else fileDownloadManager.getDownloadLocalFileUri(downloadId)

            return if (uri != null) {
                gotoInstallApk(context, uri)
                true
            } else false
        }


        fun gotoUrl(context: Context, url: String) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Starting an activity from a non-activity context, such as the application context
            // passed in here, needs NEW_TASK.
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
