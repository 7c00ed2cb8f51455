/*
 * Measures as a normal LinearLayout. Then, only when the height spec is UNSPECIFIED, it raises the
 * measured height to the spec's size if the content is shorter; the width is never changed.
 */
package com.valtetor.v3.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 高度为UNSPECIFIED时，将MeasureSpec中的尺寸作为最小高度的LinearLayout
 */
class UnspecifiedAsMinHeightLinearLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : LinearLayout(ctx, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 获取到LayoutParams的测量结果
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // UNSPECIFIED时，以spec中的尺寸作为最小高度
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            val specHeight = MeasureSpec.getSize(heightMeasureSpec)
            // Example: spec size 800 with 500 of content gives 800; content of 900 stays 900.
            if (measuredHeight < specHeight) {
                setMeasuredDimension(measuredWidth, specHeight)
            }
        }
    }
}
