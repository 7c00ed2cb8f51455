/*
 * Provides generic builders that run init on any view and then add it to this ViewGroup. It also
 * provides a write-only TextView property that sets text from a string resource id.
 */
package com.valtetor.v2code.utils.dsl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

inline fun <V : View> ViewGroup.view(view: V, init: V.() -> Unit): V {
    view.init()
    addView(view)
    return view
}

/**
 * The constructor receives this group's context, so a reference such as ::TextView fits.
 */
inline fun <V : View> ViewGroup.view(crossinline constructor: (Context) -> V, init: V.() -> Unit): V {
    val view = constructor(context)
    view.init()
    addView(view)
    return view
}

/**
 * Reading this property always throws UnsupportedOperationException. Only assignment, which passes
 * the id to setText(Int), is usable.
 */
@Suppress("UNUSED")
var TextView.textId: Int
@Deprecated(message = "unsupported")
get() = throw UnsupportedOperationException()
set(value) {
    setText(value)
}

/**
 * Function form of the [textId] setter: sets the text from a string resource id.
 */
@JvmName("setTextIdRes")
fun TextView.setTextId(id: Int) {
    setText(id)
}
