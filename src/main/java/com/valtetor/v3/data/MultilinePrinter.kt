/*
 * Queues Android print-service jobs and sends them to a Wi-Fi printer one at a time, and also
 * builds the transfer for laid-out on-screen content. Each queued PrintJob is wrapped in a Job
 * that mirrors its state into data-binding properties. The head of `jobs` is the job holding the
 * device, and `disposable` keeps its running subscription. For a job, the PDF is copied to the
 * cache and rendered page by page into horizontal strips whose pixel height is the device's dots
 * per column. Each strip is split into MTU-sized files and sent as begin, detail and end packets,
 * and a page is only started once the device reports room for all of its lines. When the device
 * status goes from absent to present, the queue resumes.
 */
package com.valtetor.v3.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.ParcelFileDescriptor
import android.print.PrintAttributes
import android.printservice.PrintJob

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList

import cn.selrora.common.util.toItemField
import cn.selrora.log.L
import cn.selrora.log.TaggedLogger

import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ProcessBitmapUtils
import com.valtetor.v2code.utils.ktx.Event
import com.valtetor.v2code.utils.ktx.Sdk
import com.valtetor.v2code.utils.ktx.closeSafely
import com.valtetor.v2code.utils.ktx.doOnFinally
import com.valtetor.v2code.utils.ktx.downloadEndCompat
import com.valtetor.v2code.utils.ktx.eventLiveData
import com.valtetor.v2code.utils.ktx.Storage
import com.valtetor.v2code.utils.ktx.io2main
import com.valtetor.v2code.utils.ktx.main2io
import com.valtetor.v2code.utils.ktx.saveIfDiskLog
import com.valtetor.v2code.view.dragview.drawhelper.DisplayContentLayout
import com.valtetor.v2code.viewmodel.V2MainVM
import com.valtetor.v2code.viewmodel.V2WifiVM
import com.valtetor.v3.data.mock.MockPrinter
import com.selmedex.wifilib.comm.Bean.DevStatusBean
import com.selmedex.wifilib.comm.Bean.DownLoadBegin
import com.selmedex.wifilib.comm.Bean.DownLoadEnd
import com.selmedex.wifilib.comm.Bean.FileBeginBean
import com.selmedex.wifilib.comm.Bean.PageBeginBean
import com.selmedex.wifilib.comm.Bean.PrintParams
import com.selmedex.wifilib.comm.Bean.ResultCodeBean
import com.selmedex.wifilib.comm.IPrinter
import com.selmedex.wifilib.comm.IPrinterHelper
import com.selmedex.wifilib.comm.PRINT_CONST
import com.selmedex.wifilib.comm.ProcessPub

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.TimeUnit

import kotlin.math.ceil
import kotlin.math.roundToInt

private val logger: TaggedLogger = L.withTag("MultilinePrinter")

/**
 * Includes the identity hash so that log lines can tell apart jobs whose info prints the same.
 */
private fun PrintJob.contentToString(): String {
    return "PrintJob@${hashCode()}(info=$info)"
}

/**
 * 打印任务增加多条数据传输的处理. 根据当前设备状态, 绘制一个合适宽度的视图, 再一条条传输给设备.
 */
class MultilinePrinter(private val wifiVm: V2WifiVM, private val notifyManager: NotifyManager, private val appContext: Context) {

    /**
     * Re-evaluated on every read, so the mock preference is checked each time a printer call is
     * built.
     */
    private val syncPrinter: IPrinter
        get() = if (App.globalPrefManager.isMockDev) MockPrinter.syncPrinter else IPrinterHelper.getChannel().syncPrinter

    /**
     * Equality and hash come only from the wrapped PrintJob. A fresh Job(printJob), as built by
     * cancelJob(PrintJob), therefore matches the queued instance in `jobs.remove` and in the
     * `disposable?.job == job` check.
     */
    inner class Job(@get:Bindable val state: PrintJob) : BaseObservable() {
        val pageCount: Int by lazy { state.document.info.pageCount }
        val label: String get() = state.info.label

        // notifyPropertyChanged 的参数是 data binding 生成的 BR 字段 id
        @get:Bindable
        var cachePdfFile: File? = null
            set(value) {
                // Listeners are notified only on a real change, so setting the same file again is
                // silent.
                if (field != value) {
                    field = value
                    notifyPropertyChanged(4)
                }
            }

        @get:Bindable
        var pageIndex = 0
            set(value) {
                if (field != value) {
                    field = value
                    notifyPropertyChanged(13)
                }
            }

        @get:Bindable
        var msg = ""
            private set(value) {
                if (field != value) {
                    field = value
                    notifyPropertyChanged(12)
                }
            }

        @get:Bindable
        var progress = 0f
            set(value) {
                if (field != value) {
                    field = value
                    notifyPropertyChanged(15)
                }
                // PrintJob.setProgress exists only from API 24. It is forwarded on every
                // assignment, even when the bindable value did not change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    state.setProgress(value)
                }
            }

        fun start() {
            state.start()
            // Each state transition notifies the same id so that bindings reading the job state
            // refresh.
            notifyPropertyChanged(18)
        }

        fun block(reason: String) {
            // A job still queued is moved to started first, so the block is applied from a started
            // state.
            if (state.isQueued) {
                state.start()
            }
            state.block(reason)
            msg = reason
            notifyPropertyChanged(18)
        }

        fun fail(error: String) {
            state.fail(error)
            msg = error
            notifyPropertyChanged(18)
            // Removing the job shifts the next one to index 0, which `currentJob` follows.
            // Starting that next job is left to the caller.
            jobs.remove(this)
        }

        fun complete() {
            state.complete()
            notifyPropertyChanged(18)
            jobs.remove(this)
        }

        fun cancel() {
            state.cancel()
            notifyPropertyChanged(18)
            jobs.remove(this)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Job) return false
            return state == other.state
        }

        override fun hashCode(): Int {
            return state.hashCode()
        }
    }

    /**
     * Only index 0 is transferring. Every later entry was blocked with the waiting message when it
     * was queued.
     */
    private val jobs: ObservableList<Job> = ObservableArrayList()

    // 当前是哪个打印在占用着设备连接.
    val currentJob: ObservableField<Job> = jobs.toItemField(0)

    val notifyMsgEvent = eventLiveData<String>()

    // 发送一条打印消息, 界面没有处理时再发出系统通知.
    private fun sendNotify(msg: String, notifyId: Int? = null) {
        val event = Event(msg)
        // LiveData dispatches setValue to active observers synchronously, so the check below sees
        // whether the UI consumed the event. This also means sendNotify must run on the main
        // thread, which is why background callers post to the main handler.
        notifyMsgEvent.value = event
        if (event.getDataIfNotHandled() != null) {
            notifyManager.notifyPrintMsg(msg, notifyId)
        }
    }

    /**
     * Ties the subscription to its job so that cancelJob can tell whether the cancelled job is the
     * one transferring.
     */
    private class JobDisposable(val job: Job, private val delegate: Disposable) : Disposable by delegate

    /**
     * Null when nothing is transferring, and also when startJob failed before subscribing.
     */
    private var disposable: JobDisposable? = null

    init {
        // 设备连接上后, 继续传输队列中的任务.
        var previous: DevStatusBean? = null
        // Only a null-to-non-null transition counts as a connection. For example, null → status
        // resumes the queue, while one status replacing another does nothing.
        wifiVm.devStatus.observeForever {
            if (previous == null && it != null) {
                notifyManager.cancel(NotifyManager.ID_PRINT_NOT_CONNECTED)
                // A job blocked by a failed transfer is no longer in the started state, so nextJob
                // restarts it here.
                nextJob()
            }
            previous = it
        }
    }

    fun queueJob(job: PrintJob) {
        queueJob(Job(job))
    }

    fun cancelJob(job: PrintJob) {
        cancelJob(Job(job))
    }

    fun queueJob(job: Job) {
        jobs += job
        // A size of 1 means the queue was empty, so this job takes the device at once. Otherwise
        // it waits until the jobs ahead of it complete or are cancelled.
        if (jobs.size == 1) {
            disposable = startJob(job)
        } else {
            job.block("等待传输")
        }
    }

    fun cancelJob(job: Job) {
        // Compared through Job.equals, so this works with the wrapper created in
        // cancelJob(PrintJob).
        val wasCurrent = disposable?.job == job
        if (wasCurrent) {
            disposable?.dispose()
            disposable = null
        }
        // Cancelling removes the job from `jobs` before nextJob runs, so the following job is the
        // one started.
        job.cancel()
        if (wasCurrent) {
            nextJob()
        }
    }

    /**
     * Does nothing on an empty queue. An already-started head is not restarted, which keeps a
     * second subscription from being created.
     */
    fun nextJob() {
        jobs.firstOrNull()?.let {
            if (!it.state.isStarted) {
                disposable = startJob(it)
            } else {
                logger.w { "nextJob: job is started, don't restart." }
            }
        }
    }

    private fun startJob(job: Job): JobDisposable? {
        logger.d { "startJob(job = [${job.state.contentToString()}])" }
        // Without document data the job fails and is removed, and null is stored as the current
        // subscription.
        val fd = job.state.document.data ?: run {
            job.fail("读取文件失败")
            return null
        }
        job.start()

        // Used both as the device task id and as the cache file name.
        val taskId = job.state.id.hashCode() // 当前的任务ID
        val jobInfoSnapshot = job.state.info
        val taskLabel = jobInfoSnapshot.label // 打印当前的文档名称

        // Everything inside runs at subscription time, not when startJob is called.
        val transfer = Observable.defer<ProcessPub<*, *>> {
            // PdfRenderer opens this copy below, because copying consumes and closes the job's
            // descriptor.
            val pdfCacheFile = File(Storage.getCacheDir(appContext), "$taskId.pdf")
            pdfCacheFile.outputStream().use { outputStream ->
                ParcelFileDescriptor.AutoCloseInputStream(fd).use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            Sdk.mainHandler.post {
                // Bindable properties are always assigned on the main thread, here and for
                // pageIndex and progress.
                job.cachePdfFile = pdfCacheFile
            }

            // Without a status the transfer errors with DeviceNoConnectException. The job is then
            // blocked until the status observer in init sees the device again.
            val devStatus = wifiVm.devStatus.value
                ?: return@defer Observable.error<ProcessPub<*, *>>(DeviceNoConnectException())

            // 发送打印状态改变通知
            Sdk.mainHandler.post {
                sendNotify("开始打印: $taskLabel")
            }

            // 1. 得到要打印的所有图片
            val renderer = PdfRenderer(ParcelFileDescriptor.open(pdfCacheFile, ParcelFileDescriptor.MODE_READ_ONLY))
            val pdfAttrs = jobInfoSnapshot.attributes
            val mediaSize = pdfAttrs.mediaSize ?: PrintAttributes.MediaSize.ISO_A4
            val paperHeightMils = mediaSize.heightMils
            val deviceHeightMils = devStatus.heightMils
            // Worked example: with an A4 height of 11690 mils and a device height of 500 mils,
            // 23.38 rounds up to 24 lines. The last strip extends below the page and renders as
            // white.
            val lineCountPerPage = ceil(paperHeightMils.toDouble() / deviceHeightMils).toInt()

            val pageCount = renderer.pageCount
            // 设备一列的点数就是一行图片的像素高度, 由此换算出每 mil 的像素数.
            val lineImageHeightPx = devStatus.pointPreColumn // 当前的行高
            // Example: 96 dots per column over 500 mils gives 0.192 px/mil, and an A4 width of
            // 8270 mils then gives 1588 px per line.
            val pxPerMil = 1f * lineImageHeightPx / deviceHeightMils
            val lineImageWidthPx = (mediaSize.widthMils * pxPerMil).roundToInt()

            // 每一行数据的字节数
            val byteCountPerLine = ceil(lineImageHeightPx / 8f).toInt() * lineImageWidthPx

            // PDF page units are 1/72 inch and there are 1000 mils per inch, so this converts
            // points to pixels. For example, 0.192 × 1000 / 72 ≈ 2.667.
            val printDensity = 1000 * pxPerMil / 72
            // The total across all pages. It is used as the per-line total in file headers and as
            // the progress denominator.
            val lineCount = lineCountPerPage * pageCount

            // Shared state: pageBegin reads it as the page to announce, page completion advances
            // it, and repeatUntil stops once it reaches pageCount.
            var currentPageIndex = 0

            // The defer rebuilds the request on every repetition so that the current page index is
            // used. Polling stops at the first reply with enough free lines.
            val pageBegin = Observable.defer { syncPrinter.downloadPageBegin(PageBeginBean(taskId, pageCount, currentPageIndex, byteCountPerLine, lineCountPerPage)) }
                .map { it.result }
                // 设备剩余空间放不下一页时, 每 3 秒重新询问一次.
                .repeatWhen {
                    it.delay(3, TimeUnit.SECONDS, Schedulers.io())
                }
                .filter { it.remainderSpaceLineCount >= lineCountPerPage }
                .take(1)
            logger.tag
            // After each page finishes, repeatUntil resubscribes the whole chain, starting with a
            // new page-begin query, until every page has been sent.
            val pages = pageBegin
                // 指定准备好的页, 先去渲染这页上的所有图片, 然后发送它们.
                .flatMap { pageBeginResult ->

                    val pageIndex = pageBeginResult.startLineIndex / lineCountPerPage

                    val lineIndexBase = pageIndex * lineCountPerPage

                    val startLineIndex = pageBeginResult.startLineIndex % lineCountPerPage

                    Sdk.mainHandler.post {
                        job.pageIndex = pageIndex
                    }

                    // Built eagerly but filled with deferred sources, so each line is rendered
                    // only when concat reaches it.
                    val allLines = mutableListOf<Observable<ProcessPub<*, *>>>()

                    // 1. 得到当前页
                    val pdfPageDevice = renderer.openPage(pageIndex)

                    // Only used in the log below.
                    val width = (pdfPageDevice.width * printDensity).roundToInt()

                    logger.d {
                        "pageBegin: startLineIndex=${pageBeginResult.startLineIndex}/$lineCount, page=$pageIndex/$pageCount" +
                                ", size(1/72\")=${pdfPageDevice.width}x${pdfPageDevice.height}, width(px)=${width}"
                    }

                    // Lines before the device's start index on a resumed page are not sent again.
                    for (lineIndexInPage in startLineIndex until lineCountPerPage) {
                        val lineIndex = lineIndexInPage + lineIndexBase

                        // Deferred so that every retry renders a fresh bitmap.
                        fun send(): Observable<ProcessPub<*, *>> = Observable.defer {
                            // 渲染一行的起始位置到背景图上.
                            val bitmap = Bitmap.createBitmap(lineImageWidthPx, lineImageHeightPx, Bitmap.Config.ARGB_8888)
                            // Fills the bitmap with white, so areas the PDF leaves blank are white
                            // rather than transparent.
                            Canvas(bitmap).drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER)

                            val matrix = Matrix()
                            // 缩放到设备精度, 再上移到当前行
                            matrix.postScale(printDensity, printDensity)
                            matrix.postTranslate(0f, -1f * lineIndexInPage * lineImageHeightPx)
                            // 指定绘制的Y为第一行, bitmap拼在一起组成完整一页.
                            pdfPageDevice.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)

                            bitmap.saveIfDiskLog("$taskId-$pageIndex-$lineIndex")
                            syncPrinter.createLineTask(bitmap, lineIndex, lineCount, devStatus).doOnFinally {
                                logger.d { "line($lineIndex)" }
                                val progress = lineIndex.toFloat() / lineCount
                                Sdk.mainHandler.post {
                                    job.progress = progress
                                }
                            }
                        }

                        // On error, each retry resubscribes the deferred send and re-renders the
                        // line.
                        allLines += send().retry(PRINT_CONST.RETRY_TIMES.toLong())
                    }

                    // Lines are sent strictly in order. The page is then closed and the index
                    // advanced, so the next openPage finds no open page, which PdfRenderer allows
                    // only one of at a time.
                    Observable.concat(allLines).doOnFinally {
                        logger.d { "page($pageIndex).close()" }
                        currentPageIndex = pageIndex + 1
                        pdfPageDevice.closeSafely()
                    }
                }
                .repeatUntil { currentPageIndex >= pageCount }

            // Concat subscribes these in order: download begin, all pages, then download end.
            val concat = Observable.concat<ProcessPub<*, *>>(
                syncPrinter.downLoadBegin(DownLoadBegin(pageCount)),
                pages,
                syncPrinter.downLoadEnd(DownLoadEnd())
            )
            // The renderer is kept open across all pages and closed only when the whole transfer
            // ends.
            concat.doOnFinally {
                logger.d { "render.close()" }
                renderer.closeSafely()
            }
        }
        // The error path blocks the job but leaves it at the head of `jobs`, so a reconnect or the
        // next nextJob restarts it. The completion path removes the job and starts the next one.
        val disposable = transfer.io2main().subscribe({}, {
            logger.w(it) { null }
            if (it is DeviceNoConnectException) {
                job.block("设备未连接")
                sendNotify("设备未连接", NotifyManager.ID_PRINT_NOT_CONNECTED)
            } else {
                job.block("数据传输失败")
                sendNotify("数据传输失败")
            }
        }) {
            sendNotify("$taskLabel 数据传输完成")
            job.complete()
            nextJob()
        }
        return JobDisposable(job, disposable)
    }

    private class DeviceNoConnectException : IOException()

    // 我仅仅接受一行的文件转化
    private fun IPrinter.createLineTask(bitmap: Bitmap, lineIndex: Int, lineCount: Int, device: DevStatusBean): Observable<ProcessPub<*, *>> {
        // 按照每行的数据
        val fileHeader = FileBeginBean()
        /**
         * One header covers the whole strip, from column 0 to width − 1 and row 0 to height − 1.
         */
        fileHeader.lineIndex = lineIndex
        fileHeader.lineCount = lineCount
        fileHeader.beginX = 0
        fileHeader.endX = bitmap.width - 1
        fileHeader.beginY = 0
        fileHeader.endY = bitmap.height - 1
        fileHeader.grayType = 0
        val fileBeginBeans = listOf(fileHeader)

        val packets = mutableListOf<Observable<out ProcessPub<*, *>>>()

        // 按设备的传输 MTU 把图片拆成多段文件.
        val files = ProcessBitmapUtils.bitmap2Files(bitmap, fileBeginBeans, device.transferMTU)
        logger.d { "createLineTask: $files" }

        files.forEach { imageBatch ->

            val fileBeginBean = imageBatch.fileBeginBean
            val fileDetailBean = imageBatch.fileDetailBean
            val zero = imageBatch.isAllZero

            // An all-zero batch is sent as begin and end packets only, with no bytes and a
            // zero-width range.
            if (zero) {
                // 这一段没内容, 具体的数据都是0
                fileBeginBean.totalBytes = 0
                fileBeginBean.beginX = 0
                fileBeginBean.endX = 0
            }

            val fileBeginCallback = downLoadFileBegin(fileBeginBean)
            packets.add(fileBeginCallback)

            if (!zero) {
                packets += fileDetailBean.map {
                    downLoadFileDetail(it)
                }
            }

            val fileEndCallback = downLoadFileEnd()
            packets.add(fileEndCallback)
        }

        /**
         * Packets go out in batch order. Each batch is its begin packet, then its detail packets,
         * then its end packet.
         */
        return Observable.concat<ProcessPub<*, *>>(packets)
    }

    fun sendPrintData(device: DevStatusBean, content: DisplayContentLayout, totalStartX: Int, totalEndX: Int): Observable<ProcessPub<*, *>> {
        // Rejects an empty or negative horizontal range.
        require(totalStartX >= 0 && totalEndX > totalStartX) { "外部需要保证 0 <= totalStartX < totalEndX" }

        // Both printers come straight from the channel, independent of the mock preference.
        val syncPrinter = IPrinterHelper.getChannel().syncPrinter
        val asyncPrinter = IPrinterHelper.getChannel().asyncPrinter

        val lineCount = content.lineCount

        // Only used to name the disk-log snapshots.
        val taskId = System.currentTimeMillis().toString()

        val allLineTasks = mutableListOf<Observable<out ProcessPub<*, *>>>()

        val downloadBeginObservable = syncPrinter.downLoadBegin(
            DownLoadBegin(lineCount, if (App.globalPrefManager.isDefaultPrintData) DownLoadBegin.DATA_TYPE_DEFAULT else DownLoadBegin.DATA_TYPE_NORMAL)
        )
        allLineTasks.add(downloadBeginObservable)

        // 每一行占用的列数.
        val columnCount4Lines = Collections.synchronizedList(MutableList(lineCount) { 0 })

        // 每一行的任务.
        for (lineIndex in 0 until lineCount) {

            // The finally block restores divider drawing even if the snapshot throws.
            val downloadFileSubObservable = Observable.fromCallable {
                val top = lineIndex * content.lineHeight
                try {
                    // 截图时不绘制分割线
                    content.isSkipDrawDividerLine = true

                    // If the line's content ends at or before totalStartX, a 1 px wide white
                    // placeholder is used instead of a snapshot.
                    val lineEndX = content.getEndXInLine(lineIndex).coerceAtMost(totalEndX)
                    val bitmap = if (lineEndX > totalStartX) {
                        V2MainVM.snapshot(content, totalStartX, lineEndX, top, top + content.lineHeight, device)
                    } else {
                        Bitmap.createBitmap(1, content.lineHeight, Bitmap.Config.RGB_565).also { Canvas(it).drawColor(Color.WHITE) }
                    }
                    bitmap
                } finally {
                    content.isSkipDrawDividerLine = false
                }
            }.main2io().flatMap { snapshotBitmap ->
                val scaleX = 0.72727275f/*沿X轴缩小*/
                // Example: a 1100 px wide snapshot scales to 800 px before conversion to display
                // points.
                var width = PrintParams.px2DisplayPoint((snapshotBitmap.width * scaleX).roundToInt())
                var height = PrintParams.px2DisplayPoint(snapshotBitmap.height)
                // 但是如果它的长度不为0, 那么它至少应该是1个点.
                if (snapshotBitmap.width > 0 && width == 0) {
                    width = 1
                }
                if (snapshotBitmap.height > 0 && height == 0) {
                    height = 1
                }
                val printerTotalColumnCount = device.maxTotalColumnCount
                val finalAvailableColumnCount = printerTotalColumnCount - columnCount4Lines.filterIndexed { index, _ -> index < lineIndex }.sum()/*剩余的列数量*/
                // Once no columns remain, every later line is skipped through the error handled at
                // the end.
                if (finalAvailableColumnCount <= 0) {
                    // This code is what onErrorResumeNext checks to end early.
                    Observable.error<ProcessPub<*, *>>(ResultCodeBean.Exception(ResultCodeBean.CODE_RENRIRIO_DEV_STORAGE_FULL)/*存储满了未完成.*/)
                } else {
                    // 缩放到设备精度后转成灰度图, 宽度不超过剩余的列数.
                    val bitmap = ProcessBitmapUtils.convertToGray(
                        ProcessBitmapUtils.resizeImage(snapshotBitmap, width, height),
                        false,
                        true,
                        finalAvailableColumnCount
                    )
                    bitmap.saveIfDiskLog("$taskId-$lineIndex")
                    syncPrinter.createLineTask(bitmap, lineIndex, lineCount, device).doOnComplete {
                        // The width is recorded only after the line has been fully sent, so a
                        // failed line uses no columns.
                        columnCount4Lines[lineIndex] = bitmap.width
                    }
                }
            }
            downloadFileSubObservable.also {
                allLineTasks.add(it)
            }
        }
        // The end packet carries the full line count, even when the content is narrower than the
        // device.
        allLineTasks.add(asyncPrinter.downloadEndCompat(device, DownLoadEnd(), lineCount))
        // When storage is full, the transfer is closed with the lines already sent instead of
        // failing.
        return Observable.concat<ProcessPub<*, *>>(allLineTasks).onErrorResumeNext { error: Throwable ->
            if (error is ResultCodeBean.Exception && error.code == ResultCodeBean.CODE_RENRIRIO_DEV_STORAGE_FULL) {
                // 存储已满
                logger.d { "存储已满, 提前结束" }
                // Sends a file-end packet and then the same download end as the normal path. Any
                // other error is passed on unchanged.
                Observable.concat<ProcessPub<*, *>>(
                    syncPrinter.downLoadFileEnd()
                , asyncPrinter.downloadEndCompat(device, DownLoadEnd(), lineCount))
            } else {
                // 其他错误继续抛出.
                Observable.error<ProcessPub<*, *>>(error)
            }
        }.io2main()
    }
}
