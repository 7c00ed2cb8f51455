/*
 * A LinearLayout that keeps the framework's child measurement on API 23 and above. Below that, it
 * builds both child measure specs through Measures.getChildMeasureSpec and then measures the child
 * directly.
 */
package com.valtetor.v3.widget.layout

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class AppCompatLinearLayout @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null
) : LinearLayout(ctx, attrs) {
    override fun measureChildWithMargins(
            child: View, parentWidthMeasureSpec: Int, widthUsed: Int,
            parentHeightMeasureSpec: Int, heightUsed: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.measureChildWithMargins(
                    child, parentWidthMeasureSpec, widthUsed,
                    parentHeightMeasureSpec, heightUsed
            )
            return
        }
        val lp = child.layoutParams as ViewGroup.MarginLayoutParams
        // The space taken from each parent spec is padding plus the child's margins plus what is
        // already used on that axis. Width and height use the same sum and the same false flag, so
        // both axes follow one rule.
        val childWidthMeasureSpec =Measures.getChildMeasureSpec(
                parentWidthMeasureSpec,paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin
                + widthUsed, lp.width, false)
        val childHeightMeasureSpec =
                Measures.getChildMeasureSpec(parentHeightMeasureSpec, paddingTop + paddingBottom +
                lp.topMargin + lp.bottomMargin + heightUsed, lp.height, false)
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }
}
