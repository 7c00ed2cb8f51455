package com.valtetor.v3.ui.setting

import android.view.View
import com.valtetor.v2code.App
import com.valtetor.v3.data.api.StickerCollectionBean

/**
 * One row of the sticker manager: a downloaded sticker collection and whether the photo picker
 * shows it. Add and remove change the shown set, which rebuilds the list.
 */
data class StickerItem(val sticker: StickerCollectionBean, val isShow: Boolean) {

    val name: String get() = sticker.name

    /** The collection's image URL. */
    val icon: String get() = sticker.url

    fun onAddClick(v: View) {
        App.stickerManager.addStickerId(sticker.uid)
    }

    fun onRemoveClick(v: View) {
        App.stickerManager.removeStickerId(sticker.uid)
    }
}
