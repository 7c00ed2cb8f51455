package com.valtetor.v2code.editor;

import static com.valtetor.v2code.editor.EditorScreen.idle;
import static com.valtetor.v2code.editor.EditorScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.valtetor.printer.R;
import com.valtetor.testing.StandIns;
import com.valtetor.v2code.App;
import com.valtetor.v2code.view.dragview.DragView;
import com.valtetor.v2code.viewmodel.V2WifiVM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.EnumMap;
import java.util.Map;

import standin.printer.PrintJob;
import standin.printer.StandInPrinter;

/** The print action sends the canvas to the printer, which prints what was on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StandIns.PHONE)
public class EditorPrintTest {
    private StandInPrinter printer;

    @After
    public void stopPrinter() {
        if (printer != null) printer.stop();
    }

    @Test
    public void printedLabelShowsTextBarcodeAndQrCode() throws Exception {
        printer = StandIns.startPrinter();
        EditorScreen s = EditorScreen.open();
        V2WifiVM wifi = App.Companion.getWifiVm();
        StandIns.phoneOnWifi();
        // The Wi-Fi view model reports a device status once the phone reaches the printer;
        // printing before then would have no connection.
        StandIns.await("connected", () -> wifi.devStatus.getValue() != null);

        // an empty canvas is not sent
        s.click(s.binding.ivDownload);
        // An empty canvas only brings up this toast and sends nothing to the printer.
        assertEquals(s.activity.getString(R.string.print_content_empty), ShadowToast.getTextOfLatestToast());

        s.click(s.binding.textAction);
        ((EditText) s.panel(R.id.content)).setText("HELLO");
        idle();
        // getCurrentDragView returns the element just added, so each element is captured right
        // after its creation.
        DragView<?> text = s.activity.getCurrentDragView();
        s.click(s.binding.barCodeAction);
        ((EditText) s.panel(R.id.content)).setText("ABC123");
        idle();
        DragView<?> barcode = s.activity.getCurrentDragView();
        s.click(s.binding.qrCodeAction);
        String link = "https://example.com/labels/0123456789?id=ABCDEFGHIJ&lot=2026-12-17&n=42"; // a version 4 symbol
        ((EditText) s.panel(R.id.content)).setText(link);
        DragView<?> qr = s.activity.getCurrentDragView();
        idle();

        s.click(s.binding.ivDownload);
        // A second of main-thread time lets delayed sending steps run, and the wait then covers
        // the background transfer until the job has an image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> printer.lastJob() != null && printer.lastJob().image() != null);

        PrintJob.Line line = printer.lastJobLines().get(0);
        int w = line.width(), h = line.height();
        float startX = text.getVisualX();
        // The text is leftmost and the QR code rightmost, so their combined span maps onto w dots.
        // For example, a 400 px span printed on 800 dots gives a scale of 2.
        float scale = w / (qr.getVisualX() + qr.getVisualWidth() - startX);
        assertEquals("ABC123", decode(line, barcode, startX, scale));
        assertEquals(link, decode(line, qr, startX, scale));

        // the text, left of the barcode, prints as it shows on the canvas
        float yScale = (float) h / s.binding.rlContent.getLineHeight();
        // The text must end before the barcode starts, so the columns from 0 to the text's scaled
        // width hold only text.
        assertTrue(barcode.getVisualX() >= text.getVisualX() + text.getVisualWidth());
        Bitmap shown = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        shown.eraseColor(Color.WHITE);
        text.draw(new Canvas(shown));
        int inked = 0, same = 0, all = 0;
        for (int x = 0; x < (int) (text.getVisualWidth() * scale); x++) {
            for (int y = (int) (text.getVisualY() * yScale); y < (int) ((text.getVisualY() + text.getVisualHeight()) * yScale) && y < h; y++) {
                // Each printed dot maps back to a canvas pixel at x divided by scale and y divided
                // by yScale minus the text's top, clamped to the bitmap's edge; column 0 is the
                // text's left edge.
                int px = shown.getPixel(Math.min(shown.getWidth() - 1, (int) (x / scale)), Math.min(shown.getHeight() - 1, (int) (y / yScale - text.getVisualY())));
                // A red channel below 128 counts as dark ink.
                boolean dark = Color.red(px) < 128;
                if (line.isInked(x, y)) inked++;
                if (dark == line.isInked(x, y)) same++;
                all++;
            }
        }
        assertTrue("text printed: " + inked, inked > 30);
        // At least 30 inked dots and 85 percent agreement leave room for rounding at the edges of
        // the scaled glyphs.
        assertTrue("printed text matches the canvas: " + same + "/" + all, same > all * 0.85);
    }

    /** Decodes the printed dots in the columns of the element, with a white margin around them. */
    private static String decode(PrintJob.Line line, DragView<?> element, float startX, float scale) throws Exception {
        // x0 and x1 are the element's printed columns, with x1 capped at the line's width.
        int x0 = (int) ((element.getVisualX() - startX) * scale), x1 = Math.min(line.width(), (int) Math.ceil((element.getVisualX() + element.getVisualWidth() - startX) * scale));
        // on paper a printed column is 1/0.72727 as wide as a row is high (MultilinePrinter scales X by 0.72727 for it);
        // drawn at 4 pixels a row, so that the stretch doesn't alias bars 1 or 2 dots wide
        int k = 4, m = 16, paper = (int) ((x1 - x0) * k / 0.72727f), w = paper + 2 * m, h = line.height() * k + 2 * m;
        // Canvas size: the stretched columns plus a 16-pixel white margin on each side, so that
        // the reader has a quiet zone. For example, 100 columns give paper = 100 * 4 / 0.72727 =
        // 550 and w = 582.
        int[] pixels = new int[w * h];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        for (int y = 0; y < line.height() * k; y++) {
            for (int x = 0; x < paper; x++) {
                // Each output pixel samples a dot: column x0 + x * 0.72727 / k and row y / k, so
                // every dot becomes a block of pixels.
                if (line.isInked(x0 + (int) (x * 0.72727f / k), y / k)) pixels[(y + m) * w + (x + m)] = 0xFF000000;
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, true);
        // MultiFormatReader tries all formats, so the same helper reads the barcode and the QR
        // code; if nothing is found, decode throws and the test fails.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return new MultiFormatReader().decode(image, hints).getText();
    }
}
