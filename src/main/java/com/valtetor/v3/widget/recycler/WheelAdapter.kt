/*
 * Builds a vertical wheel picker on a RecyclerView. The adapter adds one spacer view at each end,
 * so an adapter position is the item index plus one. WheelSnapHelper snaps the list,
 * WheelFrameDecoration draws the masks and selection lines, and setupWheel wires them together,
 * shifting indices for clicks, snaps and the first scroll.
 */
package com.valtetor.v3.widget.recycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtetor.printer.R
import com.valtetor.v2code.utils.ktx.dp
import com.valtetor.v2code.utils.ktx.round4Px
import com.valtetor.v2code.utils.ktx.sp

/**
 * <p>滚轮选择器</p>
 * <pre>
 * 使用方法:
 * items不能为空
 * setupWheel(rv, items) { position -> }
 * </pre>
 */
class WheelAdapter<T : WheelAdapter.Item>(
    val context: Context,
    val items: List<T>,
    val onItemClick: (Int) -> Unit,
) : RecyclerView.Adapter<WheelAdapter.Holder>() {

    /**
     * Both sizes are read in onCreateViewHolder, so they must be set before the first holder is
     * created. setupWheel assigns them before attaching the adapter.
     */
    var textSize: Float = 14f.sp(context)
    var itemHeight: Float = 24f.dp(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        if (viewType == 1) {
            // Spacer rows are MATCH_PARENT high and scaled to .6 of their measured size, which
            // pads both ends of the list.
            val view = FactorSpace(parent.context).apply {
                widthFactor = .6f
                heightFactor = .6f
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            }
            return Holder(view)
        }

        val view = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@WheelAdapter.textSize)
            setTextColor(Color.BLACK)
            val height = itemHeight.round4Px()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height)
        }

        return object : Holder(view) {
            override fun bind(position: Int) {
                // Positions are shifted by one for the leading spacer, so position 1 shows
                // items[0].
                val item = items[position - 1]
                view.text = item.text
                view.setTypeface(item.typeface)
                view.setOnClickListener {
                    // adapterPosition is read when the click happens. If the holder has no current
                    // position, the click is ignored.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onItemClick(adapterPosition - 1)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With three items the count is 5. Positions 0 and 4 are spacers (type 1), and 1..3 are
        // items (type 0).
        return if (position == 0 || position == itemCount - 1) 1 else 0
    }

    override fun getItemCount(): Int {
        return items.size + 2
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(position)
    }

    open class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context get() = itemView.context

        open fun bind(position: Int) {
            // 自定义实现
        }
    }

    interface Item {
        val text: String
        val typeface: Typeface
    }

    class WheelFrameDecoration() : RecyclerView.ItemDecoration() {
        private val paint = Paint().apply {
            color = 0xFFE5E5E5.toInt()
        }

        private val maskColors = intArrayOf(
            0xCFFAFAFA.toInt(), // top
            0x9FFAFAFA.toInt(),
            0x5FFAFAFA,
        )
        /**
         * Both masks share one colour list with opposite orientations, so the lower band mirrors
         * the upper one.
         */
        private val topMask = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, maskColors)
        private val bottomMask = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP, maskColors)

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)

            // Without an attached item row there is no height to size the band from, so nothing is
            // drawn.
            val item = findItemView(parent) ?: return

            // The selection band is one item high and centred. A 320 px list with 64 px rows gives
            // top 128 and bottom 192.
            val top = (parent.height - item.height) / 2f
            val bottom = top + item.height

            topMask.setBounds(0, 0, parent.width, top.round4Px())
            topMask.draw(c)

            bottomMask.setBounds(0, top.round4Px() + item.height, parent.width, parent.height)
            bottomMask.draw(c)

            // draw line
            c.drawLine(0f, top, parent.width.toFloat(), top, paint)
            c.drawLine(0f, bottom, parent.width.toFloat(), bottom, paint)
        }
    }

    companion object {
        @JvmStatic
        fun <T : Item> setupWheel(
            recyclerView: RecyclerView,
            items: List<T>,
            defaultItemPosition: Int = 0,
            onSnap: (Int) -> Unit,
        ) {
            // require throws IllegalArgumentException for an empty list.
            require(items.isNotEmpty())

            val context = recyclerView.context

            val snapHelper = WheelSnapHelper()

            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = WheelAdapter(context, items) {
                // A click scrolls to the item's adapter position, which is its index plus one.
                snapHelper.smoothScrollToPosition(it + 1)
            }
            adapter.textSize = context.resources.getDimension(R.dimen.lanhu_20sp)
            adapter.itemHeight = 32f.dp(context)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(WheelFrameDecoration())

            snapHelper.isIgnoreEdgeItem = true
            // The listener gets adapter positions. Snaps onto a spacer are not reported; the rest
            // are converted back to item indices.
            snapHelper.onSnapListener = {
                if (recyclerView.adapter!!.getItemViewType(it) == 0) {
                    onSnap.invoke(it - 1)
                }
            }
            snapHelper.attachToRecyclerView(recyclerView)

            // Posted so the first scroll runs later on the UI thread, after this setup has
            // returned.
            recyclerView.post {
                snapHelper.scrollToPosition(defaultItemPosition + 1)
            }
        }

        fun findItemView(recyclerView: RecyclerView): View? {
            val layoutManager = recyclerView.layoutManager ?: return null
            for (index in 0 until recyclerView.childCount) {
                val itemView = recyclerView.getChildAt(index)
                // Returns the first attached non-spacer child. It returns null when there is none
                // or when no layout manager is set.
                if (layoutManager.getItemViewType(itemView) == 0) {
                    return itemView
                }
            }
            return null
        }
    }
}
