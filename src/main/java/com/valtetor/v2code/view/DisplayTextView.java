/*
 * Provides a View whose size comes straight from its measure specs and which draws nothing of its
 * own. It also has a static helper that renders one line of black text centred in a transparent
 * bitmap of a given size and returns it encoded as PNG bytes.
 */
package com.valtetor.v2code.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class DisplayTextView extends View {
    public DisplayTextView(Context context) {
        this(context, null);
    }

    public DisplayTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    Paint paintBlack;
    int width;
    int height;

    public DisplayTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every mode, AT_MOST and UNSPECIFIED included, uses the spec size as is, so an
        // UNSPECIFIED spec can give a size of 0.
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    byte[] datas;

    /**
     * Text size starts at half the height and shrinks in proportion when the text is too wide: a
     * 100 by 40 rect gives size 20, and text measuring 150 drops it to 20 * 100 / 150, about 13.3.
     * A baseline at (height + textSize) / 2 places the text roughly in the vertical middle.
     */
    public static byte[] textToImageData(String text, RectF rect) {
        try {
            int width = (int) rect.width();
            int height = (int) rect.height();
            float textSize = (float) height / 2;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            canvas.drawRect(new RectF(0, 0, width, height), paint);

            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);
            float textWidth = paint.measureText(text);
            if (textWidth > width) {
                textSize *= width / textWidth;
                paint.setTextSize(textSize);
            }
            canvas.drawText(text,
                    (width - paint.measureText(text)) / 2,
                    (height + textSize) / 2,
                    paint);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            return outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty array, not null, signals failure, for example when the rect has no area and
            // createBitmap rejects it.
            return new byte[0];
        }
    }
}
