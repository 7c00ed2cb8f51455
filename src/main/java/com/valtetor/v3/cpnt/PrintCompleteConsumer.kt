/*
 * Rx success callback that marks the print job complete once any item arrives.
 */
package com.valtetor.v3.cpnt

import android.printservice.PrintJob

import io.reactivex.functions.Consumer

/**
 * 打印完成后，通知调用方
 */
private class PrintCompleteConsumer(
        private val printJob: PrintJob
) : Consumer<Any> {
    override fun accept(o: Any) {
        // A job that was already cancelled is left alone instead of completed.
        if (!printJob.isCancelled) {
            printJob.complete()
        }
    }
}
