/*
 * Turns a bitmap into a black-and-white image of the same size by thresholding each pixel's
 * lightness after flattening it onto white. Dark areas become white and light areas become black.
 * equals, hashCode and the ID-based disk key make all instances interchangeable for Glide's
 * caches.
 */
package com.valtetor.v3.data.glide

import android.graphics.Bitmap
import android.graphics.Color
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.min

class InverseBitmapTransformation : BitmapTransformation() {
    override fun transform(
        pool: BitmapPool,
        bitmap: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width: Int = bitmap.width
        val height: Int = bitmap.height
        // A null config falls back to ARGB_8888. The pooled bitmap may hold old pixels, but the
        // loop below overwrites every one of them.
        val accConfig: Bitmap.Config = bitmap.config ?: Bitmap.Config.ARGB_8888
        val result: Bitmap = pool.get(width, height, accConfig)
        // getPixel and setPixel take (x, y), so the column comes first.
        for (row in 0 until bitmap.height) {
            for (column in 0 until bitmap.width) {
                val color = bitmap.getPixel(column, row)
                val a = Color.alpha(color) / 255f
                val r = Color.red(color) / 255f
                val g = Color.green(color) / 255f
                val b = Color.blue(color) / 255f

                val cMax = max(r, max(g, b))
                val cMin = min(r, min(g, b))
                val l = (cMax + cMin) / 2
                // Lightness as if composited over a white background
                val lNew = 1 + l * a - a
                // For example, opaque white (l 1, a 1) gives lNew 1 and turns black, and opaque
                // black gives lNew 0 and turns white. A fully transparent pixel counts as white,
                // so it also turns black.
                val black = lNew > 0.5
                val blackByte = if (black) 0 else 255
                result.setPixel(column, row, Color.rgb(blackByte, blackByte, blackByte))
            }
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Changing ID changes the disk cache key, so earlier cached outputs are no longer reused.
        messageDigest.update(ID_BYTES)
    }

    override fun equals(other: Any?): Boolean {
        return other is InverseBitmapTransformation
    }

    override fun hashCode(): Int {
        return -1731256469
    }

    companion object {
        private const val ID: String = "com.valtetor.v2code.utils.glide.InverseBitmapTransformation.v5"
        private val ID_BYTES = ID.toByteArray()
        val instance: InverseBitmapTransformation = InverseBitmapTransformation()
    }
}
