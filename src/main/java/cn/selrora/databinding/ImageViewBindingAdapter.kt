/*
 * A binding adapter that shows src with srcForeground drawn on top of it in an ImageView. If only
 * one of the two is given, it is set directly. If both are given, they are stacked in a two-layer
 * LayerDrawable. tempRect is a single scratch rect that each call overwrites.
 */
package cn.selrora.databinding

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter

object ImageViewBindingAdapterKt {

    private val tempRect = Rect()

    @BindingAdapter("src", "srcForeground")
    @JvmStatic
    fun setSrcForeground(v: ImageView, src: Drawable?, srcForeground: Drawable?) {
        when {
            src == null -> v.setImageDrawable(srcForeground)
            srcForeground == null -> v.setImageDrawable(src)
            else -> {
                val drawable = v.drawable
                // Rebinding the same pair keeps the existing LayerDrawable instead of building a
                // new one each time.
                if (drawable is LayerDrawable && drawable.numberOfLayers == 2 &&
                    drawable.getDrawable(0) == src && drawable.getDrawable(1) == srcForeground
                ) {
                    return
                }
                v.setImageDrawable(
                    LayerDrawable(arrayOf(src, srcForeground)).also { drawable ->
                        if (srcForeground.getPadding(tempRect)) {
                            drawable.setLayerInset(
                                0,
                                tempRect.left,
                                tempRect.top,
                                tempRect.right,
                                tempRect.bottom
                            )
                        }
                    }
                )
            }
        }
    }
}
