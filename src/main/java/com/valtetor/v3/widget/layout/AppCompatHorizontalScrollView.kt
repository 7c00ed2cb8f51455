/*
 * A HorizontalScrollView that reports each scroll offset change to an optional listener. Below API
 * 24 it measures its child itself, giving the child an unbounded width.
 */
package com.valtetor.v3.widget.layout

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView

open class AppCompatHorizontalScrollView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(ctx, attrs) {
    var onScrollChangeListener: com.valtetor.v3.widget.layout.OnScrollChangeListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldL: Int, oldT: Int) {
        super.onScrollChanged(l, t, oldL, oldT)
        // This runs after the superclass has handled the change and passes the new and old offsets
        // in the order l, t, oldL, oldT.
        onScrollChangeListener?.onScrollChange(this, l, t, oldL, oldT)
    }

    /**
     * 低版本下自行测量子View，宽度不受限制
     */
    override fun measureChildWithMargins(
        child: View, parentWidthMeasureSpec: Int, widthUsed: Int,
        parentHeightMeasureSpec: Int, heightUsed: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.measureChildWithMargins(
                child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed
            )
            return
        }
        val lp = child.layoutParams as MarginLayoutParams
        val childHeightMeasureSpec = Measures.getChildMeasureSpec(
            parentHeightMeasureSpec,
            paddingTop + paddingBottom + lp.topMargin + lp.bottomMargin
                    + heightUsed, lp.height, false
        )
        // Horizontal padding, child margins and widthUsed come off the parent width, and Math.max
        // stops the result at zero. For example, a 1080 parent with 16+16 padding and 8+8 margins
        // gives size 1032 in UNSPECIFIED mode.
        val usedTotal = paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin +
                widthUsed
        val childWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(
                Math.max(0, MeasureSpec.getSize(parentWidthMeasureSpec) - usedTotal),
                MeasureSpec.UNSPECIFIED
            )
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }


}
