/*
 * Exposes the shared edit-mode flag to every Drawable, including ones under construction.
 */
@file:JvmName("DrawableViewKt")

package com.fentevik.motorcycle.widget

import android.graphics.drawable.Drawable

val Drawable.isInEditMode: Boolean get() = DrawableView.isInEditMode
