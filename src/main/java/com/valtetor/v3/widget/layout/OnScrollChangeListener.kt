package com.valtetor.v3.widget.layout

import android.view.View

/**
 * Scroll callback for views older than API 23, shaped like View.OnScrollChangeListener.
 */
fun interface OnScrollChangeListener {
    fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
}
