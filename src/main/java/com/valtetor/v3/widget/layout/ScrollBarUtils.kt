package com.valtetor.v3.widget.layout

import kotlin.math.roundToInt

/**
 * Thumb geometry of a scroll bar, computed as the platform's scroll bar drawable does.
 */
object ScrollBarUtils {

    /**
     * The thumb's share of [size] is extent/range, but never shorter than twice its thickness.
     */
    @JvmStatic
    fun getThumbLength(size: Int, thickness: Int, extent: Int, range: Int): Int {
        val minLength = thickness * 2
        val length = (size.toFloat() * extent / range).roundToIntSafe()
        return if (length < minLength) minLength else length
    }

    /**
     * The offset scales with how far the content is scrolled, and keeps the thumb inside [size].
     */
    @JvmStatic
    fun getThumbOffset(size: Int, thumbLength: Int, extent: Int, range: Int, offset: Int): Int {
        val thumbOffset = ((size - thumbLength).toFloat() * offset / (range - extent)).roundToIntSafe()
        return if (thumbOffset > size - thumbLength) size - thumbLength else thumbOffset
    }

    /** Like Math.round(float): NaN (nothing to scroll) gives 0 instead of throwing. */
    private fun Float.roundToIntSafe(): Int = if (isNaN()) 0 else roundToInt()
}
