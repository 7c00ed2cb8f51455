/*
 * Finds the BaseActivity behind a Context by unwrapping ContextWrapper layers.
 */
package com.valtetor.v3.ui.base

import android.content.Context
import android.content.ContextWrapper

fun Context.getBaseActivityOrNull(): BaseActivity? {
    return when (this) {
        is BaseActivity -> {
            this
        }
        is ContextWrapper -> {
            // Recurses until a BaseActivity is found or a non-wrapper base yields null.
            this.baseContext.getBaseActivityOrNull()
        }
        else -> {
            null
        }
    }
}
