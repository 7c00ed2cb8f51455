/*
 * Turns an image into black-on-white line art with OpenCV adaptive thresholding, for use as a
 * Glide transformation. The cache key, equals and hashCode all depend only on constant, so
 * instances with the same constant share cached results. The companion's init loads OpenCV before
 * any instance exists. Each OpenCV matrix is released by the nested use blocks, including when an
 * exception is thrown.
 */
package com.valtetor.v3.data.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.Log
import cn.selrora.log.L
import cn.selrora.log.Logger
import cn.selrora.util.RunTimeAssert
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import com.valtetor.v2code.utils.ktx.roundToOddInt
import com.valtetor.v2code.utils.ktx.toByteArray
import com.valtetor.v2code.utils.ktx.toInfoString
import java.security.MessageDigest
import org.opencv.android.OpenCVLoader
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

class EdgeDetectionBitmapTransformation(
    private val constant: Double = CONSTANT_DEFAULT
) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(constant.toByteArray())
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is EdgeDetectionBitmapTransformation -> false
            else -> constant == other.constant
        }
    }

    /**
     * The fixed seed mixed with constant's hash matches equals, which compares only constant.
     */
    override fun hashCode(): Int {
        return Util.hashCode(354128639, constant.hashCode())
    }

    /**
     * outWidth and outHeight are ignored, so the result always has the input bitmap's size.
     */
    override fun transform(pool: BitmapPool, bitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return processByAdaptiveThreshold(bitmap, pool)
    }

    private fun processByAdaptiveThreshold(bitmap: Bitmap, pool: BitmapPool): Bitmap {
        // Kernel sizes are scaled relative to a 489px reference height
        val factor = bitmap.height / 489.0
        val logger: Logger = L
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.performLog(Log.DEBUG, null, null, "processByAdaptiveThreshold: ${bitmap.toInfoString()}, factor=$factor")
        }
        // DST_OVER paints white only behind existing pixels, so transparent areas turn white
        // before the grayscale step. This draws into the input bitmap itself, which must therefore
        // be mutable.
        Canvas(bitmap)
            .drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER)
        return bitmap.toMat().use { src ->
            Mat().use { gray ->
                Imgproc.cvtColor(src, gray, Imgproc.COLOR_RGBA2GRAY)
                Mat().use { blurred ->
                    Imgproc.GaussianBlur(
                        gray,
                        blurred,
                        Size((5.0 * factor).roundToOddInt().toDouble(), (5.0 * factor).roundToOddInt().toDouble()),
                        0.0
                    )
                    // A pixel becomes 255 when it is brighter than its local Gaussian-weighted
                    // mean minus constant, otherwise 0, so a larger constant gives more white.
                    Mat().use { thresh ->
                        Imgproc.adaptiveThreshold(
                            blurred,
                            thresh,
                            255.0,
                            Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C,
                            Imgproc.THRESH_BINARY,
                            (21 * factor).roundToOddInt(),
                            constant
                        )
                        // The single-channel result is written into a pooled bitmap of the input's
                        // size, using ARGB_8888 when the input has no config.
                        thresh.toBitmap(pool.get(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888))
                    }
                }
            }
        }
    }

    /**
     * Another approach: Canny edges are thickened by dilation, then inverted so that the edges
     * come out dark on a white background.
     */
    private fun processByCanny(bitmap: Bitmap, pool: BitmapPool): Bitmap {
        return bitmap.toMat().use { src ->
            Mat(bitmap.height, bitmap.width, CvType.CV_8UC1).use { edge ->
                Imgproc.Canny(src, edge, 100.0, 200.0)
                // kSize 1 gives a 3x3 rectangle anchored at its centre (1,1).
                val kSize = 1
                val size = Size((2 * kSize + 1).toDouble(), (2 * kSize + 1).toDouble())
                val anchor = Point(kSize.toDouble(), kSize.toDouble())
                Imgproc.getStructuringElement(Imgproc.MORPH_RECT, size, anchor).use { element ->
                    Mat().use { dst ->
                        Imgproc.dilate(edge, dst, element)
                        Mat().use { result ->
                            Core.bitwise_not(dst, result)
                            result.toBitmap(pool.get(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888))
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val CONSTANT_DEFAULT = 5.0
        private const val ID = "com.valtetor.v3.data.glide.EdgeDetectionBitmapTransformation"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
        val DEFAULT = EdgeDetectionBitmapTransformation()

        /**
         * Runs the first time the companion is used, so the native library is loaded before the
         * first transform. The assertion fails if loading fails.
         */
        init {
            RunTimeAssert.assertTrue(OpenCVLoader.initDebug())
        }
    }
}
