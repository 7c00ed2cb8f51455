/*
 * Adds space before the first item and after the last item of a LinearLayoutManager list. Each
 * space is a fraction of the RecyclerView's width or height along the scroll axis. DirectionalRect
 * turns start and end into the right edges for the orientation and reverse setting. It is built
 * without RTL here.
 */
package com.valtetor.v3.widget.recycler

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * <p>通过比例设置两边间距</p>
 *
 *
 * <pre>
 * 注意:
 *  设置当前的方向, 对顶部底部的间距不生效
 * </pre>
 */
@Deprecated("getItemOffsets是在measure阶段被调用, 无法正确获取parent的宽/高, 使用FactorSpace替代")
class FactorPaddingDecoration(
    private val startFactor: Float = .5f,
    private val endFactor: Float = startFactor,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Any other layout manager, or none at all, throws.
        val layoutManager = parent.layoutManager as? LinearLayoutManager
            ?: throw IllegalStateException("目前只支持LinearLayoutManager(${parent.layoutManager})")

        val rect = DirectionalRect(outRect, layoutManager.orientation, layoutManager.reverseLayout)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = layoutManager.itemCount
        // Views with no adapter position, and empty adapters, get no extra offset.
        if (position != RecyclerView.NO_POSITION && itemCount != 0) {
            val fullSize = if (rect.orientation == RecyclerView.HORIZONTAL) {
                parent.width
            } else {
                parent.height
            }

            // With a height of 1000 and startFactor .5, the first item is offset by 500. A
            // single-item list gets both offsets.
            if (position == 0) {
                rect.start = (fullSize * startFactor).roundToInt()
            }

            if (position == itemCount - 1) {
                rect.end = (fullSize * endFactor).roundToInt()
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        super.onDraw(c, parent)
    }
}
