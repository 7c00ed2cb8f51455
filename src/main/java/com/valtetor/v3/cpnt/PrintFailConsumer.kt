/*
 * Rx error callback that fails the print job, using the throwable's toString as the reason.
 */
package com.valtetor.v3.cpnt

import android.printservice.PrintJob

import io.reactivex.functions.Consumer

private class PrintFailConsumer(
        private val printJob: PrintJob
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        printJob.fail(e.toString())
    }
}
