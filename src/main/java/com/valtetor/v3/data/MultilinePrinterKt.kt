package com.valtetor.v3.data

import android.printservice.PrintJob

import cn.selrora.log.L
import cn.selrora.log.TaggedLogger

private val logger: TaggedLogger = L.withTag("MultilinePrinter")

/**
 * Identity hash tells apart jobs whose info prints the same in logs.
 */
private fun PrintJob.contentToString(): String {
    return "PrintJob@${hashCode()}(info=$info)"
}
