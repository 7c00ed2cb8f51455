/*
 * Drives the synchronous IPrinter API over a WifiChannel that speaks TCP to a StandInPrinter on a
 * free loopback port. setUp gives WifiModuleContext the application and starts the printer. It
 * then installs in IPrinterHelper a channel whose listener records the error the socket closed
 * with, and takes the sync printer after that. tearDown releases that channel and stops the
 * printer. Each test blocks on the first item a command's observable emits, then compares the
 * answer with what the printer side holds.
 */
package com.selmedex.wifilib.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selmedex.wifilib.comm.Bean.DevStatusBean;
import com.selmedex.wifilib.comm.Bean.DownLoadBegin;
import com.selmedex.wifilib.comm.Bean.DownLoadEnd;
import com.selmedex.wifilib.comm.Bean.FileBeginBean;
import com.selmedex.wifilib.comm.Bean.FileDetailBean;
import com.selmedex.wifilib.comm.Bean.PrintParams;
import com.selmedex.wifilib.comm.Bean.ResultCodeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import standin.printer.PrintJob;
import standin.printer.StandInPrinter;

/** The printer API over Wi-Fi TCP, against the stand-in printer on loopback. */
@RunWith(RobolectricTestRunner.class)
public class WifiChannelPrinterTest {
    private StandInPrinter standIn;
    private IPrinter printer;
    /**
     * Set by the connection listener, and read by the timeout test to match the error the caller
     * saw.
     */
    private final AtomicReference<Throwable> closedWith = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        WifiModuleContext.setAppContext(RuntimeEnvironment.getApplication());
        standIn = new StandInPrinter(0, Files.createTempDirectory("jobs"));
        int port = standIn.start();
        WifiChannel channel = new WifiChannel.Builder().setHost("127.0.0.1").setPort(port)
                .setConnectionListener(new ConnectionListener.Simple() {
                    @Override
                    public void onSocketClosed(Tcp connection, Socket socket, Throwable error) {
                        closedWith.set(error);
                    }
                }).build();
        IPrinterHelper.setChannel(channel);
        printer = IPrinterHelper.getSyncPrinter();
    }

    @After
    public void tearDown() {
        IPrinterHelper.getChannel().release();
        standIn.stop();
    }

    @Test
    public void statusReportsBatteryAndInk() {
        DevStatusBean status = printer.checkDevStatus().blockingFirst().getResult();
        assertEquals(standIn.protocol().battery(), status.getBatteryCapacity());
        assertEquals(DevStatusBean.CLASS_NAME_P1, status.getClassName());
        assertFalse(status.isActivated());
        assertEquals(standIn.protocol().inkColor(), printer.checkInkBoxInfo().blockingFirst().getResult().getInkColor());
    }

    @Test
    public void printParamsAreSetThenReadBack() {
        // Eleven values go out and the printer records ten: the first eight as given, then 1 and
        // 1.
        printer.setPrintParams(new PrintParams(30, 1, 3, 7, 2, 1, 0, 1, 0, 1, 1)).blockingFirst();
        PrintParams read = printer.checkPrintParams().blockingFirst().getResult();
        assertEquals(30, read.getPrtBeginDelay());
        assertEquals(2, read.getPrtGrayScale());
        assertEquals(1, read.getPrintDirection());
        assertArrayEquals(new int[]{30, 1, 3, 7, 2, 1, 0, 1, 1, 1}, standIn.printParams());
    }

    @Test
    public void labelDownloadEndsWithTheLinesSent() {
        int dots = standIn.protocol().pointPreColumn();
        // One column is three header bytes, then one bit per dot rounded up to whole bytes; for
        // 384 dots that is 3 + 48 = 51 bytes.
        int columnBytes = 3 + (dots + 7) / 8;
        byte[] content = new byte[2048]; // the transfer MTU, zero-padded
        for (int column = 0; column < 2; column++) {
            int o = column * columnBytes;
            content[o] = 0x7A;
            content[o + 2] = 0x02; // one bit per dot
            // Between them the two columns make the width of 2 and the three inked dots checked
            // once the job ends.
            content[o + 3] = (byte) (column == 0 ? 0x01 : 0x03); // dots 0 (and 1) inked
        }
        // The download runs begin, file begin, file detail, file end, then download end, after
        // which the printer holds a finished job.
        printer.downLoadBegin(new DownLoadBegin(1)).blockingFirst();
        FileBeginBean begin = new FileBeginBean(0, 1, 2 * columnBytes, 0, 1, 0, dots - 1, 2, 0, 0);
        begin.setLineCount(1);
        printer.downLoadFileBegin(begin).blockingFirst();
        FileDetailBean detail = new FileDetailBean(0, 2 * columnBytes, 0, 1, 0, dots - 1, 0);
        detail.setContent(content);
        printer.downLoadFileDetail(detail).blockingFirst();
        printer.downLoadFileEnd().blockingFirst();
        printer.downLoadEnd(new DownLoadEnd()).blockingFirst();

        PrintJob.Line line = standIn.lastJobLines().get(0);
        assertEquals(1, standIn.lastJobLines().size());
        assertEquals(2, line.width());
        assertEquals(3, line.inkedDots());
        assertTrue(Files.exists(standIn.lastJob().image()));
    }

    @Test
    public void busyReplySurfacesAsBusyError() {
        // Only the next command gets the busy reply, so the retry at the end succeeds.
        standIn.busyNext(0x08);
        try {
            printer.clearDevCache().blockingFirst();
            fail("a busy printer must fail the command");
        } catch (RuntimeException e) {
            // blockingFirst may wrap the error in a RuntimeException, so the cause is taken when
            // there is one.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            assertTrue(String.valueOf(cause), cause instanceof ResultCodeBean.Exception);
            assertEquals(ResultCodeBean.CODE_RENRIRIO_PRINTER_BUSY, ((ResultCodeBean.Exception) cause).getCode());
        }
        printer.clearDevCache().blockingFirst(); // the next one goes through
    }

    @Test
    public void noReplyClosesTheSocketAfterThreeSends() {
        // A first answered command shows the link is up, so the later failure comes from
        // unanswered sends and not from connecting.
        printer.checkDevStatus().blockingFirst();
        standIn.setSilent(true);
        long start = System.currentTimeMillis();
        try {
            printer.checkDevStatus().blockingFirst();
            fail("a silent printer must time out");
        } catch (RuntimeException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            assertTrue(String.valueOf(cause), cause instanceof SocketTimeoutException);
            // The caller's error is the very object the listener got, which shows that the timeout
            // closed the socket.
            assertSame(cause, closedWith.get());
        }
        // Three unanswered sends at 3000 ms each give a floor of 9000 ms.
        assertTrue(System.currentTimeMillis() - start >= 3 * 3000);
    }
}
