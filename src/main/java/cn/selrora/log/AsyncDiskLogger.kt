/*
 * Moves disk log writes off the caller's thread: each performLog call is queued on a background
 * HandlerThread, started on first use, where a lazily built DiskLogger writes it.
 */
package cn.selrora.log

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Process

class AsyncDiskLogger(context: Context) : Logger() {

    val logger: DiskLogger by lazy { DiskLogger(context) }

    val handler: Handler by lazy { Handler(HandlerThread("AsyncDiskLogger", Process.THREAD_PRIORITY_BACKGROUND).apply { this.start() }.looper) }

    override fun isLoggable(priority: Int, tag: String?): Boolean = logger.isLoggable(priority, tag)

    override fun performLog(priority: Int, tag: String?, throwable: Throwable?, message: String?) {
        // Read here, because the posted block runs on the handler thread instead.
        val threadId = Thread.currentThread().id
        handler.post { logger.withThreadId(threadId).performLog(priority, tag, throwable, message) }
    }
}
