/*
 * Saves a bitmap as a PNG into the disk-log directory when the disk-log preference is on,
 * returning the compress result, or null when logging is off or any step throws; also formats a
 * short bitmap summary.
 */
package com.valtetor.v2code.utils.ktx

import android.graphics.Bitmap
import cn.selrora.log.DiskLogger
import com.valtetor.v2code.App
import java.io.File

@JvmOverloads
fun Bitmap.saveIfDiskLog(name: String? = null): Boolean? =
    runCatching {
        if (!App.globalPrefManager.isDiskLog)
            // Non-local return out of the inlined runCatching lambda, so the function yields null.
            return null
        val dir = DiskLogger.getLogDir(App.appContext)
        dir.ensureDirExists()
        File(dir, "${name ?: System.currentTimeMillis()}.png").outputStream().use {
            compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }.onFailure {
        it.printStackTrace()
    }.getOrNull()

fun Bitmap.toInfoString() =
    "Bitmap(id:${hashCode()} ${width}x${height} d:$density $config)"
