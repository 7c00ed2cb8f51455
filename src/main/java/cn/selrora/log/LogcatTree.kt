package cn.selrora.log

import android.util.Log

/**
 * Writes to logcat through android.util.Log; a null tag becomes [defaultTag].
 */
class LogcatTree(private val defaultTag: String = "App") : Logger() {

    override fun performLog(priority: Int, tag: String?, throwable: Throwable?, message: String?) {
        val text = listOfNotNull(message, throwable?.let { Log.getStackTraceString(it) }).joinToString("\n")
        Log.println(priority, tag ?: defaultTag, text)
    }
}
