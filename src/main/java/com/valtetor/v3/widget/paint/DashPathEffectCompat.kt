/*
 * Draws dashed lines. On Android P and later a DashPathEffect on the paint does the work. On older
 * versions drawLine steps the canvas along the line and draws one solid segment per dash. The
 * fallback handles only horizontal and vertical lines.
 */
package com.valtetor.v3.widget.paint

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.os.Build
import kotlin.math.abs

/**
 * <p>实现DashPathEffect</p>
 */
class DashPathEffectCompat(
    val paint: Paint,
    private val intervals: FloatArray,
    private val phase: Float = 0f,
) {
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The effect is set only on P and later. Below that the paint's path effect is left
            // untouched and drawLine builds the dashes itself.
            paint.pathEffect = DashPathEffect(intervals, phase)
        }
    }

    fun drawLine(canvas: Canvas, startX: Float, startY: Float, stopX: Float, stopY: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.drawLine(startX, startY, stopX, stopY, paint)
            return
        }

        val deltaX = stopX - startX
        val deltaY = stopY - startY
        // If the start and stop points are equal, nothing is drawn.
        if (deltaX != 0f || deltaY != 0f) {
            if (deltaX == 0f) {
                // 绘制竖线
                val count = canvas.save()
                try {
                    val direction = Math.signum(deltaY)
                    // The start is moved forward by phase along the line's direction; signum gives
                    // that direction as +1 or -1.
                    canvas.translate(startX, startY + phase * direction)
                    var total = 0f
                    // Intervals are read as (dash, gap) pairs, and total is only checked after a
                    // full pass over all pairs. With [4, 2] and a length of 10, the first pass
                    // draws 0..4 and reaches 6. The second draws 6..10 and reaches 12, which ends
                    // the loop.
                    while (total < abs(deltaY)) {
                        var i = 0
                        while (i < intervals.size) {
                            val length = intervals[i] + intervals[i + 1]
                            val stop = intervals[i] * direction
                            canvas.drawLine(0f, 0f, 0f, stop, paint)
                            canvas.translate(0f, length * direction)
                            i += 2
                            total += length
                        }
                    }
                } finally {
                    canvas.restoreToCount(count)
                }
            } else if (deltaY == 0f) {
                // 绘制横线
                val count = canvas.save()
                try {
                    val direction = Math.signum(deltaX)
                    // Same stepping as the vertical case, applied on the x axis.
                    canvas.translate(startX + phase * direction, startY)
                    var total = 0f
                    while (total < abs(deltaX)) {
                        var i = 0
                        while (i < intervals.size) {
                            val length = intervals[i] + intervals[i + 1]
                            val stop = intervals[i] * direction
                            canvas.drawLine(0f, 0f, stop, 0f, paint)
                            canvas.translate(length * direction, 0f)
                            i += 2
                            total += length
                        }
                    }
                } finally {
                    canvas.restoreToCount(count)
                }
            } else {
                // 绘制斜线
                throw UnsupportedOperationException("当前不支持画斜线")
            }
        }
    }

}
