/*
 * TextView that can draw its text mirrored horizontally and can invert it, filling the view with
 * the display color and cutting the glyphs out so they turn transparent. The public flags are read
 * in onDraw, and both setters invalidate so a change shows on the next frame. getTextHeight and
 * adjustTvTextSize are sizing helpers based on the current text.
 */
package com.valtetor.v2code.view.mirrorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.valtetor.printer.R;

public class MirrorTextView extends TextView{

    public boolean isMirror;
    public boolean isInserve;

    Paint mPaint;
    PorterDuffXfermode mPorterDuffXfermode;

    public MirrorTextView(Context context) {
        this(context, null);
    }

    public MirrorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(0, 0, 0, 0);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(this.getResources().getColor(R.color.fontDisplay));
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    public void setMirror(boolean mirror) {
        isMirror = mirror;
        invalidate();
    }

    public void setInserve(boolean inserve) {
        isInserve = inserve;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isMirror) {
            canvas.scale(-1, 1, getWidth() / 2, getHeight() / 2);
            super.onDraw(canvas);
        }

        if(isInserve){
            // An offscreen layer is needed so CLEAR erases only the fill drawn here, not what the
            // parent drew underneath.
            canvas.saveLayer(0,0,canvas.getWidth(),canvas.getHeight(),null,Canvas.ALL_SAVE_FLAG);
            canvas.drawRect(0,0,canvas.getWidth(),canvas.getHeight(),mPaint);
            getPaint().setXfermode(mPorterDuffXfermode);
            super.onDraw(canvas);
            // The view's own paint also draws normal text, so the transfer mode must be reset
            // before leaving.
            getPaint().setXfermode(null);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    /**
     * 估算文字高度
     * @param mFontHeigth
     * @return
     */
    public int getTextHeight(float mFontHeigth) {
        // The cast applies to mFontHeigth + 5 only; e.g. height 20 and a 5-char text gives 25 * (5
        // / 2 + 1) = 75.
        return (int) (mFontHeigth + 5) * (getText().toString().length() / 2 + 1);
    }


    public void adjustTvTextSize(int totalWidth) {
        String text = this.getText().toString();
        if (text.isEmpty()) {
            return;
        }

        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(1);
        float trySize = 1;

        //计算出需要的字体大小
        while (paint.measureText(text) < totalWidth) {
            trySize++;
            paint.setTextSize(trySize);
        }
        // The loop stops at the first size whose width reaches totalWidth, so one step back is the
        // largest whole size still narrower; if size 1 already reaches it, the result is 0 px.
        trySize--;

        Log.d("devtrace", "trySize=" + trySize);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
    }

}
