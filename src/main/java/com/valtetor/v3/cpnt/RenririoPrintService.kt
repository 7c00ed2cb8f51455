/*
 * Android print service that logs each lifecycle callback at debug level. It forwards queued jobs
 * and cancel requests to App.multilinePrinter. Each discovery request gets a new
 * RenririoPrinterDiscoverySession, which advertises this app's single printer.
 */
package com.valtetor.v3.cpnt

import android.content.Context
import android.printservice.PrintJob
import android.printservice.PrintService
import android.printservice.PrinterDiscoverySession
import android.util.Log

import cn.selrora.log.L
import cn.selrora.log.Logger

import com.valtetor.v2code.App

/**
 * 实现打印服务
 */
class RenririoPrintService : PrintService() {
    companion object {
        private const val TAG = "RenririoPrintService"
    }

    /**
     * Exposes the service as a Context for PrintWriteConsumer, which uses it to find the cache
     * directory and to post the notification.
     */
    internal fun getContext(): Context = this

    /** Logs a message at debug level under [TAG]. */
    private fun logD(message: String) {
        val logger: Logger = L
        // performLog runs only when L reports debug logging enabled for TAG.
        if (logger.isLoggable(Log.DEBUG, TAG)) {
            logger.performLog(Log.DEBUG, TAG, null, message)
        }
    }

    override fun onCreate() {
        super.onCreate()
        logD("onCreate()")
    }

    override fun onDestroy() {
        super.onDestroy()
        logD("onDestroy()")
    }

    override fun onConnected() {
        super.onConnected()
        logD("onConnected()")
    }

    override fun onDisconnected() {
        super.onDisconnected()
        logD("onDisconnected()")
    }

    override fun onCreatePrinterDiscoverySession(): PrinterDiscoverySession {
        logD("onCreatePrinterDiscoverySession()")
        // Each call builds a new session, and each session builds its own printer info with the
        // same generated id.
        return RenririoPrinterDiscoverySession(this)
    }

    override fun onPrintJobQueued(printJob: PrintJob) {
        logD("onPrintJobQueued(printJob = [$printJob])")
        App.multilinePrinter.queueJob(printJob)
    }

    override fun onRequestCancelPrintJob(printJob: PrintJob) {
        logD("onRequestCancelPrintJob(printJob = [$printJob])")
        App.multilinePrinter.cancelJob(printJob)
    }
}
