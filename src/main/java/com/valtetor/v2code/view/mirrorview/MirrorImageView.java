/*
 * Image view that can draw its content flipped left to right, and can turn an AT_MOST height limit
 * into an EXACTLY one when measuring. Setters store flags that onMeasure and onDraw read on the
 * next pass, and onDraw skips a bitmap drawable whose bitmap was recycled.
 */
package com.valtetor.v2code.view.mirrorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.selrora.log.L;

import com.valtetor.v3.widget.layout.Measures;

public class MirrorImageView extends AppCompatImageView {
    public boolean isMirror;

    private boolean isForceHeightExactly = false;

    public MirrorImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * Invalidates only when the value changes, so repeated calls with the same flag cause no
     * redraw.
     */
    public void setMirror(boolean mirror) {
        if (isMirror != mirror) {
            isMirror = mirror;
            invalidate();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only AT_MOST is rewritten; EXACTLY and UNSPECIFIED specs pass through as given.
        if (isForceHeightExactly && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            super.onMeasure(widthMeasureSpec, Measures.copyWith(heightMeasureSpec, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isMirror) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        // Drawing a recycled bitmap throws, so the frame is skipped with a warning.
        if((getDrawable() instanceof BitmapDrawable) && ((BitmapDrawable) getDrawable()).getBitmap().isRecycled()){
            L.L.w("bitmap recycled: %s", ((BitmapDrawable) getDrawable()).getBitmap());
            return;
        }
        super.onDraw(canvas);
    }


    public void setForceHeightExactly(boolean forceHeightExactly) {
        isForceHeightExactly = forceHeightExactly;
    }

    public boolean isForceHeightExactly() {
        return isForceHeightExactly;
    }

}
