package com.valtetor.v3.cpnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ParceledListSlice;
import android.graphics.drawable.Icon;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.print.PrintAttributes;
import android.print.PrintDocumentInfo;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrinterId;
import android.printservice.IPrintServiceClient;
import android.printservice.PrintJob;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.valtetor.testing.ShadowPdfRenderer;
import com.valtetor.testing.StandIns;
import com.valtetor.v2code.App;
import com.valtetor.v2code.viewmodel.V2WifiVM;
import com.valtetor.v3.ui.printer.PrintPreviewActivity;
import com.valtetor.v3.ui.printer.PrintPreviewFragment;
import com.valtetor.v3.ui.printer.PrintPreviewVm;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.printer.Protocol;
import standin.printer.StandInPrinter;

/** A PDF print job queued to the print service is rendered and streamed line by line to the printer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class PrintServiceTest {
    // Set by connect(); tearDown stops it after each test.
    private StandInPrinter printer;

    /** The print spooler's side of one job: its info, state and document. */
    private static class Spooler extends IPrintServiceClient.Stub {
        /**
         * The same PrintJobInfo is passed into the PrintJob built by job(), and the state and
         * progress the service reports are written onto it, so the job's own info carries what the
         * service set.
         */
        final PrintJobInfo info = new PrintJobInfo();
        final byte[] pdf;

        Spooler(byte[] pdf) {
            this.pdf = pdf;
        }

        /**
         * Returns a fresh mutable list holding the one job, so a caller that changes the list does
         * not touch the spooler.
         */
        @Override public List<PrintJobInfo> getPrintJobInfos() { return new ArrayList<>(List.of(info)); }
        @Override public PrintJobInfo getPrintJobInfo(PrintJobId id) { return info; }
        /**
         * Stores the requested state and reports success; the error text is dropped.
         */
        @Override public boolean setPrintJobState(PrintJobId id, int state, String error) {
            info.setState(state);
            return true;
        }
        @Override public boolean setPrintJobTag(PrintJobId id, String tag) { return true; }
        /**
         * The AutoCloseOutputStream closes the descriptor once the PDF bytes are written, so the
         * reading side sees end of file; a write failure is rethrown unchecked.
         */
        @Override public void writePrintJobData(ParcelFileDescriptor fd, PrintJobId id) {
            try (OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(fd)) {
                out.write(pdf);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        @Override public void setProgress(PrintJobId id, float progress) { info.setProgress(progress); }
        /**
         * Status texts and printer list changes are ignored; none of the tests look at them.
         */
        @Override public void setStatus(PrintJobId id, CharSequence status) { }
        @Override public void setStatusRes(PrintJobId id, int res, CharSequence pkg) { }
        @Override public void onPrintersAdded(ParceledListSlice printers) { }
        @Override public void onPrintersRemoved(ParceledListSlice printerIds) { }
        @Override public void onCustomPrinterIconLoaded(PrinterId id, Icon icon) { }
    }

    @After
    public void tearDown() {
        printer.stop();
    }

    private void connect() throws Exception {
        printer = StandIns.startPrinter();
        printer.protocol().setSerial("SPPRINT1");
        V2WifiVM vm = App.Companion.getWifiVm();
        StandIns.phoneOnWifi();
        StandIns.await("handshake", () -> "SPPRINT1".equals(vm.sn.getVal()) && vm.devStatus.getValue() != null);
    }

    /** A job of one page, widthMils x heightMils, whose left half is black, as the spooler hands it over. */
    private static PrintJob job(Context service, Spooler spooler, int widthMils, int heightMils) {
        // A new PrintJobId per call keeps two jobs built on different spoolers apart when both are
        // queued.
        spooler.info.setId(new PrintJobId());
        spooler.info.setLabel("label");
        spooler.info.setState(PrintJobInfo.STATE_QUEUED);
        // The media size is given in mils, matching the PDF made by halfBlackPdf; 300 dpi over the
        // 2000-mil width gives 600 dot columns.
        spooler.info.setAttributes(new PrintAttributes.Builder()
                .setMediaSize(new PrintAttributes.MediaSize("label", "label", widthMils, heightMils))
                .setResolution(new PrintAttributes.Resolution("r", "r", 300, 300))
                .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build());
        spooler.info.setDocumentInfo(new PrintDocumentInfo.Builder("label.pdf").setPageCount(1).build());
        // PrintJob has no public constructor, so it is built by reflection with the service as
        // context and the spooler as its client.
        return ReflectionHelpers.callConstructor(PrintJob.class, ClassParameter.from(Context.class, service),
                ClassParameter.from(PrintJobInfo.class, spooler.info), ClassParameter.from(IPrintServiceClient.class, spooler));
    }

    // PDF points are 1/72 inch and a mil is 1/1000 inch, so 2000 x 1000 mils gives a 144 x 72
    // point page; the filled rectangle spans x 0 to 72, the left half.
    private static byte[] halfBlackPdf(int widthMils, int heightMils) throws IOException {
        float w = widthMils * 72f / 1000, h = heightMils * 72f / 1000;
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(new PDRectangle(w, h));
            doc.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                content.addRect(0, 0, w / 2, h);
                content.fill();
            }
            // The document and the byte stream both close after the bytes are taken.
            doc.save(out);
            return out.toByteArray();
        }
    }

    // Opens the print preview activity and returns the view model of its preview fragment, which
    // is found by its class-name tag.
    private static PrintPreviewVm preview() {
        PrintPreviewActivity activity = Robolectric.buildActivity(PrintPreviewActivity.class).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(PrintPreviewFragment.class.getName());
        return ViewModelProviders.of(fragment).get(PrintPreviewVm.class);
    }

    @Test
    public void queuedJobIsStreamedLineByLineAndCompletesAfterARetry() throws Exception {
        connect();
        // setupService creates the service and runs its onCreate before any job is delivered.
        RenririoPrintService service = Robolectric.setupService(RenririoPrintService.class);
        Spooler spooler = new Spooler(halfBlackPdf(2000, 1000));
        PrintJob job = job(service, spooler, 2000, 1000);
        printer.protocol().failNext(0x10, Protocol.FAILED); // the first transfer fails at its start
        service.onPrintJobQueued(job);

        // The preview is opened after queuing, so it has to pick up a job that is already blocked
        // or on its way there.
        PrintPreviewVm vm = preview();
        StandIns.await("blocked", job::isBlocked);
        // While the job is blocked, the preview's current entry holds this very job.
        assertSame(job, vm.getJob().get().getState());
        vm.onRetryClick(new View(service));
        StandIns.await("completed", job::isCompleted);
        // Once the job completes, the preview no longer holds an entry.
        assertNull(vm.getJob().get());
        List<standin.printer.PrintJob.Line> lines = printer.lastJobLines();
        assertEquals(2, lines.size()); // 1000 mils in lines of 500
        // Columns 100 and 500 lie in different halves of the 600, so exactly one of them is inked
        // whichever way the printer mirrors the line; the mid-height row keeps clear of the edges.
        standin.printer.PrintJob.Line line = lines.get(0);
        // 2 inches at 300 dots: one half of the 600 columns is black (the printer reads them mirrored)
        assertTrue(line.isInked(100, line.height() / 2) != line.isInked(500, line.height() / 2));
        // One image is saved for the one finished job; the failed first attempt adds none.
        assertEquals(1, printer.savedImages().size());
    }

    @Test
    public void jobCancelledMidWayStopsSending() throws Exception {
        connect();
        // Here the preview is opened before the job is queued.
        PrintPreviewVm preview = preview();
        RenririoPrintService service = Robolectric.setupService(RenririoPrintService.class);
        // At 500 mils a line, 6000 mils makes twelve lines, so sending is still under way when the
        // cancel arrives.
        PrintJob job = job(service, new Spooler(halfBlackPdf(2000, 6000)), 2000, 6000);
        service.onPrintJobQueued(job);
        StandIns.await("first line", () -> printer.protocol().currentJob() != null && printer.protocol().currentJob().lineCount() > 0);
        printer.setSilent(true); // the next line waits for its answer
        // The count of lines already received is taken while the printer holds back its answers.
        int sent = printer.protocol().currentJob().lineCount();

        // Cancelling through the preview cancels the PrintJob at once, as the next assertion
        // checks without waiting.
        preview.onCancelClick(new View(service));
        assertTrue(job.isCancelled());
        printer.setSilent(false);
        // For 1.5 s the pending work is kept running, giving any line still queued after the
        // cancel a chance to arrive.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) StandIns.await("idle", () -> true);
        // The line count is unchanged, and no job finished on the printer.
        assertEquals(sent, printer.protocol().currentJob().lineCount());
        assertNull(printer.lastJob());
        assertNull(preview.getJob().get());
    }

    @Test
    public void cancellingTheJobBeingSentStartsTheNextQueuedOne() throws Exception {
        connect();
        PrintPreviewVm preview = preview();
        RenririoPrintService service = Robolectric.setupService(RenririoPrintService.class);
        // The first job is long (twelve lines) and the second short, so the first is still sending
        // when it is cancelled.
        PrintJob first = job(service, new Spooler(halfBlackPdf(2000, 6000)), 2000, 6000);
        PrintJob next = job(service, new Spooler(halfBlackPdf(2000, 1000)), 2000, 1000);
        service.onPrintJobQueued(first);
        service.onPrintJobQueued(next);
        StandIns.await("first line", () -> printer.protocol().currentJob() != null && printer.protocol().currentJob().lineCount() > 0);

        preview.onCancelClick(new View(service));
        assertTrue(first.isCancelled());
        // The next job runs without being queued again, and its 1000 mils give two lines.
        StandIns.await("the next job completed", next::isCompleted);
        assertEquals(2, printer.lastJobLines().size());
    }
}
