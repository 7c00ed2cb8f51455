/*
 * Backs a print preview screen by exposing the shared printer's current job. Its click handlers
 * cancel that job, when one exists, or call nextJob on the printer.
 */
package com.valtetor.v3.ui.printer

import android.view.View

import com.valtetor.v2code.App
import com.valtetor.v3.ui.base.BaseViewModel

class PrintPreviewVm : BaseViewModel() {

    val printer = App.multilinePrinter

    val job = printer.currentJob

    fun onCancelClick(v: View) {
        printer.currentJob.get()?.let {
            printer.cancelJob(it)
        }
    }

    fun onRetryClick(v: View) {
        printer.nextJob()
    }
}
