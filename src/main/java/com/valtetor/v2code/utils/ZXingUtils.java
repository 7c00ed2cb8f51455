/*
 * Builds Android bitmaps of barcodes with ZXing: a plain QR code, and one-dimensional codes
 * (CODE_39, EAN_13, EAN_8, CODE_128) whose width is derived from the requested height. Both public
 * paths follow the same steps: encode to a BitMatrix, copy each cell into an int pixel array in
 * row-major order, then load that array into a Bitmap. For CODE_128 the text of the contents is
 * also painted in a strip under the bars. The protected helpers render text through an off-screen
 * TextView and stack two bitmaps on one canvas, and share no state with the encoders.
 */
package com.valtetor.v2code.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrora.log.L;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.OneDimensionalCodeWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.valtetor.v2code.App;
import com.selmedex.wifilib.comm.util.Bitmap2ByteUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 二维码工具类
 */
public class ZXingUtils {

    /**
     * 获取条形码格式
     */
    private static OneDimensionalCodeWriter createBarcodeWriter(BarcodeFormat format) {
        // Maps a 1D format to a new ZXing writer; any other format, QR_CODE included, throws
        // UnsupportedOperationException, and because encodeAsBitmap calls this before its try
        // block that exception reaches the caller instead of the toast path.
        OneDimensionalCodeWriter writer;
        switch (format) {
            case CODE_39:
                writer = new Code39Writer();
                break;
            case EAN_13:
                writer = new EAN13Writer();
                break;
            case EAN_8:
                writer = new EAN8Writer();
                break;
            case CODE_128:
                writer = new Code128Writer();
                break;
            default:
                throw new UnsupportedOperationException("不支持的格式: " + format);
        }
        return writer;
    }

    /**
     * 生成二维码（黑色）
     *
     * @param str    要编码的字符串
     * @param width  二维码的宽度
     * @param height 二维码的高度
     * @return 一个二维码 Bitmap
     */
    public static Bitmap createQRImage(String str, int width, int height, boolean invertColor) {
        // Returns null for an empty or null string and also when encoding throws WriterException;
        // invertColor swaps the roles so modules are white on a black background.
        Bitmap bitmap = null;
        int color = Color.BLACK;
        int bg = Color.WHITE;
        if (invertColor) {
            color = Color.WHITE;
            bg = Color.BLACK;
        }
        try {
            // 判断输入的字符串是否为空
            if (str == null || "".equals(str) || str.length() < 1) {
                return null;
            }

            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // 设置二维码字符编码为UTF-8
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置边距为0
            hints.put(EncodeHintType.MARGIN, 0);

            // 生成二维码的矩阵
            QRCodeWriter writer = new QRCodeWriter();
            // With MARGIN 0 the matrix holds no quiet zone, so the loop below fills the whole
            // bitmap with code cells, reading only the first width by height cells.
            BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, width, height, hints);
            // 创建图片像素矩阵
            int[] pixelsArray = new int[width * height];

            // 循环读取二维码的矩阵画到像素矩阵
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major index: for width 100, the cell at x=3, y=2 lands at 2 * 100 +
                        // 3 = 203.
                        pixelsArray[y * width + x] = color;
                    } else {
                        pixelsArray[y * width + x] = bg;
                    }
                }
            }

            // 生成图片
            bitmap = Bitmap.createBitmap(width, height, Bitmap2ByteUtils.DEFAULT_CONFIG);
            // Stride equals width because pixelsArray is packed with no padding between rows.
            bitmap.setPixels(pixelsArray, 0, width, 0, 0, width, height);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }



    /**
     * Renders a 1D barcode exactly desiredHeight tall whose width comes from that height, not from
     * desiredWidth. For CODE_128 the contents are drawn under the bars. When encoding or drawing
     * throws, message is shown as a long toast and null is returned.
     */
    public static Bitmap encodeAsBitmap(String contents,
                                        String message,
                                        BarcodeFormat format,
                                        int desiredWidth,
                                        int desiredHeight,
                                        boolean invertColor) {
        // Hints go only to the second encode call below; MARGIN 0 together with a width that is a
        // whole multiple of the module count lets each module map to exactly lineWidth pixels.
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 0);
        OneDimensionalCodeWriter writer = createBarcodeWriter(format);
        int color = Color.BLACK;
        if (invertColor) {
            color = Color.WHITE;
        }
        int bg = Color.WHITE;
        if (invertColor) {
            bg = Color.BLACK;
        }
        try {
            // 生成条形码图片
            boolean[] data = writer.encode(contents);
            float ratio = 42.4f;
            // Pixels per module follow the height: desiredHeight 212 gives round(212 / 42.4) = 5,
            // and 90 modules then give an image 450 pixels wide.
            int lineWidth = Math.round((float) desiredHeight / ratio);
            int barcodeImageWidth = lineWidth * data.length;

            final BitMatrix result = writer.encode(contents, format,
                    barcodeImageWidth, desiredHeight, hints);

            int width = barcodeImageWidth;
            int height = desiredHeight;

            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = result.get(x, y) ? color : bg;
                }
            }

            L.L.d("data.length=%s, height=%s, lineWidth=%s", data.length, desiredHeight, lineWidth);
            // RGB_565 stores no alpha, so the result is fully opaque.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (format == BarcodeFormat.CODE_128) {
                // For desiredHeight 212, bars keep round(180.2) = 180 rows and the text strip gets
                // the remaining 32, which is also the text size.
                int barsHeight = Math.round(desiredHeight * (0.85f));
                int textHeight = desiredHeight - barsHeight;

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                int textSize = textHeight;
                paint.setTextSize(textSize);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                // Vertical correction from DrawUtil for centre alignment, added to the baseline
                // below.
                int textOffset = DrawUtil.getTextDeltaY(paint.getFontMetricsInt(), DrawUtil.ALIGN_CENTER, false);
                Canvas canvas = new Canvas(bitmap);

                // 文字区域背景
                paint.setColor(bg);
                // Filling the strip with the background covers the lower part of the full-height
                // bars, so the visible bars are barsHeight tall.
                canvas.drawRect(0, barsHeight, barcodeImageWidth, desiredHeight, paint);

                // 绘制文字
                paint.setColor(color);
                for (int i = 0; i < contents.length(); i++) {
                    String ch = String.valueOf(contents.charAt(i));
                    // Characters sit 5.5 modules apart, centred as a group: 4 characters at
                    // lineWidth 5 on a 450 pixel image give a step of 27.5 and a first centre at
                    // (450 - 82.5) / 2 = 183.75.
                    float startX = (barcodeImageWidth - (contents.length() - 1) * 5.5f * lineWidth)
                            / 2;
                    startX += i * 5.5f * lineWidth;
                    // Baseline is half a text size below the top of the strip, shifted by
                    // textOffset; with Align.CENTER each startX is the character's horizontal
                    // centre.
                    canvas.drawText(ch, startX, textSize / 2.0f + barsHeight + textOffset,
                            paint);
                }
                return bitmap;
            } else {
                return bitmap;
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Uses the application context from App, so no Activity is needed to show the toast.
            Toast.makeText(App.getInstance(), message, Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Returns the pixel width of the barcode when every module is a whole number of pixels wide.
     * desiredWidth / len is integer division and is raised to minWidth when smaller; for len 67,
     * desiredWidth 500 and minWidth 2 the line width is 500 / 67 = 7 and the result is 469.
     */
    private static int getBarCodeNoPaddingWidth(OneDimensionalCodeWriter writer,
                                                int desiredWidth,
                                                String contents,
                                                int imageWidth,
                                                int minWidth) {
        boolean[] data = writer.encode(contents);
        int len = data.length;
        double lineWidthLimit = Math.max(desiredWidth / len, minWidth);
        int lineWidth = (int) Math.ceil(lineWidthLimit);
        if (lineWidth * len > imageWidth) {
            lineWidth = (int) Math.floor(lineWidthLimit);
        }
        L.L.d("ZXingUtils.getBarCodeNoPaddingWidth: length=%s, multi=%s", len, lineWidth);
        return len * lineWidth;
    }

    /**
     * 根据传来的文字信息生成其对应的文字图片
     *
     * @param text    文字信息
     * @param context 上下文
     * @return bitmap
     */
    protected static Bitmap creatCodeBitmap(String text, int width, int height,
                                            Context context) {
        // Renders text by laying out an off-screen TextView: it is measured with unspecified
        // specs, laid out at its measured size and its drawing cache returned, so the bitmap
        // belongs to that view's cache. Text is black and horizontally centred.
        TextView tv = new TextView(context);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText(text);
        tv.setHeight(height);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setWidth(width);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        tv.buildDrawingCache();
        return tv.getDrawingCache();
    }

    /**
     * 将二维码 bitmap 与 文字 bitmap整合
     *
     * @param first  二维码 bitmap
     * @param second 文字 bitmap
     * @return 综合后的 bitmap
     */
    protected static Bitmap mixtureBitmap(Bitmap first, Bitmap second, PointF fromPoint) {
        // Returns null if any argument is null. The canvas is wide enough for both bitmaps side by
        // side plus the 20 pixel left offset of first and tall enough for them stacked; second
        // goes at fromPoint, so parts of it outside those bounds are cut off.
        if (first == null || second == null || fromPoint == null) {
            return null;
        }
        int width = first.getWidth() + second.getWidth() + 20;
        int height = first.getHeight() + second.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(first, 20, 0, null);// 在 20，0坐标开始画入二维码
        cv.drawBitmap(second, fromPoint.x, fromPoint.y, null);// 把文字也画到新的Canvas上
        cv.save();
        cv.restore();
        return newBitmap;
    }
}
