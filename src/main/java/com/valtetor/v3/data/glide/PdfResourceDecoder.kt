/*
 * Renders one page of a PDF, read from a file descriptor, into a Bitmap for Glide. The decoder
 * only takes part when the PDF_PAGE option is set, and that option's value picks the page. The
 * requested size sets the bitmap size and the scale, and PDF_PAGE also feeds the disk cache key.
 */
package com.valtetor.v3.data.glide

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.request.target.Target
import com.valtetor.v2code.utils.ktx.toByteArray
import java.security.MessageDigest
import kotlin.math.min
import kotlin.math.roundToInt

class PdfResourceDecoder(private val bitmapPool: BitmapPool, private val resources: Resources): ResourceDecoder<ParcelFileDescriptor, Bitmap> {

    override fun handles(
        source: ParcelFileDescriptor,
        options: Options
    ): Boolean {
        Log.d("PdfResourceDecoder", "handles(source = [$source], options = [$options])")
        return options.get(PDF_PAGE) != null
    }

    override fun decode(
        source: ParcelFileDescriptor,
        width: Int,
        height: Int,
        options: Options
    ): Resource<Bitmap>? {
        Log.d("PdfResourceDecoder", "decode(source = [$source], width = [$width], height = [$height], options = [$options])")
        // Without a page index there is nothing to render, so the decoder returns null.
        val index = options.get(PDF_PAGE) ?: return null
        val renderer = PdfRenderer(source)
        // The nested use blocks close the page before the renderer, and both still close when
        // returning from inside them.
        renderer.use {
            val page = renderer.openPage(index)
            page.use {
                val density: Float
                val finalWidth: Int
                val finalHeight: Int
                // Original size means page points times screen density, so a 612x792 page at
                // density 2 gives 1224x1584.
                if (width == Target.SIZE_ORIGINAL || height == Target.SIZE_ORIGINAL) {
                    density = resources.displayMetrics.density
                    finalWidth = (page.width * density).roundToInt()
                    finalHeight = (page.height * density).roundToInt()
                } else {
                    finalWidth = width
                    finalHeight = height
                    val widthDensity = width.toFloat() / page.width
                    val heightDensity = height.toFloat() / page.height
                    // The smaller ratio keeps the whole page inside the bitmap without distortion.
                    // For a 300x300 request and a 600x800 page it is 0.375, which draws 225x300
                    // from the top-left and leaves the rest of the bitmap unpainted.
                    density = min(widthDensity, heightDensity)
                }
                val bitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888)
                val matrix = Matrix()
                matrix.postScale(density, density)
                page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                // Wrapping the bitmap with the pool lets Glide return it to the pool when the
                // resource is recycled.
                return BitmapResource.obtain(bitmap, bitmapPool)
            }
        }
    }

    companion object {
        @JvmField
        val PDF_PAGE: Option<Int> = Option.disk(
            "com.selmedex.mprinter1.PdfResourceDecoder.PDF_PAGE",
            object : Option.CacheKeyUpdater<Int> {
                override fun update(
                    keyBytes: ByteArray,
                    value: Int,
                    messageDigest: MessageDigest
                ) {
                    // Mixing the page number into the digest gives each page of the same file its
                    // own disk cache entry.
                    messageDigest.update(keyBytes)
                    messageDigest.update(value.toByteArray())
                }
            }
        )
    }
}
