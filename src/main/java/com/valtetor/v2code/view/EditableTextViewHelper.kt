/*
 * Applies a BaseTextBean's formatting to a wrapped TextView in two ways: updateAttrByBean sets
 * view-wide colors, spacing, size and typeface, while updateTextByBean and setStyle attach spans
 * to the editable buffer. The init block guarantees an editable buffer so editableText can assert
 * non-null. Strikethrough and underline reuse one span instance each, which setSpanEnable attaches
 * or removes only when the state changes.
 */
package com.valtetor.v2code.view

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valtetor.printer.R
import com.valtetor.v3.data.font.TypeFaceHelper
import com.valtetor.v3.widget.style.VerticalTextSpan
import com.selmedex.wifilib.comm.Bean.BaseTextBean

class EditableTextViewHelper(val view: TextView) {
    private val typeFaceHelper = TypeFaceHelper(view.context)

    init {
        // Converts only when no editable buffer exists, keeping the current text.
        if(view.editableText == null) {
            view.setText(view.text ?: "", TextView.BufferType.EDITABLE)
        }
    }

    val editableText get() = view.editableText!!

    /**
     * One instance per helper lets setSpanEnable detect through getSpanStart whether the span is
     * already attached; a fresh instance would never be found.
     */
    private val strikethroughSpan = StrikethroughSpan()
    private val underlineSpan = UnderlineSpan()
    private val blackColor = ContextCompat.getColor(view.context, R.color.fontDisplay)
    private val whiteColor = Color.WHITE

    fun setStyle(bold: Boolean, italic: Boolean) {
        val editable = editableText
        val len = editable.length
        // All StyleSpans are removed first so repeated calls replace rather than stack; with
        // neither bold nor italic the method returns after removal, leaving plain text.
        val styleSpans = editable.getSpans(0, len, StyleSpan::class.java)
        styleSpans.forEach {
            editable.removeSpan(it)
        }
        val style = when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> return
        }
        // The span covers the current length, and INCLUSIVE_INCLUSIVE makes text typed at either
        // end inherit the style.
        editable.setSpan(StyleSpan(style), 0, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }

    fun setStrikethrough(enable: Boolean) {
        editableText.setSpanEnable(strikethroughSpan, enable)
    }

    fun setUnderline(enable: Boolean) {
        editableText.setSpanEnable(underlineSpan, enable)
    }

    fun updateAttrByBean(bean: BaseTextBean) {
        view.setBackgroundColor(if(bean.inserve) blackColor else Color.TRANSPARENT)
        view.setTextColor(if (bean.inserve) whiteColor else blackColor)
        // Letter spacing is in ems, so an interval of 4 gives 0.2.
        view.letterSpacing = bean.interval * 0.05f
        // The bean's font size is applied as raw pixels, not scaled units.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, bean.fontSize.toFloat())
        val fontType = typeFaceHelper.getTypeFace(bean.fontId)
        val bold = bean.isBold
        val italic = bean.isItalics
        val typeface = when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold && !italic -> Typeface.BOLD
            !bold && italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        // The style argument asks TextView to render bold or italic even when the chosen font
        // lacks that variant.
        view.setTypeface(fontType.typeface, typeface)
    }

    fun updateTextByBean(bean: BaseTextBean, text: CharSequence) {
        view.text = text
        val rotate = bean.isRotate90onebyone
        // Unrotated text gets its line decorations and loses any VerticalTextSpan from earlier
        // rotated text; rotated text is handed to VerticalTextSpan.process with both lines turned
        // off.
        if (!rotate) {
            setStrikethrough(bean.isLineCenter)
            setUnderline(bean.isLineBottom)

            val editable = editableText
            val len = editable.length
            val styleSpans = editable.getSpans(0, len, VerticalTextSpan::class.java)
            styleSpans.forEach {
                editable.removeSpan(it)
            }
        } else {
            VerticalTextSpan.process(editableText)
            setStrikethrough(false)
            setUnderline(false)
        }
    }
    companion object {
        /**
         * getSpanStart returns -1 for a detached span, so nothing changes when the requested state
         * already holds; enabling spans the whole current length.
         */
        private fun Spannable.setSpanEnable(span: Any, enable: Boolean) {
            val len = length
            val existed = getSpanStart(span) != -1
            if(existed != enable) {
                if(enable) {
                    setSpan(span, 0, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                } else {
                    removeSpan(span)
                }
            }
        }
    }
}
