package com.valtetor.v3.data

import io.reactivex.functions.Consumer

internal object RetryWhenErrorLogger : Consumer<Throwable> {

    /**
     * Only logs the error; it does not decide whether to retry.
     */
    override fun accept(e: Throwable) {
        val logger = PrinterConnectionManager.logger
        if (logger.isLoggable(3, null)) {
            logger.performLog(3, null, null, "retryWhen: $e")
        }
    }

}
