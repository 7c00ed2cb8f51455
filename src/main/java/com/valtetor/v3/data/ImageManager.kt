/*
 * Wraps Glide loading for image models and manages an app-private directory for external images.
 * `preload` turns a Glide download-only request into a cold Observable that emits the cached File
 * and completes. `preloadInverseImage` warms Glide's cache with an inverse-transformed copy and
 * only logs the outcome. `clearExternalImageInBackground` runs a delete on an entry under
 * `externalImageDir` off the calling thread.
 */
package com.valtetor.v3.data

import android.content.Context
import android.graphics.drawable.Drawable

import cn.selrora.log.L
import cn.selrora.log.TaggedLogger

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valtetor.v2code.entity.DisplayFile
import com.valtetor.v2code.utils.RxUtil
import com.valtetor.v2code.utils.ktx.deleteAll
import com.valtetor.v3.data.glide.InverseBitmapTransformation

import io.reactivex.Observable

import java.io.File

/**
 * Shared by ImageManager, so its log lines carry one tag.
 */
private val logger: TaggedLogger = L.withTag("ImageManager")

class ImageManager(private val appContext: Context) {
    // Lives under the app-private filesDir; entries inside it are named by a DisplayFile's
    // externalUriType, which is how they are cleared.
    val externalImageDir = File(appContext.filesDir, "external-image")

    @Deprecated(message = "转换太慢了, 使用ColorFilter替代")
    fun preloadInverseImage(model: Any) {
        // Both listener callbacks only log and return false, so Glide still handles the failure or
        // result itself.
        Glide.with(appContext).load(model).transform(InverseBitmapTransformation.instance).addListener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                logger.d { "preload.onLoadFailed: $e, $model, $target, $isFirstResource" }
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                logger.d { "preload.onResourceReady: $resource, $model, $target, $dataSource, $isFirstResource" }
                return false
            }

        }).preload()
    }

    fun clearExternalImageInBackground(file: DisplayFile?) {
        // A null file schedules no work at all.
        if (file == null) {
            return
        }
        RxUtil.runInBackground {
            // Only the entry named by this file's externalUriType is removed; the rest of
            // externalImageDir is left as is.
            File(externalImageDir, file.externalUriType).deleteAll()
        }
    }

    fun preload(model: Any): Observable<File> {
        // The Observable is cold, so each subscription starts a new download-only request.
        return Observable.create<File> { emitter ->
            Glide.with(appContext).downloadOnly().load(model).addListener(object : RequestListener<File> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
                    // tryOnError is used so that a failure arriving after the subscriber is
                    // disposed is dropped instead of going to RxJava's global error handler; a
                    // null GlideException is replaced so the stream still ends with an error.
                    emitter.tryOnError(e ?: Exception("e is null"))
                    return false
                }

                override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // A null resource completes the stream without emitting anything, so
                    // subscribers can get an empty result.
                    if (resource != null) {
                        emitter.onNext(resource)
                    }
                    emitter.onComplete()
                    return false
                }

            }).preload()
        }
    }
}
