/*
 * Connects ExternalUri to Glide's loading pipeline: the Factory builds a loader that carries the
 * ContentResolver and the base directory. For each request, the loader pairs a cache key with an
 * ExternalUriDataFetcher that does the actual reading.
 */
package com.valtetor.v3.data.glide

import android.content.ContentResolver
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import java.io.InputStream

class ExternalUriModelLoader(private val resolver: ContentResolver, private val baseDir: File): ModelLoader<ExternalUri, InputStream> {

    override fun buildLoadData(model: ExternalUri, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // The model itself is the cache key, so cache hits depend on ExternalUri's own equals and
        // hashCode.
        return ModelLoader.LoadData(
            ObjectKey(model),
            ExternalUriDataFetcher(resolver, model, baseDir)
        )
    }

    override fun handles(model: ExternalUri): Boolean {
        // Accepts every ExternalUri, so failures only show up later from the fetcher.
        return true
    }

    class Factory(private val resolver: ContentResolver, private val baseDir: File): ModelLoaderFactory<ExternalUri, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ExternalUri, InputStream> {
            return ExternalUriModelLoader(resolver, baseDir)
        }
        override fun teardown() {
            // Do nothing
        }
    }
}
