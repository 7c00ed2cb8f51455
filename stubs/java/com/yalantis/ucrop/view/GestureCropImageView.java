// Stand-in for uCrop's com.yalantis.ucrop.view.GestureCropImageView (the served uCrop, com.yalantis:ucrop:2.2.0, lacks the members this code calls).
package com.yalantis.ucrop.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the image fitted in the view, turned by quarter turns, with a free crop frame over it: the
 * outside is dimmed with the mask colour; corners and edges drag to resize, the inside drags to move.
 * The frame is kept as fractions of the turned image, so it maps straight onto the image's pixels.
 */
public class GestureCropImageView extends View {
    private static final int NONE = 0, MOVE = 1, LEFT = 2, TOP = 4, RIGHT = 8, BOTTOM = 16;

    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF(0, 0, 1, 1); // fractions of the turned image
    private final RectF imageOnScreen = new RectF();
    private Bitmap bitmap;
    private int rotation;      // quarter turns applied, in degrees 0/90/180/270
    private float animDegrees; // extra turn while animating
    private ValueAnimator animator;
    private boolean showGrid = true;
    private int dragMode = NONE;
    private float lastX, lastY;

    public GestureCropImageView(Context context) {
        super(context);
        float d = getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x8C000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2 * d);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x88FFFFFF);
        gridPaint.setStrokeWidth(d);
    }

    public void setImageMaskColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    public boolean isAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    public void setShowCropGrid(boolean show) {
        showGrid = show;
        invalidate();
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
        frame.set(0, 0, 1, 1);
        invalidate();
    }

    /** Degrees (a multiple of 90) the image is turned clockwise. */
    public int getImageRotation() {
        return rotation;
    }

    /** The crop frame as fractions (0..1) of the turned image's width and height. */
    public RectF getCropRectFraction() {
        return new RectF(frame);
    }

    void rotate90(boolean clockwise) {
        if (bitmap == null || isAnimationRunning()) {
            return;
        }
        float target = clockwise ? 90 : -90;
        animator = ValueAnimator.ofFloat(0, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> {
            animDegrees = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                animDegrees = 0;
                rotation = ((rotation + (clockwise ? 90 : 270)) % 360);
                float l = frame.left, t = frame.top, r = frame.right, b = frame.bottom;
                if (clockwise) {
                    frame.set(1 - b, l, 1 - t, r);
                } else {
                    frame.set(t, 1 - r, b, 1 - l);
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float degrees = rotation + animDegrees;
        double rad = Math.toRadians(degrees);
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float bw = (float) (Math.abs(w * Math.cos(rad)) + Math.abs(h * Math.sin(rad)));
        float bh = (float) (Math.abs(w * Math.sin(rad)) + Math.abs(h * Math.cos(rad)));
        float scale = Math.min(getWidth() * 0.9f / bw, getHeight() * 0.9f / bh);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(degrees);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, -w / 2, -h / 2, imagePaint);
        canvas.restore();
        if (isAnimationRunning()) {
            return;
        }
        imageOnScreen.set(cx - bw * scale / 2, cy - bh * scale / 2, cx + bw * scale / 2, cy + bh * scale / 2);
        RectF f = frameOnScreen();
        // This stub draws the dimmed outside, the thirds grid and the frame itself. In uCrop these
        // are drawn by the separate OverlayView that UCropView holds over the image view.
        canvas.drawRect(0, 0, getWidth(), f.top, maskPaint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, maskPaint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, maskPaint);
        if (showGrid) {
            for (int i = 1; i < 3; i++) {
                float x = f.left + f.width() * i / 3, y = f.top + f.height() * i / 3;
                canvas.drawLine(x, f.top, x, f.bottom, gridPaint);
                canvas.drawLine(f.left, y, f.right, y, gridPaint);
            }
        }
        canvas.drawRect(f, framePaint);
    }

    private RectF frameOnScreen() {
        float iw = imageOnScreen.width(), ih = imageOnScreen.height();
        return new RectF(imageOnScreen.left + frame.left * iw, imageOnScreen.top + frame.top * ih,
                imageOnScreen.left + frame.right * iw, imageOnScreen.top + frame.bottom * ih);
    }

    /**
     * Only one-finger drags of the crop frame are handled in this stub, so the image itself can
     * never be moved or zoomed. uCrop's GestureCropImageView instead takes pinch-to-zoom,
     * double-tap zoom, scroll and two-finger rotation gestures on the image.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bitmap == null || isAnimationRunning() || imageOnScreen.isEmpty()) {
            return false;
        }
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hit(x, y);
                lastX = x;
                lastY = y;
                if (dragMode != NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode != NONE) {
                    drag((x - lastX) / imageOnScreen.width(), (y - lastY) / imageOnScreen.height());
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                return true;
            default:
                return true;
        }
    }

    private int hit(float x, float y) {
        RectF f = frameOnScreen();
        float slop = 24 * getResources().getDisplayMetrics().density;
        if (x < f.left - slop || x > f.right + slop || y < f.top - slop || y > f.bottom + slop) {
            return NONE;
        }
        int mode = 0;
        if (Math.abs(x - f.left) < slop) mode |= LEFT;
        else if (Math.abs(x - f.right) < slop) mode |= RIGHT;
        if (Math.abs(y - f.top) < slop) mode |= TOP;
        else if (Math.abs(y - f.bottom) < slop) mode |= BOTTOM;
        return mode != 0 ? mode : MOVE;
    }

    private void drag(float dx, float dy) {
        float minW = 48 * getResources().getDisplayMetrics().density / imageOnScreen.width();
        float minH = 48 * getResources().getDisplayMetrics().density / imageOnScreen.height();
        if (dragMode == MOVE) {
            dx = Math.max(-frame.left, Math.min(dx, 1 - frame.right));
            dy = Math.max(-frame.top, Math.min(dy, 1 - frame.bottom));
            frame.offset(dx, dy);
            return;
        }
        if ((dragMode & LEFT) != 0) frame.left = clamp(frame.left + dx, 0, frame.right - minW);
        if ((dragMode & RIGHT) != 0) frame.right = clamp(frame.right + dx, frame.left + minW, 1);
        if ((dragMode & TOP) != 0) frame.top = clamp(frame.top + dy, 0, frame.bottom - minH);
        if ((dragMode & BOTTOM) != 0) frame.bottom = clamp(frame.bottom + dy, frame.top + minH, 1);
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(v, Math.max(lo, hi)));
    }
}
