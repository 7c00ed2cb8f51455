/*
 * An AppCompatEditText that keeps the cursor's distance from the end when text is replaced and
 * lets a listener consume Back before the input method.
 */
package com.valtetor.v2code.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import kotlin.math.max

class EditTextPlus @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(ctx,attrs)  {
    // Keeps the cursor at the same distance from the end of the text
    override fun setText(text: CharSequence, type: TextView.BufferType) {
        // Example: length 10 with the cursor at 7 gives 3; new text of length 5 puts the cursor at
        // 2, and text shorter than 3 puts it at 0.
        val selEnd = if(selectionEnd == -1) 0 else length() - selectionEnd
        super.setText(text, type)
        setSelection(max(0,text.length - selEnd))
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed only if the superclass did not handle it and the listener returns true;
        // the listener sees down and up actions separately.
        return if (!super.onKeyPreIme(keyCode, event)) {
            if (keyCode == KeyEvent.KEYCODE_BACK && onImeBackEventListener?.onImeBackEvent(event.action) == true) true else false
        } else false
    }

    interface OnImeBackEventListener {
        fun onImeBackEvent(action: Int): Boolean
    }

    var onImeBackEventListener: OnImeBackEventListener? = null
}
