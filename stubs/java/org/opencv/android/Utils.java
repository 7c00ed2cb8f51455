// Stand-in for OpenCV's Android-only org.opencv.android.Utils (bitmap conversions): the served desktop OpenCV packages have no working natives for it.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/** Copies between Android bitmaps and RGBA Mats in Java, through the bitmap's pixel array. */
public final class Utils {
    private Utils() {
    }

    /**
     * Fills mat (made CV_8UC4, RGBA, the bitmap's size) from the bitmap. Colours stay multiplied by
     * alpha, as a bitmap keeps them, unless unPremultiplyAlpha.
     */
    public static void bitmapToMat(Bitmap bitmap, Mat mat, boolean unPremultiplyAlpha) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h); // colours not multiplied by alpha
        byte[] data = new byte[px.length * 4];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            if (!unPremultiplyAlpha && a != 255) {
                r = r * a / 255;
                g = g * a / 255;
                b = b * a / 255;
            }
            data[4 * i] = (byte) r;
            data[4 * i + 1] = (byte) g;
            data[4 * i + 2] = (byte) b;
            data[4 * i + 3] = (byte) a;
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    /**
     * Writes a CV_8UC1 (grey), CV_8UC3 (RGB) or CV_8UC4 (RGBA) mat of the bitmap's size into the
     * bitmap, which must be mutable. RGBA colours are taken as multiplied by alpha unless
     * premultiplyAlpha (then they are taken as plain and multiplied on the way in).
     */
    public static void matToBitmap(Mat mat, Bitmap bitmap, boolean premultiplyAlpha) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (mat.rows() != h || mat.cols() != w) {
            throw new IllegalArgumentException("Mat " + mat.cols() + "x" + mat.rows()
                    + " does not match bitmap " + w + "x" + h);
        }
        int ch = mat.channels();
        if (mat.depth() != CvType.CV_8U || (ch != 1 && ch != 3 && ch != 4)) {
            throw new IllegalArgumentException("Mat type must be CV_8UC1, CV_8UC3 or CV_8UC4: " + mat);
        }
        Mat src = mat.isContinuous() ? mat : mat.clone();
        byte[] data = new byte[w * h * ch];
        src.get(0, 0, data);
        if (src != mat) {
            src.release();
        }
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            int r, g, b, a = 255;
            if (ch == 1) {
                r = g = b = data[i] & 0xff;
            } else {
                r = data[ch * i] & 0xff;
                g = data[ch * i + 1] & 0xff;
                b = data[ch * i + 2] & 0xff;
                if (ch == 4) {
                    a = data[4 * i + 3] & 0xff;
                    if (!premultiplyAlpha && a != 255) { // stored multiplied: undo for setPixels
                        r = a == 0 ? 0 : Math.min(255, r * 255 / a);
                        g = a == 0 ? 0 : Math.min(255, g * 255 / a);
                        b = a == 0 ? 0 : Math.min(255, b * 255 / a);
                    }
                }
            }
            px[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }
}
