/*
 * Printer discovery session that advertises one fixed printer, built once in the constructor with
 * an idle status. Starting discovery adds that printer, except that the call returns early when
 * the printer is missing from the priority list but already held by the session. When state
 * tracking starts for that printer, the session re-adds it with capabilities: A4 paper, one
 * 300x300 dpi resolution, no minimum margins and monochrome only. The other callbacks only log.
 */
package com.valtetor.v3.cpnt

import android.os.Build
import android.print.PrintAttributes
import android.print.PrinterCapabilitiesInfo
import android.print.PrinterId
import android.print.PrinterInfo
import android.printservice.PrintService
import android.printservice.PrinterDiscoverySession
import android.util.Log

import cn.selrora.log.L
import cn.selrora.log.Logger

import com.valtetor.printer.R

/**
 * 打印Session
 */
class RenririoPrinterDiscoverySession(private val service: PrintService) : PrinterDiscoverySession() {

    companion object {
        private val TAG = RenririoPrinterDiscoverySession::class.java.simpleName
    }

    /**
     * Base printer info without capabilities, whose id is compared with the ids the framework
     * passes in.
     */
    private val printer: PrinterInfo

    init {
        // Uses the fixed local id "renririo", so every session produces the same PrinterId for this
        // printer.
        val builder = PrinterInfo.Builder(
                service.generatePrinterId("renririo"),
                service.getString(R.string.renririo_printer_name),
                PrinterInfo.STATUS_IDLE
        )
        // setIconResourceId exists only from API 24 (N), so on older releases the printer gets no
        // icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setIconResourceId(R.mipmap.ic_launcher)
        }
        printer = builder.build()
    }

    /** Logs a message at debug level under [TAG]. */
    private fun logD(message: String) {
        val logger: Logger = L
        if (logger.isLoggable(Log.DEBUG, TAG)) {
            logger.performLog(Log.DEBUG, TAG, null, message)
        }
    }

    override fun onStartPrinterDiscovery(priorityList: List<PrinterId>) {
        logD("onStartPrinterDiscovery(priorityList = [$priorityList])")
        // A printer that is in the priority list is always re-added. Otherwise it is added only if
        // the session does not hold it yet.
        if (!priorityList.contains(printer.id)) {
            var selected: Any? = null
            // printers is the session's current list from the base class, and the loop only checks
            // whether this printer's id is in it.
            for (aPrinter in printers) {
                if (aPrinter.id == printer.id) {
                    selected = aPrinter
                    break
                }
            }
            // The printer is already present and not prioritized, so nothing changes. For example,
            // an empty priority list after an earlier add returns here.
            if (selected != null) {
                return
            }
        }
        // addPrinters updates an existing entry with the same id rather than duplicating it.
        addPrinters(listOf(printer))
    }

    override fun onStopPrinterDiscovery() {
        logD("onStopPrinterDiscovery()")
    }

    override fun onValidatePrinters(printerIds: List<PrinterId>) {
        logD("onValidatePrinters(printerIds = [$printerIds])")
    }

    override fun onStartPrinterStateTracking(printerId: PrinterId) {
        logD("onStartPrinterStateTracking(printerId = [$printerId])")

        // Tracking requests for any other printer id are ignored.
        if (printerId == printer.id) {
            // Copies the base info and attaches capabilities, and re-adding under the same id
            // updates the shown entry. Each true marks the media size or resolution as the
            // default. For color modes, monochrome is passed both as the supported set and as the
            // default.
            addPrinters(listOf(
                    PrinterInfo.Builder(printer)
                            .setCapabilities(
                                    PrinterCapabilitiesInfo.Builder(printer.id)
                                            .addMediaSize(PrintAttributes.MediaSize.ISO_A4, true)
                                            .addResolution(
                                                    PrintAttributes.Resolution("300", "300x300", 300, 300),
                                                    true
                                            )
                                            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                                            .setColorModes(
                                                    PrintAttributes.COLOR_MODE_MONOCHROME,
                                                    PrintAttributes.COLOR_MODE_MONOCHROME
                                            )
                                            .build()
                            )
                            .build()
            ))
        }
    }

    override fun onStopPrinterStateTracking(printerId: PrinterId) {
        logD("onStopPrinterStateTracking(printerId = [$printerId])")
    }

    override fun onDestroy() {
        logD("onDestroy()")
    }
}
