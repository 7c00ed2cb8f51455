/*
 * Invisible spacer view. It measures as a normal View would, then scales the result by widthFactor
 * and heightFactor. Because it is INVISIBLE rather than GONE, it still takes up its scaled space,
 * and draw paints nothing.
 */
package com.valtetor.v3.widget.recycler

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.valtetor.v2code.utils.ktx.round4Px

/**
 * <p>不可见的占位View, 尺寸按测量结果乘以比例</p>
 */
class FactorSpace @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
) : View(ctx, attrs) {
    var widthFactor = 1f
    var heightFactor = 1f

    init {
        visibility = INVISIBLE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            (measuredWidth * widthFactor).round4Px(),
            (measuredHeight * heightFactor).round4Px())
    }

    override fun draw(canvas: Canvas) {
        // 不绘制任何内容
    }
}
