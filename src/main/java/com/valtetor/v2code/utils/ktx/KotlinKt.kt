/*
 * Logs a start line, runs block, logs the elapsed monotonic time and returns the result; nothing
 * is logged after a throw.
 */
package com.valtetor.v2code.utils.ktx

import android.util.Log
import kotlin.time.TimeSource

inline fun <T> measureTimeAndPrint(prefix: String = "", block: () -> T): T {
    Log.d("measureTimePrint", "$prefix start")
    val mark = TimeSource.Monotonic.markNow()
    return block().also {
        Log.d("measureTimePrint", "$prefix ${mark.elapsedNow()}")
    }
}
