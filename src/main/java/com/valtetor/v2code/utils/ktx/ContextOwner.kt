/*
 * Gives implementers a TypedArray helper: it returns null for resource id 0, and otherwise loads
 * the drawable via the owner's context, throwing NotFoundException on failure.
 */
package com.valtetor.v2code.utils.ktx

import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable

import androidx.appcompat.content.res.AppCompatResources

interface ContextOwner: GetContextMethodInterface {
    fun TypedArray.getDrawableBackwardOrNull(index: Int) : Drawable? {
        val resId = getResourceId(index, 0)
        return if (resId != 0) {
            AppCompatResources.getDrawable(context, resId) ?: throw Resources.NotFoundException()
        } else {
            null
        }
    }
}
