/*
 * Turns View.OnLayoutChangeListener into a size-change callback. onLayoutChange derives old and
 * new widths and heights from the bounds and calls onSizeChanged only when either differs.
 * Subclasses may override it, or pass a lambda, which may be null.
 */
package com.valtetor.v3.widget.layout

import android.view.View

/**
 * 一个非匿名类的OnLayoutChangeListener
 *
 * 仅在尺寸变化时回调onSizeChanged
 */
open class OnSizeChangedListener(private val onSizeChanged: ((view: View, w: Int, h: Int, oldw: Int, oldh: Int) -> Unit)? = null) : View.OnLayoutChangeListener {
    protected open fun onSizeChanged(view: View, w: Int, h: Int, oldw: Int, oldh: Int) {
        onSizeChanged?.invoke(view, w, h, oldw, oldh)
    }

    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val w = right - left
        val h = bottom - top
        val oldw = oldRight - oldLeft
        val oldh = oldBottom - oldTop
        // A pure move keeps w and h, so no callback fires.
        if (w != oldw || h != oldh) {
            onSizeChanged(view, w, h, oldw, oldh)
        }
    }
}
