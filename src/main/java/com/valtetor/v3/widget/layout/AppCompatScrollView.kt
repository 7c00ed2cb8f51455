/*
 * A ScrollView that, below API 24, measures its child with a height spec in UNSPECIFIED mode
 * instead of taking the superclass path. The width still goes through
 * Measures.getChildMeasureSpec.
 */
package com.valtetor.v3.widget.layout

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

open class AppCompatScrollView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : ScrollView(ctx, attrs) {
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
        val childWidthMeasureSpec = Measures.getChildMeasureSpec(
            parentWidthMeasureSpec,
            paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin
                    + widthUsed, lp.width, false
        )
        // The height size is the parent height minus vertical padding, margins and heightUsed,
        // clamped at zero. For example, 600 minus 20+20 padding and 10 used gives 550, which the
        // child may exceed under UNSPECIFIED.
        val usedTotal = paddingTop + paddingBottom + lp.topMargin + lp.bottomMargin +
                heightUsed
        val childHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(
                Math.max(0, MeasureSpec.getSize(parentHeightMeasureSpec) - usedTotal),
                MeasureSpec.UNSPECIFIED
            )
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }
}
