/*
 * Lets Glide load an ExternalUri as an InputStream: loadData copies the content behind the model's
 * uri into a file under baseDir and opens that file. It then hands the stream to Glide and keeps
 * it so that cleanup can close it afterwards.
 */
package com.valtetor.v3.data.glide

import android.content.ContentResolver
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.valtetor.v2code.utils.TakePhotoUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class ExternalUriDataFetcher(private val resolver: ContentResolver, private val model: ExternalUri, private val baseDir: File): DataFetcher<InputStream> {

    override fun getDataSource(): DataSource {
        // LOCAL, because the bytes are read from a file on the device rather than over a network.
        return DataSource.LOCAL
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    private var data: InputStream? = null

    override fun cancel() {
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            // The copy goes into a subdirectory named by model.type, and any exception from
            // copying or opening is reported through onLoadFailed.
            val file = TakePhotoUtils.saveUriToFile(File(baseDir, model.type), resolver, model.uri, 1000)
            val inputStream = FileInputStream(file)
            data = inputStream
            callback.onDataReady(inputStream)
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    override fun cleanup() {
        try {
            data?.close()
        } catch (e: IOException) {
            // Ignored
        }
    }
}
