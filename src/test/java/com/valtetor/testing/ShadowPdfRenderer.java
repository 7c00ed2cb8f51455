package com.valtetor.testing;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The platform's PdfRenderer draws with a native library Robolectric lacks: this one reads the
 * document with PDFBox and draws a page through the matrix onto the bitmap, as on white paper
 * (Robolectric's legacy Canvas does not fill the bitmap the app whitens first). Use with @Config(shadows = {ShadowPdfRenderer.class,
 * ShadowPdfRenderer.ShadowPage.class}).
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer real;
    private PDDocument document;
    private PDFRenderer renderer;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // the descriptor is the caller's: read through a stream that leaves it open
        byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        document = PDDocument.load(bytes);
        renderer = new PDFRenderer(document);
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
        ShadowPage shadow = Shadow.extract(page);
        shadow.owner = this;
        shadow.index = index;
        return page;
    }

    @Implementation
    protected void close() throws IOException {
        document.close();
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private ShadowPdfRenderer owner;
        private int index;
        private float renderedScale;
        private BufferedImage rendered;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        private PDRectangle box() {
            return owner.document.getPage(index).getMediaBox();
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return Math.round(box().getWidth());
        }

        @Implementation
        protected int getHeight() {
            return Math.round(box().getHeight());
        }

        /** Scale and translation of the matrix only (what a print path uses); the clip is the whole bitmap. */
        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) throws IOException {
            float[] m = new float[9];
            transform.getValues(m);
            float scale = m[Matrix.MSCALE_X];
            if (rendered == null || renderedScale != scale) { // the page once per scale, its strips cut from it
                rendered = owner.renderer.renderImage(index, scale, ImageType.RGB);
                renderedScale = scale;
            }
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int dx = Math.round(m[Matrix.MTRANS_X]), dy = Math.round(m[Matrix.MTRANS_Y]);
            int[] row = new int[w];
            for (int y = 0; y < h; y++) {
                int sy = y - dy;
                if (sy < 0 || sy >= rendered.getHeight()) continue;
                bitmap.getPixels(row, 0, w, 0, y, w, 1);
                for (int x = 0; x < w; x++) {
                    int sx = x - dx;
                    if (sx < 0 || sx >= rendered.getWidth()) continue;
                    row[x] = rendered.getRGB(sx, sy) | 0xFF000000;
                }
                bitmap.setPixels(row, 0, w, 0, y, w, 1);
            }
        }

        @Implementation
        protected void close() {
        }
    }
}
