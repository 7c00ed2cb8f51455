/*
 * Appends one line per log call to a per-process text file in the app's cache log directory,
 * keeping the writer open and flushing after each entry. The thread id printed is whatever
 * withThreadId last set, so callers set it just before performLog.
 */
package cn.selrora.log

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DiskLogger(context: Context, private val defaultTag: String = "App") : Logger() {
    val file = File(getLogDir(context).ensureDirExists(), "renririo-${SimpleDateFormat("MM-dd-HH-mm-ss", Locale.US).format(Date())}.${android.os.Process.myPid()}.log.txt")
    private val writer = FileOutputStream(file, true).writer()
    private val timeFormat = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US)

    /**
     * Stays until changed, and stays 0 if withThreadId is never called.
     */
    private var tempThreadId: Long = 0L

    fun withThreadId(id: Long): DiskLogger {
        tempThreadId = id
        return this
    }

    override fun performLog(priority: Int, tag: String?, throwable: Throwable?, message: String?) {
        writer.write("${timeFormat.format(Date())} ${tempThreadId} ${getLogPriorityName(priority)}/${tag ?: defaultTag}: ${message}")
        throwable?.printStackTrace(PrintWriter(writer))
        writer.write("\n")
        writer.flush()
    }

    private fun File.ensureDirExists(): File = this.apply {
        if (!this.exists()) mkdirs()
    }

    companion object {
        private const val LOG_PRIORITY_NAMES = "01VDIWEA"

        /**
         * Indexes by priority: for example, 3 gives 'D' and 6 gives 'E', while values outside 0 to
         * 7 give '?'.
         */
        fun getLogPriorityName(priority: Int): Char = if (priority in 0..LOG_PRIORITY_NAMES.length - 1) LOG_PRIORITY_NAMES[priority] else '?'

        @JvmStatic
        fun getLogDir(context: Context): File = File(context.externalCacheDir ?: context.cacheDir, "log")
    }
}
