/*
 * Horizontal scroll view that, with a TwoWayVerticalScrollView as its first child, lets a single
 * drag pan both ways. Interception and touch handling run this view's base logic, then the child's
 * base logic through its 4Outer methods, and OR the results.
 */
package com.valtetor.v3.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import cn.selrora.log.L
import cn.selrora.log.Logger

/**
 * 向内，事件控制逻辑
 */
@Suppress("unused")
class TwoWayHorizontalScrollView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : AppCompatHorizontalScrollView(ctx, attrs) {
    private var inner: TwoWayVerticalScrollView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Stays null if the first child is another type; both touch overrides then return false
        // without running the base scroll logic.
        inner = getChildAt(0).takeIf { it is TwoWayVerticalScrollView }?.let { it as TwoWayVerticalScrollView }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) = inner?.let {
        super.onInterceptTouchEvent(ev) || it.onInterceptTouchEvent4Outer(ev)
    } ?: false

    override fun onTouchEvent(ev: MotionEvent): Boolean = inner?.let {
        // An IllegalArgumentException from the base handling is logged and counted as unhandled,
        // so the child still receives the event.
        val value = try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            val logger: Logger = L
            if (logger.isLoggable(Log.WARN, null)) {
                logger.performLog(Log.WARN, null, null, "${this::class.java.simpleName}: $e, $ev")
            }
            false
        }
        // 内层总是同样处理该事件
        val outer = it.onTouchEvent4Outer(ev)
        value || outer
    } ?: false

    fun onInterceptTouchEvent4Outer(ev: MotionEvent): Boolean {
        // Calls the base class directly, so the child's own forwarding override is skipped and
        // only its base handling runs.
        return super.onInterceptTouchEvent(ev)
    }

    fun onTouchEvent4Outer(ev: MotionEvent): Boolean {
        return super.onTouchEvent(ev)
    }
}
