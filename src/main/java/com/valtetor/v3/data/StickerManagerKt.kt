/*
 * Logger shared by sticker code, tagged with StickerManager's simple class name.
 */
package com.valtetor.v3.data

import cn.selrora.log.L
import cn.selrora.log.TaggedLogger

val stickerLogger: TaggedLogger = L.withTag(StickerManager::class.java.simpleName)
