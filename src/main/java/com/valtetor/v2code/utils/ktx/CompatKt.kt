/*
 * Short extension wrappers that route resource, service, permission, text appearance and scale
 * gesture calls through the AndroidX compat helpers or an SDK version check.
 */
@file:JvmName("CompatKt")

package com.valtetor.v2code.utils.ktx

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.ScaleGestureDetector
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ScaleGestureDetectorCompat
import androidx.core.widget.TextViewCompat

inline fun <reified T: Any> Context.getSystemServiceCompat() = ContextCompat.getSystemService(this, T::class.java)

fun Context.checkSelfPermissionCompat(permission: String) = ContextCompat.checkSelfPermission(this, permission)

fun TextView.setTextAppearanceCompat(resId: Int) = TextViewCompat.setTextAppearance(this, resId)

fun Context.getColorCompat(id: Int) = ContextCompat.getColor(this, id)

fun Context.getDrawableBackward(id: Int): Drawable {
    // Turns a null result from AppCompatResources into Resources.NotFoundException, so callers get
    // a non-null Drawable.
    return AppCompatResources.getDrawable(this, id) ?: throw Resources.NotFoundException()
}

fun Context.getColorStateListBackward(resId: Int): ColorStateList? = AppCompatResources.getColorStateList(this, resId)

/**
 * Below API 23 (M), stylus scaling is reported as off.
 */
fun ScaleGestureDetector.isStylusScaleEnabledCompat()
    = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) isStylusScaleEnabled else false

fun ScaleGestureDetector.setStylusScaleEnabledCompat(value: Boolean) {
    // On older versions the setting is ignored without error.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        isStylusScaleEnabled = value
    }
}

fun ScaleGestureDetector.isQuickScaleEnabledCompat()
    = ScaleGestureDetectorCompat.isQuickScaleEnabled(this)

fun ScaleGestureDetector.setQuickScaleEnabledCompat(value: Boolean) {
    ScaleGestureDetectorCompat.setQuickScaleEnabled(this, value)
}
