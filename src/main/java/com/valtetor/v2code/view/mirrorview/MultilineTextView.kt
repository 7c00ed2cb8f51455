/*
 * A text view that scrolls horizontally, so lines wider than the view are not wrapped. Measuring
 * is left entirely to the superclass.
 */
package com.valtetor.v2code.view.mirrorview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MultilineTextView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : AppCompatTextView(ctx, attrs) {

    init {
        setHorizontallyScrolling(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
