/*
 * Immutable named group of stickers with its own uid, md5 and url.
 */
package com.valtetor.v3.data.api

data class StickerCollectionBean(
    val uid: String,
    val name: String,
    val md5: String,
    val url: String,

    val list: List<StickerBean>,
)
