/*
 * Lays out and draws a run of text rotated 90 degrees counterclockwise inside a horizontal line.
 * getSize swaps the axes: the run's advance becomes the font height, and when metrics are passed
 * in, the line height grows to the run's width plus a margin. draw rotates the canvas and centres
 * the run on the line's middle. process gives each non-ASCII char or surrogate pair its own span
 * and strips spans from ASCII chars.
 */
package com.valtetor.v3.widget.style

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ReplacementSpan
import androidx.core.graphics.withSave
import com.valtetor.v2code.utils.DrawUtil
import com.valtetor.v2code.utils.ktx.isAscii
import kotlin.math.roundToInt
import kotlin.math.sin

class VerticalTextSpan : ReplacementSpan() {
    private var fontMetrics = Paint.FontMetricsInt()

    private fun setMeasuredHeight(fm: Paint.FontMetricsInt, desiredHeight: Int) {
        val currentHeight: Int = getHeight(fm)
        // The change is split evenly between top and bottom. For example, top -20, bottom 5 and
        // desired 45 give offset 10, so top becomes -30 and bottom 15. An odd difference loses one
        // pixel to integer division.
        val offset = (desiredHeight - currentHeight) / 2
        fm.top -= offset
        fm.bottom += offset
        if (fm.bottom < 0) {
            fm.bottom = 0
            fm.top -= fm.bottom
        }
        fm.ascent = fm.top
        fm.descent = fm.bottom
    }

    private fun getHeight(fm: Paint.FontMetricsInt): Int {
        return fm.bottom - fm.top
    }

    override fun getSize(
        paint: Paint, text: CharSequence,
        start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Only a passed-in metrics object is resized; otherwise the cached field just supplies the
        // font height.
        val cache = fm ?: fontMetrics.also {
            paint.getFontMetricsInt(it)
        }

        val originHeight = getHeight(cache)
        if (fm != null) {
            // Example: a measured width of 44 with letter spacing 0.1 gives 40. With a font height
            // of 25, the margin is 25 × sin(0.25) ≈ 6.18, so the line height becomes 46.
            val expectWidth = paint.measureText(text, start, end) / (1 + paint.letterSpacing)
            val space = originHeight * sin(THETA.toDouble()).toFloat()
            setMeasuredHeight(fm, (expectWidth + space).roundToInt())
        }
        // The advance is the font height scaled by the letter spacing, e.g. 25 × 1.1 = 27.5, which
        // rounds to 28.
        return ((1 + paint.letterSpacing) * originHeight).roundToInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int,
        paint: Paint
    ) {
        paint.getFontMetricsInt(fontMetrics)
        val originHeight = getHeight(fontMetrics)

        val expectWidth = paint.measureText(text, start, end)
        // After the rotation the canvas x axis points up. Shifting by -(middle - textY) therefore
        // puts the run's start at middle + width/2 on screen, so the run is centred on (top +
        // bottom)/2.
        val textY = y - expectWidth / 2
        canvas.withSave {
            translate(x, y.toFloat())
            rotate(-90f)
            translate(-((top + bottom) / 2f - textY), 0f)
            drawText(
                text, start, end, 0f,
                DrawUtil.getTextDeltaY(fontMetrics, 1, true).toFloat(),
                paint
            )
        }
    }

    companion object {
        /**
         * An angle in radians; its sine, about 0.247, is the extra line height as a fraction of
         * the font height.
         */
        private const val THETA = 0.25f

        /** Marks every non-ASCII character (or surrogate pair) of [text] with a [VerticalTextSpan]. */
        fun process(text: CharSequence): CharSequence {
            // A Spannable input is changed in place; any other text is copied into a
            // SpannableString.
            val sb = text as? Spannable ?: SpannableString(text)
            var i = 0
            while (i < sb.length) {
                // A high surrogate followed by a low one, such as an emoji, is one two-char unit.
                // A lone surrogate is handled as a single char.
                val isSurrogatePair = Character.isHighSurrogate(sb[i]) && (i + 1) < sb.length && Character.isLowSurrogate(
                    sb[i + 1]
                )
                val span = when {
                    isSurrogatePair -> {
                        val end = i + 2
                        val spans = sb.getSpans(i, end, VerticalTextSpan::class.java)
                        when {
                            sb[i].isAscii() -> {
                                spans.forEach { sb.removeSpan(it) }
                                null
                            }
                            else -> {
                                // An overlapping span of exactly this unit's length is kept and
                                // the others are removed, so a second pass adds no duplicate
                                // spans.
                                var exist = false
                                spans.forEach {
                                    val s = sb.getSpanStart(it)
                                    val e = sb.getSpanEnd(it)
                                    if (e - s == 2) {
                                        exist = true
                                    } else {
                                        sb.removeSpan(it)
                                    }
                                }
                                if (exist) {
                                    null
                                } else {
                                    VerticalTextSpan()
                                }
                            }
                        }

                    }
                    else -> {
                        val end = i + 1
                        val spans = sb.getSpans(i, end, VerticalTextSpan::class.java)
                        when {
                            sb[i].isAscii() -> {
                                spans.forEach { sb.removeSpan(it) }
                                null
                            }
                            else -> {
                                // This is the single-char case. For example, in "A中", index 1 gets
                                // one span over just that char and index 0 loses any span.
                                var exist = false
                                spans.forEach {
                                    val s = sb.getSpanStart(it)
                                    val e = sb.getSpanEnd(it)
                                    if (e - s == 1) {
                                        exist = true
                                    } else {
                                        sb.removeSpan(it)
                                    }
                                }
                                if (exist) {
                                    null
                                } else {
                                    VerticalTextSpan()
                                }
                            }
                        }
                    }
                }
                if (span != null) sb.setSpan(span, i, i + if (isSurrogatePair) 2 else 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                i += if (isSurrogatePair) 2 else 1
            }
            return sb
        }
    }

}
