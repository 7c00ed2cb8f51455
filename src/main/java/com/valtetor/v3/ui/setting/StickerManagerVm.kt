/*
 * Pairs each sticker from the app-wide sticker manager with whether its uid is in the shown set,
 * and keeps only the stickers whose names match the query.
 */
package com.valtetor.v3.ui.setting

import androidx.lifecycle.LiveData

import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.KMutableLiveData
import com.valtetor.v2code.utils.ktx.liveDataOf
import com.valtetor.v2code.utils.ktx.mutableLiveDataOf
import com.valtetor.v3.ui.base.BaseViewModel

class StickerManagerVm: BaseViewModel() {

    val query: KMutableLiveData<String> = mutableLiveDataOf("")

    val items: LiveData<List<StickerItem>> = liveDataOf(
        App.stickerManager.showedStickerIdSetLiveData,
        App.stickerManager.stickersLiveData,
        query
    ) {
        // The list is empty until both the shown set and the sticker list have values. A null or
        // empty query keeps every sticker. Matching is case-sensitive, so the query "cat" drops a
        // sticker named "Cat".
        App.stickerManager.showedStickerIdSetLiveData.value?.let { shownState ->
            App.stickerManager.stickersLiveData.value?.let { stickers ->
                query.value.orEmpty().let { q ->
                    stickers.filter { sticker ->
                        sticker.name.contains(q)
                    }.map { sticker ->
                        StickerItem(sticker, shownState.contains(sticker.uid))
                    }
                }
            }
        } ?: emptyList()
    }

}
