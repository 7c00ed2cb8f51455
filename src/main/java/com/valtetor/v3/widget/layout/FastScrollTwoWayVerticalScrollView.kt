/*
 * Adds a draggable scrollbar thumb to TwoWayVerticalScrollView. Every touch goes to a
 * GestureDetector first. A down inside the enlarged thumb touch area sets the dragging flag, and
 * scroll gestures then move the content in proportion to the drag. An up or cancel clears the
 * flag. While the flag is set, dispatchTouchEvent consumes events itself instead of passing them
 * to the base scroll view, and draw paints the optional pressed-thumb drawable over the normal
 * scrollbar. The thumb rect, touch area and drawing share one scratch Rect and the isDragging
 * state.
 */
package com.valtetor.v3.widget.layout

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import cn.selrora.log.L
import cn.selrora.log.Logger
import com.valtetor.printer.R
import kotlin.math.roundToInt

class FastScrollTwoWayVerticalScrollView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : TwoWayVerticalScrollView(ctx, attrs) {
    /**
     * Width of the touch area as a multiple of the scrollbar width; the style attribute read in
     * init overrides the default of 2.
     */
    var touchSizeMultiple = 2f
    private val thumbDrawablePressed: Drawable?

    init {
        val array: TypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FastScrollTwoWayVerticalScrollView, 0, 0)
        // 触摸范围相对滚动条宽度的倍数；拖动时的滑块图片
        touchSizeMultiple = array.getFloat(R.styleable.FastScrollTwoWayVerticalScrollView_touchSizeMultiple, touchSizeMultiple)
        // May be null, in which case drawThumb draws nothing while dragging still scrolls.
        thumbDrawablePressed = array.getDrawable(R.styleable.FastScrollTwoWayVerticalScrollView_thumbPressed)
        array.recycle()
    }

    /**
     * 获取垂直方向滚动条实际占的位置
     */
    fun getVerticalScrollbarRect(outRect: Rect = Rect()): Rect {
        val offset = computeVerticalScrollOffset()
        // 可见高度
        val extent = computeVerticalScrollExtent()
        // 全部高度，包括不可见部分
        val range = computeVerticalScrollRange()
        val scrollBarSize = scrollBarSize

        // Uses the view height as the track length, so the returned rect is in view coordinates
        // and does not include scrollY.
        val thumbLength = ScrollBarUtils.getThumbLength(height, scrollBarSize, extent, range)
        val thumbOffset = ScrollBarUtils.getThumbOffset(height, thumbLength, extent, range, offset)

        outRect.top = thumbOffset
        outRect.bottom = outRect.top + thumbLength
        outRect.left = (width - scrollBarSize)
        outRect.right = width

        return outRect
    }

    /**
     * Scratch rect reused by onDown and drawThumb, so touches and frames do not allocate; its
     * contents hold only until the next fill call.
     */
    private val tempRect = Rect()

    /**
     * 垂直方向滚动条被点击时的触摸范围
     */
    private fun getVerticalScrollBarTouchAreaRect(outRect: Rect = Rect()): Rect {
        getVerticalScrollbarRect(outRect)
        // 因为滚动条是靠右显示，需要扩大所有有用区域向左伸展
        outRect.left = outRect.right - (outRect.width() * touchSizeMultiple).roundToInt()
        // 当滑块高度小于宽度，认为滑块区域是一个以top~bottom上下垂直居中的正方形
        if (outRect.height() < outRect.width()) {
            // Example: a 10 px bar with multiple 2 gives a 20 px wide area; an 8 px tall thumb
            // gets py = 6, so the area grows to 20 px tall.
            val py = (outRect.width() - outRect.height()) / 2 // padding y
            outRect.top -= py
            outRect.bottom += py
        }
        return outRect
    }

    private var isDragging = false

    private fun setDragging(value: Boolean) {
        if (isDragging != value) {
            isDragging = value
            // Redraw so the pressed thumb appears or disappears; the guard skips redundant
            // invalidations.
            invalidate()
        }
    }

    private val onGestureListener = object : GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent): Boolean {
            val area = getVerticalScrollBarTouchAreaRect(tempRect)
            // 滑块占满整个高度时（无需滚动）不处理
            if (area.height() == height) {
                // With nothing to scroll, dragging is not started and the touch goes on to the
                // base view.
                return false
            }
            val contains = area.contains(e.x.roundToInt(), e.y.roundToInt())
            setDragging(contains)
            return contains
        }

        override fun onShowPress(e: MotionEvent) {

        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (isDragging) {
                // Converts thumb movement to content movement by range/height; distanceY is
                // previous minus current position, hence the negation. Example: range 3000, height
                // 1000, finger 10 px down gives distanceY = -10 and scrollBy(0, 30).
                scrollBy(0, -(distanceY * computeVerticalScrollRange() / height).roundToInt())
            }
            return isDragging
        }

        override fun onLongPress(e: MotionEvent) {

        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        // Not a GestureDetector callback; dispatchTouchEvent calls it on up or cancel to end
        // dragging.
        fun onUp(ev: MotionEvent) {
            setDragging(false)
        }
    }
    private val gestureDetector = GestureDetector(context, onGestureListener)


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val result = gestureDetector.onTouchEvent(ev)
        val logger: Logger = L
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.performLog(Log.DEBUG, null, null, "${this@FastScrollTwoWayVerticalScrollView::class.java.simpleName}: ${MotionEvent.actionToString(ev.actionMasked)} -> $result")
        }
        // Cleared before the isDragging check, so the final up or cancel of a drag still reaches
        // the base view.
        if (ev.actionMasked == MotionEvent.ACTION_CANCEL || ev.actionMasked == MotionEvent.ACTION_UP) {
            onGestureListener.onUp(ev)
        }
        if (isDragging) {
            // While dragging, events stop here, so neither the base scroll logic nor children see
            // them.
            return true
        }
        return super.dispatchTouchEvent(ev)
    }


    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawThumb(canvas)
    }


    private fun drawThumb(canvas: Canvas) {
        if (!isDragging || thumbDrawablePressed == null) return
        val checkpoint = canvas.save()
        try {
            val rect = getVerticalScrollBarTouchAreaRect(tempRect)
            // The canvas in draw is translated by the scroll position, so the view-space rect is
            // shifted into content coordinates to stay fixed on screen.
            rect.offset(scrollX, scrollY)
            thumbDrawablePressed.bounds = rect
            thumbDrawablePressed.draw(canvas)
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }
}
