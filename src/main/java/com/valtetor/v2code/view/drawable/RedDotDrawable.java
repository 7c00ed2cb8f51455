/*
 * Draws a filled circle, red by default, at the top-right corner of its bounds whenever its count
 * is positive. setRedDot attaches such a dot to an ImageView, reusing one that is already present
 * or layering a new one over the current image. The count, radius, colour and alpha setters call
 * invalidateSelf so the host redraws.
 */
package com.valtetor.v2code.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.valtetor.v2code.utils.ktx.SdkKt;
import com.fentevik.motorcycle.widget.DrawableView;

public class RedDotDrawable extends Drawable {

    /**
     * The count starts at 1 when DrawableView.isInEditMode is set and at 0 otherwise, so by
     * default the dot is hidden.
     */
    private int mCount = DrawableView.isInEditMode?1:0;
    private float mRadius;
    private Paint mPaint;

    /**
     * Reuses a dot that is the image or its top layer; otherwise the current image is wrapped
     * with a new dot layered over it. A null size keeps the current radius.
     */
    public static void setRedDot(ImageView iv, int count, Float size) {
        Drawable drawable = iv.getDrawable();
        RedDotDrawable result = null;
        // With no image, the dot itself becomes the whole image.
        if (drawable == null) {
            result = new RedDotDrawable(iv.getContext());
            iv.setImageDrawable(result);
        } else if (drawable instanceof RedDotDrawable) {
            result = (RedDotDrawable) drawable;
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            // Only the top layer is checked; a dot in any lower layer is not found.
            Drawable top = layerDrawable.getDrawable(layerDrawable.getNumberOfLayers() - 1);
            if (top instanceof RedDotDrawable) {
                result = (RedDotDrawable) top;
            }
        }
        // This branch is reached for any other drawable, including a LayerDrawable without a dot
        // on top, which is then nested inside a new two-layer drawable.
        if (result == null) {
            result = new RedDotDrawable(iv.getContext());
            Drawable icon = result.createIcon(iv.getContext(), drawable);
            iv.setImageDrawable(icon);
        }

        result.setCount(count);
        if (size != null) {
            result.setRadius(size);
        }
    }

    public RedDotDrawable(Context context) {
        // The default radius is 3.5 converted by SdkKt.dp for this context.
        this(SdkKt.dp(3.5f, context));
    }

    public RedDotDrawable(float radius) {
        mRadius = radius;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Opaque red in ARGB form.
        mPaint.setColor(0xFFFF0000);
    }

    public void setRadius(float radius) {
        // Exact float comparison; an unchanged radius skips the invalidation.
        if (mRadius != radius) {
            mRadius = radius;
            invalidateSelf();
        }
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        if (mCount != count) {
            mCount = count;
            invalidateSelf();
        }
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Only whether the count is positive matters; the number itself is never drawn.
        if (mCount <= 0) {
            return;
        }
        Rect bounds = getBounds();
        int saveCount = canvas.save();
        // Translating by the width and then rotating 90° clockwise maps a local point (r, r) to
        // (width − r, r). With width 40 and radius 7, the centre lands at (33, 7), touching the
        // top and right edges.
        canvas.translate(bounds.width(), 0);
        canvas.rotate(90f);
        canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getAlpha() {
        return mPaint.getAlpha();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Translucent, since the circle covers only part of the bounds.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        // Below API 24, hand out a state whose newDrawable() returns this same instance
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return new EmptyConstantState(this);
        } else {
            return super.getConstantState();
        }
    }

    /**
     * The icon is the bottom layer and this dot is the top layer, which is the layout setRedDot
     * looks for. LayerDrawable gives both layers the same bounds, so the dot sits at the icon's
     * corner.
     */
    public Drawable createIcon(Context context, int resId) {
        Drawable[] drawables = new Drawable[2];
        drawables[0] = ContextCompat.getDrawable(context, resId);
        drawables[1] = this;
        return new LayerDrawable(drawables);
    }

    /**
     * setRedDot passes the ImageView's current image here, and that image may itself be a
     * LayerDrawable.
     */
    public Drawable createIcon(Context context, Drawable iconDrawable) {
        Drawable[] drawables = new Drawable[2];
        drawables[0] = iconDrawable;
        drawables[1] = this;
        return new LayerDrawable(drawables);
    }
}
