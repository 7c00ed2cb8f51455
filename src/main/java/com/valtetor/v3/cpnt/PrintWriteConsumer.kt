/*
 * Copies a print job's document data into a PDF in the app cache directory, then posts a
 * print-complete notification that points at that file.
 */
package com.valtetor.v3.cpnt

import android.os.ParcelFileDescriptor
import android.print.PrintDocumentInfo

import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.Storage

import io.reactivex.functions.Consumer

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.io.copyTo

/**
 * 打印完成后通知用户
 */
internal class PrintWriteConsumer(
        private val service: RenririoPrintService,
        private val info: PrintDocumentInfo,
        private val data: ParcelFileDescriptor
) : Consumer<Any> {
    @Throws(IOException::class)
    override fun accept(o: Any) {
        // Keeps only the last path segment of the document name, so "a/b/report" becomes "report".
        val name = File(info.name).name
        // The suffix check ignores case, so "report.PDF" is kept as it is rather than becoming
        // "report.PDF.pdf".
        val pdfName =
                if (name.endsWith(".pdf", true)) name else "$name.pdf"

        val cacheDir = Storage.getCacheDir(service.getContext())
        val file = File(cacheDir, pdfName)
        // Throws IOException unless the canonical parent of the target file is exactly the
        // canonical cache directory.
        if (file.canonicalFile.parentFile != File(cacheDir.toString()).canonicalFile) {
            throw IOException("Invalid document name: ${info.name}")
        }
        // use closes both streams even if the copy throws, and closing the AutoCloseInputStream
        // also closes the descriptor.
        FileOutputStream(file).use { output ->
            ParcelFileDescriptor.AutoCloseInputStream(data).use { input ->
                input.copyTo(output)
            }
        }
        // Reached only after the copy finished without an exception.
        App.notifyManager.notifyPrintComplete(service.getContext(), file)
    }
}
