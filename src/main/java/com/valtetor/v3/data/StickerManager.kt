/*
 * Stores the sticker collection list and a set of shown sticker ids in the "storage_sticker"
 * preference store, and copies each value into LiveData so observers see writes made through this
 * class. download fetches the list from the remote service, saves it, then preloads the image of
 * every collection and every item through the image manager. tryDownload limits this to one run a
 * day, using a timestamp held only in memory.
 */
package com.valtetor.v3.data

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.io2main
import com.valtetor.v2code.utils.ktx.mutableLiveDataOf
import com.valtetor.v2code.utils.ktx.subscribeOrLog
import com.valtetor.v3.data.api.StickerCollectionBean
import com.valtetor.v3.data.pref.BasePrefManager
import com.fentevik.motorcycle.util.stringSet
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StickerManager(private val appContext: Context, gson: Gson) {
    private val pref = object : BasePrefManager(appContext, "storage_sticker", gson) {
        // Stores the list as Gson JSON under the property's own name, "stickers"; when getObject
        // yields null the getter returns an empty list instead.
        var stickers by object : ReadWriteProperty<Any, List<StickerCollectionBean>> {
            override fun getValue(thisRef: Any, property: KProperty<*>): List<StickerCollectionBean> {
                // The TypeToken keeps the full generic type, which erasure would otherwise lose,
                // so Gson can rebuild StickerCollectionBean elements.
                val type = object : TypeToken<List<StickerCollectionBean>>() {}.type
                return getObject(type, property.name) ?: listOf()
            }

            override fun setValue(thisRef: Any, property: KProperty<*>, value: List<StickerCollectionBean>) {
                val type = object : TypeToken<List<StickerCollectionBean>>() {}.type
                setObject(type, property.name, value)
            }
        }
        var showedStickerIdSet: Set<String> by pref.stringSet()
    }

    /**
     * Seeded once from storage at construction; only setStickers updates it afterwards.
     */
    private val _stickersLiveData = mutableLiveDataOf(pref.stickers)
    val stickersLiveData: LiveData<List<StickerCollectionBean>> get() = _stickersLiveData
    val stickers get() = pref.stickers

    /**
     * Storage is written before LiveData; assigning value must happen on the main thread.
     */
    private fun setStickers(value: List<StickerCollectionBean>) {
        pref.stickers = value
        _stickersLiveData.value = value
    }

    private val _showedStickerIdSetLiveData = mutableLiveDataOf(pref.showedStickerIdSet)
    val showedStickerIdSetLiveData: LiveData<Set<String>> = _showedStickerIdSetLiveData

    /**
     * The getter reads storage on every access, so addStickerId and removeStickerId always start
     * from the persisted set.
     */
    var showedStickerIdSet: Set<String>
        set(value) {
            pref.showedStickerIdSet = value
            _showedStickerIdSetLiveData.value = value
        }
        get() = pref.showedStickerIdSet

    fun addStickerId(id: String) {
        // Builds a new set, e.g. {"a"} + "b" gives {"a","b"}; adding an id already present still
        // writes and notifies.
        showedStickerIdSet = showedStickerIdSet + id
    }

    fun removeStickerId(id: String) {
        showedStickerIdSet = showedStickerIdSet - id
    }

    /**
     * Zero means never run or last attempt failed; not persisted, so each new instance downloads
     * on its first tryDownload.
     */
    private var prevDownloadTimestamp = 0L

    // Downloads at most once a day unless the previous attempt failed.
    fun tryDownload() {
        // With a previous run at time T, a call at T+23h is skipped and a call at T+24h downloads.
        if (prevDownloadTimestamp == 0L || System.currentTimeMillis() - prevDownloadTimestamp >= TimeUnit.DAYS.toMillis(1)) {
            download()
        }
    }

    fun download() {
        // Set before the request starts, so tryDownload calls made while it is in flight do not
        // start another.
        prevDownloadTimestamp = System.currentTimeMillis()
        val observable = App
            .renririoService
            .getStickers()
            .io2main()
            .flatMap { result ->
                setStickers(result.list)
                // The list is saved before preloading, so a preload error keeps the new list but
                // still resets the timestamp through doOnError.
                preloadStickers(result.list)
            }
            .doOnError {
                prevDownloadTimestamp = 0L
            }
        // Logs each preloaded File as it arrives.
        observable.subscribeOrLog {
            stickerLogger.d { "preloadStickers: $it" }
        }
    }

    fun preloadStickers(stickers: List<StickerCollectionBean>): Observable<File> {
        // At most 8 preloads run at once; errors are held until all sources finish. Collection
        // URLs come before item URLs, and each preload is retried once.
        return Observable.mergeDelayError(
            sequenceOf(
                stickers.asSequence().map { it.url },
                stickers
                    .asSequence()
                    .flatMap { it.list.asSequence() }
                    .map { it.url }
            )
                .flatten()
                .map { url -> App.imageManager.preload(url).retry(1) }
                .asIterable(),
            8
        )
    }
}
