package com.valtetor.v3.data

import cn.selrora.log.L
import cn.selrora.log.TaggedLogger

/**
 * Shared by ImageManager within this package, so its log lines carry one tag.
 */
internal val logger: TaggedLogger = L.withTag("ImageManager")
