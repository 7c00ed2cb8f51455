/*
 * Declares a file-private logger tagged for MultilineTextView code.
 */
package com.valtetor.v2code.view.mirrorview

import cn.selrora.log.L
import cn.selrora.log.TaggedLogger

private val logger: TaggedLogger = L.withTag("MultilineTextView")
