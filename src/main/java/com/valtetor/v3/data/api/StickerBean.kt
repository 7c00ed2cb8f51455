/*
 * Immutable record of one sticker's uid, key, vip value, md5 and url.
 */
package com.valtetor.v3.data.api

data class StickerBean(
    val uid: String,
    val key: String,
    val vip: Int,
    val md5: String,
    val url: String,
)
