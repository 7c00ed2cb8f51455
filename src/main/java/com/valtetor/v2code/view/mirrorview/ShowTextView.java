/*
 * Draws a string one character at a time, each in its own centred StaticLayout, laid side by side
 * or turned a quarter turn, with optional inverted colors, strike line and underline.
 * setTextStyleBitmap must pick the typeface first. setText stores the draw flags, rebuilds the
 * layouts and computes mWidth and mHeight via setTextRealBitmapSuper, then requests layout and a
 * redraw. onMeasure reports that size whatever the parent allows, and a registered listener is
 * told it after two posts to the UI queue.
 */
package com.valtetor.v2code.view.mirrorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.valtetor.printer.R;
import com.valtetor.v2code.utils.SpannableStringHelper;
import com.valtetor.v3.data.font.TypeFaceHelper;
import com.selmedex.wifilib.comm.Bean.PrintParams;

import java.util.ArrayList;
import java.util.List;

public class ShowTextView extends View {
    private static final String TAG = "ShowTextView";
    private int whiteColor = Color.WHITE;
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int blackColor = getResources().getColor(R.color.fontDisplay);
    /**
     * One layout per character, rebuilt on each setTextRealBitmapSuper call; onDraw draws nothing
     * while it is empty.
     */
    List<StaticLayout> staticLayouts = new ArrayList<StaticLayout>();
    private TypeFaceHelper typeFaceHelper = new TypeFaceHelper(getContext());
    private Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    int textSize;
    boolean bold;
    boolean bottomLine;
    boolean isTranslate90;
    boolean italic;
    boolean midLine;

    public ShowTextView(Context context) {
        this(context, null);
    }

    public ShowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }

    String text;            //输入内容.
    boolean inserve;        //是否翻转白色.
    int mWidth;
    int mHeight;
    TypeFaceHelper.MyTypeFace currentTypeFace;

    /**
     * Spacing in pixels between characters, derived from the print display point value.
     */
    int intervel;

    public ShowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent constraints are ignored; the size comes only from the last text rebuild and is 0
        // by 0 before any text is set.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (staticLayouts == null || 0 == staticLayouts.size()) {
            return;
        }

        if (inserve) {
            canvas.drawColor(blackColor);
            textPaint.setColor(whiteColor);
        } else {
            textPaint.setColor(blackColor);
        }

        int offsetY = 0;

        if (isTranslate90) {
            // Rotating about (mHeight/2, mHeight/2) keeps a square of side mHeight in place, so
            // the x offset below centres each layout across the view's height.
            canvas.rotate(270, mHeight / 2f, mHeight / 2f);
            for (int i = 0; i < staticLayouts.size(); i++) {
                StaticLayout s = staticLayouts.get(i);
                int left = (mHeight - s.getWidth()) / 2;
                canvas.translate(left, offsetY);
                s.draw(canvas);
                canvas.translate(-left, 0);
                // The x shift is undone each pass but y is not, so translations stack and offsetY
                // is the step from the previous layout: its height plus intervel.
                offsetY = s.getHeight() + intervel;
            }
        } else {

            int curSaveCount = canvas.save();

            // translations accumulate, so each step moves relative to the previous character
            int offsetX = 0;
            for (int i = 0; i < staticLayouts.size(); i++) {
                StaticLayout s = staticLayouts.get(i);
                if (i == 0) {
                    offsetX = (int) (s.getWidth() * 0.15);
                }
                canvas.translate(offsetX, 0);
                s.draw(canvas);
                // The next step is 1.3 times this layout's width plus the spacing, matching the
                // 1.3 factor used when mWidth was summed.
                offsetX = (int) (staticLayouts.get(i).getWidth() * 1.3 + intervel);
            }

            // Restoring clears the stacked shifts so the lines below span the full width from x =
            // 0.
            canvas.restoreToCount(curSaveCount);

            textPaint.getFontMetricsInt(fontMetrics);

            textPaint.setStrokeWidth(textPaint.getTextSize() * .05f);
            if (midLine) {
                // With ascent -30, descent 8 and size 32 the stroke is 1.6, so the strike line
                // sits at 38 / 2 + 1 = 20 and the underline at (8 - 1) / 2 + 30 = 33.
                float y = (fontMetrics.descent - fontMetrics.ascent) / 2 + (int) textPaint.getStrokeWidth();
                canvas.drawLine(0, y, getWidth(), y, textPaint);
            }

            if (bottomLine) {
                float y = (fontMetrics.descent - (int) textPaint.getStrokeWidth()) / 2 - fontMetrics.ascent;
                canvas.drawLine(0, y, getWidth(), y, textPaint);
            }
        }


    }

    public void setText(final String text, int textSize, boolean bold, boolean bottomLine, boolean isTranslate90,
                        boolean italic, boolean midLine, boolean inserve, boolean isMirror, int printDisplayPoint) {

        // Only these flags are kept for drawing; size, bold and italic are used just to build the
        // layouts.
        mirror = isMirror;
        this.inserve = inserve;
        this.isTranslate90 = isTranslate90;
        this.midLine = midLine;
        this.bottomLine = bottomLine;

        setTextRealBitmapSuper(text, textSize, bold, bottomLine, isTranslate90, italic, midLine, inserve, printDisplayPoint);

        // 由于布局更改的延迟, 这里延后拿到正确的 View 宽高
        post(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener reads mWidth and mHeight when the callback runs, so a newer
                        // setText call made before then reports its size instead.
                        if (onMyWidthChangeListner != null) {
                            onMyWidthChangeListner.onChange(mWidth, mHeight);
                        }
                    }
                });

            }
        });
    }

    public void setTextRealBitmapSuper(String str, int textSize, boolean bold,
                                       boolean bottomLine, boolean isTranslate90, boolean italic,
                                       boolean midLine,
                                       boolean isInserve,
                                       int printDisplayPoint) {
        mWidth = 0;
        mHeight = 0;

        this.text = str;

        staticLayouts.clear();

        // Splitting is by UTF-16 char, so a surrogate pair yields two layouts.
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            String tempStr = String.valueOf(chars[i]);

            StaticLayout staticLayout = textAsStaticLayout(getContext(), textSize, tempStr,
                    new SpannableStringHelper.Builder()
                            .content(tempStr)
                            .bold(bold)
                            .italic(italic)
                            .create(""), isTranslate90, printDisplayPoint);
            staticLayouts.add(staticLayout);
        }

        intervel = PrintParams.displayPoint2px(printDisplayPoint);


        int fixEmpty = 0;
        if (italic) {
            // Extra room for the italic slant: with textSize 40, sin(0.25) * 40 is about 9.9,
            // rounded to 10.
            fixEmpty = (int) Math.round(Math.sin(.25) * textSize);
        }

        if (isTranslate90) {
            for (StaticLayout s : staticLayouts) {
                // Turned a quarter, a layout's height runs along the view's width and its width
                // sets the view's height.
                mWidth += s.getHeight();
                mHeight = Math.max(mHeight, s.getWidth());
            }
            mWidth = mWidth + intervel * (staticLayouts.size() - 1) + fixEmpty;
        } else {

            for (StaticLayout s : staticLayouts) {
                // Width is truncated after each addition: three layouts 22 px wide give 28, 56,
                // 84, and with intervel 2 and no italic the total is 88.
                mWidth = (int) (mWidth + s.getWidth() * 1.3);
                mHeight = Math.max(mHeight, s.getHeight());
            }
            mWidth = mWidth + intervel * (staticLayouts.size() - 1) + fixEmpty;
        }

        requestLayout();
        invalidate();
    }

    private StaticLayout textAsStaticLayout(Context context, int fontSize, String str,
                                            SpannableString spannableString,
                                            boolean isTranslate90,
                                            int printDisplayPoint) {
        // currentTypeFace is dereferenced here, so setTextStyleBitmap must run first; typeface and
        // size go onto the single textPaint that every layout and onDraw share.
        textPaint.setTypeface(currentTypeFace.typeface);
        textPaint.setTextSize(fontSize);

        // Each box is 10% wider than the glyph's desired width and centred, so the character sits
        // in the middle of its own box.
        return new StaticLayout(spannableString,
                textPaint,
                (int) (Layout.getDesiredWidth(str, textPaint) * 1.1),
                Layout.Alignment.ALIGN_CENTER,
                1f,
                0f,
                true);
    }

    public void setTextStyleBitmap(int pos) {
        // currentTypeFace is read only when layouts are built, so the new typeface shows at the
        // next setText rebuild.
        this.currentTypeFace = typeFaceHelper.getTypeFace(pos);
    }

    boolean mirror;

    @Deprecated
    public interface OnMyWidthChangeListner {
        void onChange(int w, int h);
    }

    OnMyWidthChangeListner onMyWidthChangeListner;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isBottomLine() {
        return bottomLine;
    }

    public void setBottomLine(boolean bottomLine) {
        this.bottomLine = bottomLine;
    }

    public boolean isTranslate90() {
        return isTranslate90;
    }

    public void setTranslate90(boolean translate90) {
        isTranslate90 = translate90;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isMidLine() {
        return midLine;
    }

    public void setMidLine(boolean midLine) {
        this.midLine = midLine;
    }

    public boolean isInserve() {
        return inserve;
    }

    public void setInserve(boolean inserve) {
        this.inserve = inserve;
    }

    public int getIntervel() {
        return intervel;
    }

    public void setIntervel(int intervel) {
        // Changes the spacing used by onDraw, but mWidth is not recomputed until the next rebuild.
        this.intervel = intervel;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setOnMyWidthChangeListner(OnMyWidthChangeListner onMyWidthChangeListner) {
        this.onMyWidthChangeListner = onMyWidthChangeListner;
    }
}
