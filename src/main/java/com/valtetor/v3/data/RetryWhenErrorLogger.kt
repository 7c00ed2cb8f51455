/*
 * Logs each error reaching a retryWhen stage at debug level through the connection manager's
 * logger, and does nothing else.
 */
package com.valtetor.v3.data

import android.util.Log

import io.reactivex.functions.Consumer

internal object RetryWhenErrorLogger : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        val logger = PrinterConnectionManager.logger
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.performLog(Log.DEBUG, null, null, "retryWhen: $e")
        }
    }

}
