/*
 * Maps a list's logical start and end to actual Rect edges. Callers can then write offsets without
 * branching on orientation, reverse layout or right-to-left direction.
 */
package com.valtetor.v3.widget.recycler

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * <p>按列表方向读写Rect的起始/结束边</p>
 */
class DirectionalRect(
    val rect: Rect,
    val orientation: Int,
    val isReversed: Boolean,
    val isRtl: Boolean = false,
) {
    var start: Int
        get() = get(true)
        set(value) {
            set(true, value)
        }

    var end: Int
        get() = get(false)
        set(value) {
            set(false, value)
        }

    private fun get(isStart: Boolean): Int {
        return if (orientation == RecyclerView.HORIZONTAL) {
            // The chained != is evaluated left to right. For start with no reverse and LTR it is
            // true and picks left. Reverse or RTL alone flips it to right; both together flip it
            // back.
            if (isReversed != isStart != isRtl) {
                rect.left
            } else {
                rect.right
            }
        } else {
            if (isReversed != isStart) {
                rect.top
            } else {
                rect.bottom
            }
        }
    }

    /**
     * Uses the same edge choice as get, so a value written to start reads back from start.
     */
    private fun set(isStart: Boolean, value: Int) {
        if (orientation == RecyclerView.HORIZONTAL) {
            if (isReversed != isStart != isRtl) {
                rect.left = value
            } else {
                rect.right = value
            }
        } else {
            if (isReversed != isStart) {
                rect.top = value
            } else {
                rect.bottom = value
            }
        }
    }

}
