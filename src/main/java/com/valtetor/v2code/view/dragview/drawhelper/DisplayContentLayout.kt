/*
 * A ViewGroup that places every child at its own top-left origin, sizes itself from the children's
 * translated and rotated extents, and splits its height into horizontal lines, each one viewport
 * tall, with dashed dividers drawn between them. onMeasure records the viewport from the incoming
 * specs, measures children no taller than one line, and widens the result so the right-most child
 * can reach the viewport centre. It also derives lineCount, which dispatchDraw and getEndXInLine
 * then rely on. Two-finger touches are taken from children and fed to a pinch detector whose scale
 * factor goes to onScaleListener, while the layout itself scales nothing.
 */
package com.valtetor.v2code.view.dragview.drawhelper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.withSave
import androidx.core.math.MathUtils
import com.valtetor.printer.R
import com.valtetor.v2code.utils.ktx.dp
import com.valtetor.v3.widget.paint.DashPathEffectCompat
import com.valtetor.v3.widget.touch.ScaleGestureDetector
import kotlin.math.ceil
import kotlin.math.max

class DisplayContentLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : ViewGroup(ctx, attrs) {

    interface OnScaleListener {
        fun onScale(scaleFactor: Float)
    }

    init {
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Divider colour and 2dp stroke, shared with the dash drawer below.
     */
    private val dividerPaint = Paint().apply {
        color = ContextCompat.getColor(ctx, R.color.cpnt_text_emphasis_disabled)
        strokeWidth = 2f.dp(ctx)
    }

    /**
     * Dashes and gaps of 4dp each.
     */
    private val dashPathEffect = DashPathEffectCompat(
        dividerPaint,
        floatArrayOf(4f.dp(ctx), 4f.dp(ctx))
    )

    /**
     * Upper bound for lineCount. lineCount is only computed in onMeasure, so a change needs a new
     * measure pass.
     */
    var maxLineCount: Int = 1
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * The sizes the parent offered in the last onMeasure, not this view's measured size.
     */
    var viewportWidth: Int = 0
        private set

    var viewportHeight: Int = 0
        private set

    /**
     * Always equal to viewportHeight, so one line fills the visible height.
     */
    var lineHeight: Int = 0
        private set

    var lineCount: Int = 1
        private set

    /**
     * When true, dispatchDraw draws the children only, with no dividers.
     */
    var isSkipDrawDividerLine: Boolean = false

    var onScaleListener: OnScaleListener? = null

    private val scaleGestureDetector = ScaleGestureDetector(
        ctx,
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Once a pinch begins, ancestors are asked not to intercept the rest of the gesture.
            override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
                requestDisallowInterceptTouchEvent(true)
                return super.onScaleBegin(detector)
            }

            override fun onScale(detector: ScaleGestureDetector): Boolean {
                onScaleListener?.onScale(detector.scaleFactor)
                return true
            }
        }
    ).apply {
        isQuickScaleEnabled = false
        isStylusScaleEnabled = false
        minSpan = 0
    }

    /**
     * Forwards straight to the parent without the ViewGroup flag bookkeeping, so a child's request
     * never stops this view's own onInterceptTouchEvent from running.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        parent.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Any multi-pointer event is taken from the children, so pinches reach onTouchEvent and
        // the detector.
        if (ev.pointerCount > 1) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When the second finger lands, ancestors are asked to stop intercepting so the pinch
        // stays here.
        if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN && event.pointerCount == 2) {
            requestDisallowInterceptTouchEvent(true)
        }
        // The detector gets the event first, and plain View handling runs only if the detector did
        // not consume it.
        return scaleGestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewportWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewportHeight = MeasureSpec.getSize(heightMeasureSpec)

        lineHeight = viewportHeight

        val childrenWidthMeasureSpec = widthMeasureSpec
        // AT_MOST lets a child be shorter than a line but never taller, while the width spec
        // passes through unchanged.
        val childrenHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lineHeight, MeasureSpec.AT_MOST)
        measureChildren(childrenWidthMeasureSpec, childrenHeightMeasureSpec)

        var measuredWidth = 0
        var measuredHeight = 0
        var lastLineView: View? = null
        var lastLineViewWidth: Int = 0
        var lastLineViewBottom: Int = 0
        // onLayout puts every child at the origin, so each child's extent is its measured size
        // plus its translation.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                continue
            }
            var childRight = child.measuredWidth + child.translationX.toInt()
            var childBottom = child.measuredHeight + child.translationY.toInt()
            var childWidth = child.measuredWidth
            // A child rotated by 90 degrees swaps its width and height around its center
            if (child.rotation.toInt() % 180 == 90) {
                // Example: a 200x50 child rotated 90 degrees gives diff 75, so its right edge
                // moves in by 75 and its bottom out by 75, matching a 50-wide, 200-tall box with
                // the same centre.
                val diff = (child.measuredWidth - child.measuredHeight) / 2
                childRight -= diff
                childBottom += diff
                childWidth = child.measuredHeight
            }
            // lastLineView ends up as the child with the right-most edge, and its on-screen width
            // sizes the padding below.
            if (childRight > measuredWidth) {
                lastLineView = child
                lastLineViewWidth = childWidth
                measuredWidth = childRight
            }
            if (childBottom > measuredHeight) {
                measuredHeight = childBottom
                lastLineViewBottom = childBottom
            }
        }

        if (lastLineView != null) {
            // Adds room so the right-most child can sit at the viewport centre. With a viewport of
            // 1000 and a child 200 wide that is 400 extra, and a child wider than the viewport
            // gets half a viewport.
            measuredWidth += if (viewportWidth > lastLineViewWidth) {
                (viewportWidth - lastLineViewWidth) / 2
            } else {
                viewportWidth / 2
            }
        }

        // Width is at least 1.5 viewports, even with no visible children.
        measuredWidth = max(measuredWidth, viewportWidth + viewportWidth / 2)

        // Example: lineHeight 300 and bottom 650 give ceil(2.17) = 3 lines, then clamped to the
        // range 1..maxLineCount. With no children the bottom is 0, which clamps up to one line.
        lineCount = MathUtils.clamp(ceil(lastLineViewBottom.toDouble() / lineHeight).toInt(), 1, maxLineCount)
        measuredHeight = lineHeight * lineCount

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Returns the greatest right edge among visible children whose hit rect (which includes their
     * transforms) overlaps the band of the given line, capped at this view's width, or 0 if none
     * overlap. A child only touching the band's edge does not count.
     */
    fun getEndXInLine(lineIndex: Int): Int {
        var right = 0
        val lineRect = Rect(0, lineIndex * lineHeight, width, lineIndex * lineHeight + lineHeight)
        val tmpRect = Rect()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                continue
            }
            child.getHitRect(tmpRect)
            if (lineRect.intersects(tmpRect.left, tmpRect.top, tmpRect.right, tmpRect.bottom)) {
                if (tmpRect.right > right) {
                    right = tmpRect.right
                }
            }
        }
        return minOf(width, right)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Dividers appear only between lines, so a single line gets none.
        if (lineCount <= 1 || isSkipDrawDividerLine) {
            return
        }
        with(canvas) {
            withSave {
                for (i in 0 until lineCount - 1) {

                    // Translations accumulate inside withSave, so divider i sits at y = (i + 1) *
                    // lineHeight. For 3 lines that gives dividers at lineHeight and 2 *
                    // lineHeight, and the canvas is restored afterwards.
                    canvas.translate(0f, lineHeight.toFloat())

                    drawLineDivider()
                }
            }
        }
    }

    private fun Canvas.drawLineDivider() {
        // A full-width dashed line at the current canvas origin.
        dashPathEffect.drawLine(this, 0f, 0f, width.toFloat(), 0f)
    }

    /**
     * Each visible child is laid out at its measured size at the origin. Its real placement comes
     * from translation and rotation, which onMeasure already accounts for.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                continue
            }
            child.layout(0, 0, child.measuredWidth, child.measuredHeight)
        }
    }

}
