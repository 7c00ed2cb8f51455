/*
 * Converts between Android bitmaps and OpenCV matrices, filling a target the caller supplies or
 * creating a new one. It also ties a Mat's native memory to a block.
 */
@file:JvmName("EdgeDetectionBitmapTransformationKt")

package com.valtetor.v3.data.glide

import android.graphics.Bitmap
import org.opencv.android.Utils
import org.opencv.core.Mat

internal fun Bitmap.toMat(mat: Mat? = null, unPremultiplyAlpha: Boolean = false): Mat {
    val out = mat ?: Mat()
    Utils.bitmapToMat(this, out, unPremultiplyAlpha)
    return out
}

internal fun Mat.toBitmap(
    bitmap: Bitmap? = null,
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    unPremultiplyAlpha: Boolean = false
): Bitmap {
    // A new bitmap takes the matrix's cols by rows as its size.
    val result = bitmap ?: Bitmap.createBitmap(cols(), rows(), config)
    Utils.matToBitmap(this, result, unPremultiplyAlpha)
    return result
}

/**
 * release runs in finally, so native memory is freed even if block throws, and the Mat must not be
 * used afterwards.
 */
internal inline fun <R> Mat.use(block: (Mat) -> R): R {
    return try {
        block(this)
    } finally {
        release()
    }
}
