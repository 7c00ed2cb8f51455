/*
 * Builds styled text in an Editable. Unary plus appends characters. Each styling helper runs a
 * block and marks the range that block appended. The span flags come from the mutable flags field,
 * which flag() replaces while its block runs. Helpers can nest, because each one records its own
 * start position before running its block.
 */
package com.valtetor.v2code.utils.dsl

import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

class TextDslContext(val ssb: Editable = SpannableStringBuilder(), var flags: Int = SPAN_EXCLUSIVE_EXCLUSIVE) {

    /**
     * Puts a newline before and after the block's output, so two p calls in a row leave two
     * newlines between their texts.
     */
    fun p(block: () -> Unit) {
        ssb.append('\n')
        block()
        ssb.append('\n')
    }

    /**
     * Spans set inside the block use the given flag. The previous flags value is restored when the
     * block returns.
     */
    inline fun flag(flag: Int, block: () -> Unit) {
        val old = flags
        flags = flag
        block()
        flags = old
    }

    operator fun CharSequence.unaryPlus() {
        ssb.append(this)
    }

    operator fun Char.unaryPlus() {
        ssb.append(this)
    }

    inline fun b(block: () -> Unit) = span(StyleSpan(Typeface.BOLD), block)

    inline fun i(block: () -> Unit) = span(StyleSpan(Typeface.ITALIC), block)

    inline fun u(block: () -> Unit) = span(UnderlineSpan(), block)

    inline fun s(block: () -> Unit) = span(StrikethroughSpan(), block)

    /**
     * When isDp is true, size is read as density-independent pixels. When it is false, size is
     * read as pixels.
     */
    inline fun size(size: Int, isDp: Boolean = true, block: () -> Unit) = span(AbsoluteSizeSpan(size, isDp), block)

    inline fun color(color: Int, block: () -> Unit) = span(ForegroundColorSpan(color), block)

    /**
     * Scales text to 1.2 times the size around it. small uses 0.8.
     */
    inline fun big(block: () -> Unit) = span(RelativeSizeSpan(1.2f), block)

    inline fun small(block: () -> Unit) = span(RelativeSizeSpan(0.8f), block)

    inline fun del(block: () -> Unit) = span(StrikethroughSpan(), block)

    inline fun link(url: String, block: () -> Unit) = span(URLSpan(url), block)

    inline fun background(color: Int, block: () -> Unit) = span(BackgroundColorSpan(color), block)

    inline fun style(style: Int, block: () -> Unit) = span(StyleSpan(style), block)

    /**
     * Start is taken before the block and end after it, so the span covers exactly what the block
     * appended. For example, with 5 characters already present and a block that adds 3, the span
     * covers 5 to 8.
     */
    inline fun span(span: Any, block: () -> Unit) {
        val start = ssb.length
        block()
        val end = ssb.length
        ssb.setSpan(span, start, end, flags)
    }

}
