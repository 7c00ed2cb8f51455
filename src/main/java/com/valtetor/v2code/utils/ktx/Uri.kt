/*
 * Builds an android.resource URI as package, type and entry looked up from the given Resources, by
 * default the app context's. An unknown id makes those lookups throw Resources.NotFoundException.
 * Fully qualified android.net.Uri avoids the clash with this object's name.
 */
package com.valtetor.v2code.utils.ktx

import android.content.ContentResolver
import android.content.res.Resources

import com.valtetor.v2code.App

/**
 * Uri相关工具类
 */
object Uri {

    /**
     * 将一个本地资源(Drawable或Raw)转换为Uri
     */
    @JvmStatic
    @JvmOverloads
    fun fromResourceId(id: Int, resources: Resources = App.appContext.resources): android.net.Uri {
        return android.net.Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .encodedAuthority(resources.getResourcePackageName(id))
            .appendEncodedPath(resources.getResourceTypeName(id))
            .appendEncodedPath(resources.getResourceEntryName(id))
            .build()
    }
}
