/*
 * Base view for a printable element held in a DrawableBean. It places itself by translation and
 * rotation taken from the bean, and while selected lets the user drag it, writing each new
 * position back into the bean. onTouchEvent records the line and end-of-content state at
 * touch-down and clamps the position on each move. It also starts frame-by-frame auto-scrolling of
 * the enclosing horizontal and vertical scroll views near their edges, and on release asks the
 * parent to relayout when the line or end state changed. The scroll views and the
 * DisplayContentLayout parent are looked up on attach and cleared on detach. Subclasses supply
 * updateViewByCurrentBean to redraw from the bean.
 */
package com.valtetor.v2code.view.dragview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.core.math.MathUtils;

import cn.selrora.log.L;
import cn.selrora.log.Logger;

import com.valtetor.printer.R;
import com.valtetor.v2code.utils.ktx.SdkKt;
import com.valtetor.v2code.view.dragview.drawhelper.DisplayContentLayout;
import com.valtetor.v3.widget.layout.AppCompatHorizontalScrollView;
import com.valtetor.v3.widget.layout.AppCompatScrollView;
import com.selmedex.wifilib.comm.Bean.DrawableBean;
import com.selmedex.wifilib.comm.Bean.PrintParams;

public abstract class DragView<T extends DrawableBean> extends RelativeLayout {

    private static final String TAG = "DragView";
    private static Logger logger = L.withTag(TAG);
    /**
     * Selection flag set by setChoice; it is only read at touch-down, so a change takes effect
     * with the next gesture.
     */
    private boolean isChoice = false;
    private GestureDetector gestureDetector;

    /**
     * Model for this view; position, size, angle and mirror flags are read from it and written
     * back to it, so it must be set before the first layout or touch, since onSizeChanged and the
     * drag code use it directly.
     */
    T currentBean;
    protected DisplayContentLayout displayContent;

    //是否能拖动
    private boolean isCanMove = false;

    /**
     * Notified on every single tap, whether or not the view is selected, because the gesture
     * detector sees events before the selection check.
     */
    public interface OnDragViewClickListener {
        void onClick(DragView v);
    }

    private OnDragViewClickListener onDragViewClickListener;

    public void setOnDragViewClickListener(OnDragViewClickListener onDragViewClickListener) {
        this.onDragViewClickListener = onDragViewClickListener;
    }

    private OnMoveEndListener onMoveEndListener;

    public void setOnMoveEndListener(OnMoveEndListener onMoveEndListener) {
        this.onMoveEndListener = onMoveEndListener;
    }

    /**
     * Called once per drag when the finger lifts or the gesture is cancelled; the flag is the same
     * value that decides whether the parent is relaid out.
     */
    public interface OnMoveEndListener {
        /**
         * @param dragView    DragView
         * @param childOrLine child index in father or line number changed
         */
        void onMoveEnd(DragView dragView, boolean childOrLine);
    }

    /**
     * Keeps the bean's width and height equal to the laid-out size, so size changes from layout or
     * zoom are saved into the model.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        currentBean.setWidth(w);
        currentBean.setHeight(h);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Single-tap detection runs on every touch event, independent of the drag handling in
        // onTouchEvent.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.d("zhou", "isChoice=" + isChoice);
                if (onDragViewClickListener != null) {
                    onDragViewClickListener.onClick(DragView.this);
                }
                return true;
            }
        });
        // Removes the double-tap callbacks that the SimpleOnGestureListener would otherwise
        // receive, so taps are reported only through onSingleTapUp.
        gestureDetector.setOnDoubleTapListener(null);
        mViewConfiguration = ViewConfiguration.get(context);
    }

    /**
     * Applies the bean's stored position and angle at once; setRotation runs before attach, so
     * displayContent is still null, both line indexes are 0 and no relayout is requested.
     */
    public DragView(T currentBean, Context context) {
        this(context, null);
        this.currentBean = currentBean;
        setTranslationXY(currentBean.getxPos(), currentBean.getyPos());
        setPadding(1, 1, 1, 1);
        setRotation(currentBean.getAngle());
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ViewConfiguration mViewConfiguration;

    /**
     * Edge and line state captured at ACTION_DOWN and compared with the state at release.
     */
    private boolean isMaybeLastChildWhenDown = false;
    private int lineIndexWhenDown = 0;

    /**
     * Treats the view as possibly the last child when its visual right edge reaches the last half
     * viewport of the content; e.g. content width 1000 and viewport 400 give a threshold of 800.
     */
    private boolean isMaybeLastChildInDisplayContent() {
        if (displayContent == null) {
            return false;
        }
        return getVisualX() + getVisualWidth() >= displayContent.getWidth() - displayContent.getViewportWidth() / 2f;
    }

    /**
     * Maps the visual bottom edge to a line index, where a bottom exactly on a boundary belongs to
     * the line above: line height 100 with bottom 200 gives 1, bottom 250 gives 2. The result is
     * capped at maxLineCount - 1 and is 0 for single-line content or without a
     * DisplayContentLayout parent.
     */
    private int getLineIndexInDisplayContent() {
        int lineIndex = 0;
        if (displayContent != null && displayContent.getMaxLineCount() > 1) {
            float maybeInt = (getVisualY() + getVisualHeight()) / displayContent.getLineHeight();
            lineIndex = (int) (maybeInt == (int) maybeInt ? maybeInt - 1 : Math.floor(maybeInt));
            lineIndex = Math.min(lineIndex, displayContent.getMaxLineCount() - 1);
        }
        return lineIndex;
    }

    //开启自动滚动时的条长
    private int autoScrollTouchPointWidth = SdkKt.dp(40, getContext());
    /**
     * Last raw screen coordinates of the touch; raw values are used because the view itself moves
     * during the drag, which would shift view-local coordinates.
     */
    private float prevX = 0F;
    private float prevY = 0F;
    /**
     * Screen position of each scroll viewport, captured at touch-down to turn raw touch
     * coordinates into positions inside the viewport.
     */
    private int viewportXOnScreen = 0;
    private int viewportYOnScreen = 0;
    /**
     * Reused buffer for getLocationOnScreen, so no array is allocated per gesture.
     */
    private int[] tempLocation = new int[]{0, 0};
    /**
     * Auto-scroll step per axis: -1, 0 or 1 pixel per frame; setting it to 0 makes the matching
     * runnable stop on its next run.
     */
    private int autoScrollDeltaX = 0;
    private int autoScrollDeltaY = 0;
    /**
     * Scrolls the horizontal viewport one step per animation frame and shifts the view by the
     * distance actually scrolled, so it stays under the finger. It reposts itself only while the
     * scroll moved, so it stops at either end of the content.
     */
    private Runnable autoScrollXRunnable = new Runnable() {
        @Override
        public void run() {
            if (scrollLayout == null) {
                return;
            }
            if (autoScrollDeltaX != 0) {
                int oldSx = scrollLayout.getScrollX();
                scrollLayout.scrollBy(autoScrollDeltaX, 0);
                int deltaSx = scrollLayout.getScrollX() - oldSx;
                if (deltaSx != 0) {
                    float destTransX = getTranslationX() + deltaSx;
                    setTranslationX(destTransX);
                    currentBean.setxPos((int) destTransX);
                    postOnAnimation(this);
                }
            }
        }
    };
    /**
     * Vertical counterpart of autoScrollXRunnable, driven by autoScrollDeltaY and
     * verticalScrollLayout.
     */
    private Runnable autoScrollYRunnable = new Runnable() {
        @Override
        public void run() {
            if (verticalScrollLayout == null) {
                return;
            }
            if (autoScrollDeltaY != 0) {
                int oldSy = verticalScrollLayout.getScrollY();
                verticalScrollLayout.scrollBy(0, autoScrollDeltaY);
                int deltaSy = verticalScrollLayout.getScrollY() - oldSy;
                if (deltaSy != 0) {
                    float destTransY = getTranslationY() + deltaSy;
                    setTranslationY(destTransY);
                    currentBean.setyPos((int) destTransY);
                    postOnAnimation(this);
                }
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every event, including those of unselected views, so taps
        // still reach the click listener.
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture: selecting the view in the middle of a touch does not start
            // a drag until the next press.
            isCanMove = isChoice;
        }
        if (!isCanMove) {
            // Consuming the event keeps the rest of the gesture coming to this view, which the tap
            // detection needs.
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Stops the enclosing scroll views from taking over the gesture as a scroll while
                // the view is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                isMaybeLastChildWhenDown = isMaybeLastChildInDisplayContent();
                lineIndexWhenDown = getLineIndexInDisplayContent();
                prevX = event.getRawX();
                prevY = event.getRawY();
                if (scrollLayout != null) {
                    scrollLayout.getLocationOnScreen(tempLocation);
                    viewportXOnScreen = tempLocation[0];
                }
                if (verticalScrollLayout != null) {
                    verticalScrollLayout.getLocationOnScreen(tempLocation);
                    viewportYOnScreen = tempLocation[1];
                }
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                autoScrollDeltaX = 0;
                autoScrollDeltaY = 0;
                // Without a DisplayContentLayout parent the content counts as one line, making the
                // last line index 0.
                int maxLineCount = displayContent != null ? displayContent.getLineCount() : 1;
                int lastLineIndex = maxLineCount - 1;
                int lineIndexWhenUp = getLineIndexInDisplayContent();
                //upper line
                boolean isUp = lineIndexWhenDown > lineIndexWhenUp && lineIndexWhenDown >= lastLineIndex;
                //lower line
                boolean isDown = lineIndexWhenDown < lineIndexWhenUp && lineIndexWhenUp > lastLineIndex;
                boolean lineChanged = isUp || isDown;
                // Being near the content end at either press or release counts as a change of
                // child position.
                boolean childChanged = isMaybeLastChildWhenDown || isMaybeLastChildInDisplayContent();
                boolean selfChanged = childChanged || lineChanged;
                if (selfChanged) {
                    // Relayout of the parent is requested only when the line or end-of-content
                    // state may have changed.
                    getParent().requestLayout();
                }
                if (onMoveEndListener != null) {
                    onMoveEndListener.onMoveEnd(DragView.this, selfChanged);
                }
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                float currentX = event.getRawX();
                float currentY = event.getRawY();
                // The raw finger movement since the previous event is added to the current
                // translation.
                float destTransX = getTranslationX() + (currentX - prevX);
                float destTransY = getTranslationY() + (currentY - prevY);

                if (displayContent != null) {
                    final int maxX = displayContent.getWidth();
                    final int maxY = displayContent.getLineHeight() * displayContent.getMaxLineCount();
                    final int thisWidth = getVisualWidth();
                    final int thisHeight = getVisualHeight();
                    // Offset of the visual box from the translation, nonzero when the view is
                    // turned by 90 or 270 degrees.
                    float left = getVisualX() - getTranslationX();
                    float top = getVisualY() - getTranslationY();
                    int threshold = mViewConfiguration.getScaledEdgeSlop();
                    int minHorizontalThreshold = Math.min(threshold, thisWidth);
                    int minVerticalThreshold = Math.min(threshold, thisHeight);
                    // Keeps at least the edge slop, or the whole view if it is smaller, inside the
                    // content; e.g. width 100, slop 24, offset 0 and content width 1000 allow
                    // translationX from -76 to 976.
                    destTransX = MathUtils.clamp(destTransX, -thisWidth + minHorizontalThreshold - left, maxX - minHorizontalThreshold - left);
                    destTransY = MathUtils.clamp(destTransY, -thisHeight + minVerticalThreshold - top, maxY - minVerticalThreshold - top);
                }

                if (scrollLayout != null) {
                    int slWidth = scrollLayout.getWidth();
                    // px is the finger x inside the viewport. A band autoScrollTouchPointWidth
                    // wide centered on it crossing only the left edge scrolls left, crossing only
                    // the right edge scrolls right, otherwise auto-scroll stops. E.g. band 80 px,
                    // viewport 1000: px 30 gives min -10 and scrolls left; px 980 gives max 1020
                    // and scrolls right.
                    int px = (int) (currentX - viewportXOnScreen);
                    int min = px - autoScrollTouchPointWidth / 2;
                    int max = px + autoScrollTouchPointWidth / 2;
                    if (min < 0 && max < slWidth) {
                        autoScrollDeltaX = -1;
                        // Removing before posting keeps one pending runnable, so repeated move
                        // events do not multiply the scroll speed.
                        removeCallbacks(autoScrollXRunnable);
                        postOnAnimation(autoScrollXRunnable);
                    } else if (min > 0 && max > slWidth) {
                        autoScrollDeltaX = 1;
                        removeCallbacks(autoScrollXRunnable);
                        postOnAnimation(autoScrollXRunnable);
                    } else {
                        autoScrollDeltaX = 0;
                    }
                }

                if (verticalScrollLayout != null) {
                    int slHeight = verticalScrollLayout.getHeight();
                    // Same band test on the vertical axis, using the viewport's top on screen.
                    int py = (int) (currentY - viewportYOnScreen);
                    int min = py - autoScrollTouchPointWidth / 2;
                    int max = py + autoScrollTouchPointWidth / 2;
                    if (min < 0 && max < slHeight) {
                        autoScrollDeltaY = -1;
                        removeCallbacks(autoScrollYRunnable);
                        postOnAnimation(autoScrollYRunnable);
                    } else if (min > 0 && max > slHeight) {
                        autoScrollDeltaY = 1;
                        removeCallbacks(autoScrollYRunnable);
                        postOnAnimation(autoScrollYRunnable);
                    } else {
                        autoScrollDeltaY = 0;
                    }
                }
                // The clamped position goes to both view and bean; prev values are then advanced
                // so the next move adds only its own delta.
                setXY(destTransX, destTransY);
                prevX = currentX;
                prevY = currentY;
                return true;
            }
        }

        return true;
    }

    /**
     * Translation keeps the float value while the bean stores the position truncated to an
     * integer.
     */
    private void setXY(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
        currentBean.setxPos((int) x);
        currentBean.setyPos((int) y);
    }

    private AppCompatHorizontalScrollView scrollLayout;
    private AppCompatScrollView verticalScrollLayout;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Nearest enclosing scroll views of each type, which may be any ancestor; displayContent
        // is used only when it is the direct parent.
        scrollLayout = SdkKt.findParentByType(this, AppCompatHorizontalScrollView.class);
        verticalScrollLayout = SdkKt.findParentByType(this, AppCompatScrollView.class);
        displayContent = getParent() instanceof DisplayContentLayout ? (DisplayContentLayout) getParent() : null;
    }

    /**
     * Dropping the references makes auto-scroll and the line logic inactive while detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollLayout = null;
        verticalScrollLayout = null;
        displayContent = null;
    }

    /**
     * Moves only the view; unlike setXY it does not write the bean, so callers pass bean values in
     * to keep both in step.
     */
    public void setTranslationXY(int x, int y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    public T getCurrentBean() {
        return currentBean;
    }

    public void setCurrentBeanAndUpdateView(T currentBean) {
        this.currentBean = currentBean;
        updateViewByCurrentBean();
    }

    public abstract void updateViewByCurrentBean();

    /**
     * Only swaps the background; whether the view can be dragged follows at the next touch-down.
     */
    public void setChoice(boolean choice) {
        isChoice = choice;
        if (isChoice) {
            setBackgroundResource(R.drawable.v2_drawable_bg_blue);
        } else {
            setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Nudges left by one display point converted to pixels, stopping at 0, and does nothing when
     * the translation is already at or below 0; the result is written to the bean and then
     * reapplied from it.
     */
    public void moveLeft() {
        if (getTranslationX() > 0) {
            int moveLeft = (int) (getTranslationX() - PrintParams.displayPoint2px(1));
            if (moveLeft < 0) {
                moveLeft = 0;
            }
            currentBean.setxPos(moveLeft);
            setTranslationXY(currentBean.getxPos(), currentBean.getyPos());
        }
    }

    /**
     * Nudges right by one display point with no upper bound.
     */
    public void moveRight() {
        currentBean.setxPos((int) (getTranslationX() + PrintParams.displayPoint2px(1)));
        setTranslationXY(currentBean.getxPos(), currentBean.getyPos());
    }

    /**
     * Same as moveLeft on the vertical axis.
     */
    public void moveUp() {
        if (getTranslationY() > 0) {
            int value = (int) (getTranslationY() - PrintParams.displayPoint2px(1));
            if (value < 0) {
                value = 0;
            }
            currentBean.setyPos(value);
            setTranslationXY(currentBean.getxPos(), currentBean.getyPos());
        }
    }

    /**
     * Keeps the bottom edge within PrintParams.currentHighPx; e.g. limit 300, height 50,
     * translation 248 and a step of 4 give 252, which is pulled back to 250.
     */
    public void moveDown() {
        if (getHeight() + getTranslationY() < PrintParams.currentHighPx) {
            int value = (int) (getTranslationY() + PrintParams.displayPoint2px(1));
            if (getHeight() + value > PrintParams.currentHighPx) {
                value = (int) (PrintParams.currentHighPx - getHeight());
            }
            currentBean.setyPos(value);
            setTranslationXY(currentBean.getxPos(), currentBean.getyPos());
        }
    }

    public void inserve() {
    }

    /**
     * Steps the angle back by 90 and turns a negative result into 270, e.g. 0 gives 270 and 90
     * gives 0; the view is rotated before the bean is updated.
     */
    public void rotation90Inverse() {
        int r = currentBean.getAngle() - 90;
        if (r < 0) {
            r = 270;
        }
        setRotation(r);
        Log.d("zhou", "r=" + r + " getX()/2=" + getX() / 2);
        currentBean.setAngle(r);
    }

    /**
     * Forward 90-degree step wrapped with modulo, e.g. 270 gives 0.
     */
    public void rotation90() {
        int newAngle = (currentBean.getAngle() + 90) % 360;
        setRotation(newAngle);
        Log.d("zhou", "r=" + newAngle + " getX()/2=" + getX() / 2);
        currentBean.setAngle(newAngle);
    }

    /**
     * Rotating swaps the visual width and height, which can move the bottom edge to another line,
     * so the parent is relaid out only when the line index differs.
     */
    @Override
    public void setRotation(float rotation) {
        int lineIndex = getLineIndexInDisplayContent();
        super.setRotation(rotation);
        if (getLineIndexInDisplayContent() != lineIndex) {
            getParent().requestLayout();
        }
    }

    /**
     * At 90 or 270 degrees the visible box has width and height swapped.
     */
    public int getVisualWidth() {
        return getRotation() % 180 == 0 ? getWidth() : getHeight();
    }

    public int getVisualHeight() {
        return getRotation() % 180 == 0 ? getHeight() : getWidth();
    }

    /**
     * A view rotated by 90 degrees around its center has its visible left edge at translation +
     * (width - height) / 2; e.g. width 100, height 40 and translation 0 give 30, and getVisualY
     * gives -30.
     */
    public float getVisualX() {
        return getRotation() % 180 == 0 ? getTranslationX() : (getTranslationX() + (getWidth() - getHeight()) / 2f);
    }

    public float getVisualY() {
        return getRotation() % 180 == 0 ? getTranslationY() : (getTranslationY() - (getWidth() - getHeight()) / 2f);
    }

    /**
     * Toggles the flag in the bean and redraws, so onDraw picks up the new scale.
     */
    public void mirror() {
        currentBean.setMirror(!currentBean.getMirror());
        invalidate();
    }

    public void verticalMirror() {
        currentBean.setVerticalMirror(!currentBean.isVerticalMirror());
        invalidate();
    }

    @Override
    //水平、垂直镜像
    protected void onDraw(Canvas canvas) {
        // Scales by -1 on each mirrored axis around the view center, so the content flips in place
        // without shifting.
        if (currentBean.isVerticalMirror() || currentBean.getMirror()) {
            float sx = currentBean.getMirror() ? -1f : 1f;
            float sy = currentBean.isVerticalMirror() ? -1f : 1f;
            canvas.scale(sx, sy, getWidth() / 2f, getHeight() / 2f);
        }
        super.onDraw(canvas);
    }
}
