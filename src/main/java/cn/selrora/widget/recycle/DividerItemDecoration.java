/*
 * Draws a drawable as a divider between the items of a RecyclerView that uses a
 * LinearLayoutManager, and can inset the line from both ends along the cross axis. The constructor
 * takes the drawable, inset, thickness and begin/end flags from the theme, or the drawable from a
 * given resource, and the chained setters can then override them. getItemOffsets reserves a gap
 * after items, and before item 0, using isShowAtStart and isShowAtEnd. onDraw paints the drawable
 * into those same gaps with the same two rules, so spacing and drawing agree. Other layout
 * managers get neither offsets nor drawing.
 */
package cn.selrora.widget.recycle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selrora.util.RunTimeAssert;

import com.valtetor.util.ResourceId;

/**
 * 可设置padding的DividerItemDecoration
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 如果是横向则为：分割线宽度
     * 如果是纵向则为：分割线高度
     * <p>
     * 最小值是1
     */
    private static final int DEFAULT_MIN_WIDTH_HEIGHT = 1;
    /**
     * 从主题中读取的分割线属性
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider,
            android.R.attr.dividerPadding,
            android.R.attr.dividerHeight,
            android.R.attr.showDividers,
    };

    /**
     * Kept only so setHeightResId can resolve dimension resources to pixels.
     */
    private Context mContext;

    /**
     * One drawable is shared by every gap; its bounds are reset before each draw call.
     */
    private Drawable mDivider;
    /**
     * Insets from the parent's padding along the cross axis: left and right in vertical lists, top
     * and bottom in horizontal lists. They shorten the drawn line but never change the offsets.
     */
    private int mPaddingStart;
    private int mPaddingEnd;

    // 横线高度, 至少1像素
    private int mHeight;
    // 竖线宽度, 至少1像素
    private int mWidth;

    /**
     * Set when the divider is a fully transparent ColorDrawable; onDraw then returns early, but
     * getItemOffsets still reserves the gaps.
     */
    private boolean mDontDraw;
    /**
     * These four flags control the only special gaps: before item 0, after item 1, after item
     * count-2 and after item count-1. Every other item always gets a gap after it. With 5 items
     * and the defaults, gaps follow items 0 to 3 but not item 4.
     */
    private boolean mShowFirstDivider = false;
    private boolean mShowSecondDivider = true;
    private boolean mShowPenultDivider = true;
    private boolean mShowLastDivider = false;

    /**
     * Passes -1 as the divider id, so the other constructor reads listDivider from the theme when
     * ResourceId.isValid rejects that id.
     */
    public DividerItemDecoration(Context context) {
        this(context, -1);
    }

    /**
     * Throws IllegalArgumentException when neither the resource nor the theme yields a drawable.
     */
    public DividerItemDecoration(Context context, int dividerId) {
        mContext = context;

        // 使用系统属性设置divider
        TypedArray a = context.obtainStyledAttributes(ATTRS);

        // 使用自定义的divider
        if (ResourceId.isValid(dividerId)) {
            mDivider = ContextCompat.getDrawable(context, dividerId);
        } else {
            // 使用系统属性, 读取divider
            mDivider = a.getDrawable(0);
        }

        // 获取侧边距边距
        mPaddingStart = mPaddingEnd = a.getDimensionPixelSize(1, 0);

        // 宽高默认1像素, 设置宽度高度不处理padding
        mWidth = mHeight = a.getDimensionPixelSize(2, DEFAULT_MIN_WIDTH_HEIGHT);

        // TypedArray indexes follow the ATTRS order, so reordering ATTRS breaks these reads.
        // showDividers uses LinearLayout's flags; the middle flag is not read.
        int showFlag = a.getInt(3, 0);
        // Only the beginning and end flags are mapped, to the gap before item 0 and the gap after
        // the last item.
        mShowFirstDivider = (showFlag & LinearLayout.SHOW_DIVIDER_BEGINNING) != 0;
        mShowLastDivider = (showFlag & LinearLayout.SHOW_DIVIDER_END) != 0;

        // The TypedArray is recycled before the null check, so it is returned even when the
        // constructor throws.
        a.recycle();

        if (mDivider == null) {
            throw new IllegalArgumentException("divider不能为null");
        }

        // 判断drawable的颜色是不是0, 就不需要画了
        if (mDivider instanceof ColorDrawable) {
            // Drawing a transparent color would change nothing.
            mDontDraw = Color.TRANSPARENT == ((ColorDrawable) mDivider).getColor();
        }

        // Thickness is the larger of the themed dividerHeight and the drawable's minimum size, at
        // least 1 px. A ColorDrawable reports 0, so it uses the themed height or 1 px.
        mWidth = Math.max(Math.max(mDivider.getMinimumWidth(), mWidth), DEFAULT_MIN_WIDTH_HEIGHT);
        mHeight = Math.max(Math.max(mDivider.getMinimumHeight(), mHeight), DEFAULT_MIN_WIDTH_HEIGHT);
    }

    /**
     * Changes only the drawn line's start inset; the reserved space stays the same.
     */
    public DividerItemDecoration setPaddingStart(int paddingStart) {
        mPaddingStart = paddingStart;
        return this;
    }

    public DividerItemDecoration setPaddingEnd(int paddingEnd) {
        mPaddingEnd = paddingEnd;
        return this;
    }

    /**
     * Resolves the dimension resource to whole pixels through the stored context.
     */
    public DividerItemDecoration setHeightResId(int dimenId) {
        return setHeight(mContext.getResources().getDimensionPixelSize(dimenId));
    }

    /**
     * Unlike the constructor, this setter and setWidth do not enforce the 1 px minimum; 0 reserves
     * no space and draws an empty rectangle.
     */
    public DividerItemDecoration setHeight(int height) {
        mHeight = height;
        return this;
    }

    /**
     * The width is used only when the list is horizontal.
     */
    public DividerItemDecoration setWidth(int width) {
        mWidth = width;
        return this;
    }

    /**
     * 第一项之前的分割线, 默认不显示
     */
    public DividerItemDecoration setShowFirstDivider(boolean show) {
        mShowFirstDivider = show;
        return this;
    }

    /**
     * 最后一项之后的分割线, 默认不显示
     */
    public DividerItemDecoration setShowLastDivider(boolean show) {
        mShowLastDivider = show;
        return this;
    }

    /**
     * 倒数第二个分割线, 默认显示
     */
    public DividerItemDecoration setShowPenultDivider(boolean show) {
        mShowPenultDivider = show;
        return this;
    }

    /**
     * 第二个item分割线, 默认显示
     */
    public DividerItemDecoration setShowSecondDivider(boolean show) {
        mShowSecondDivider = show;
        return this;
    }

    /**
     * Replaces all four flags at once, in the same order the single setters use.
     */
    public DividerItemDecoration setShowDivider(boolean firstDivider, boolean secondDivider,
                                                boolean penultDivider, boolean lastDivider) {
        this.mShowFirstDivider = firstDivider;
        this.mShowSecondDivider = secondDivider;
        this.mShowPenultDivider = penultDivider;
        this.mShowLastDivider = lastDivider;
        return this;
    }

    /**
     * @param arr 按以下顺序设置是否显示分割线
     *            firstDivider, secondDivider, penultDivider, lastDivider
     */
    public DividerItemDecoration setShowDivider(boolean[] arr) {
        // The array must hold exactly four entries, in the order given above.
        RunTimeAssert.assertTrue(arr.length == 4);
        return setShowDivider(arr[0], arr[1], arr[2], arr[3]);
    }

    /**
     * The item count comes from the adapter and the position from the layout. Example: a vertical
     * list of 3 items with the defaults and mHeight 2 gives item 0 a bottom of 2, item 1 a bottom
     * of 2 (its second and penultimate flags are both true) and item 2 a bottom of 0.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
            // The adapter's item count, not the number of attached children, decides which item is
            // the last one.
            int count = parent.getAdapter().getItemCount();
            int position = parent.getChildLayoutPosition(view);

            boolean isAtStart = isShowAtStart(position);
            boolean isAtEnd = isShowAtEnd(position, count);

            if (orientation == LinearLayoutManager.VERTICAL) {
                // Only item 0 can get top space; every other gap sits below its item.
                outRect.set(0, isAtStart ? mHeight : 0, 0, isAtEnd ? mHeight : 0);
            } else {
                outRect.set(isAtStart ? mWidth : 0, 0, isAtEnd ? mWidth : 0, 0);
            }
        }
    }

    /**
     * A divider before an item only applies to position 0.
     */
    private boolean isShowAtStart(int position) {
        return position == 0 && mShowFirstDivider;
    }

    /**
     * Each clause vetoes one special position unless its flag allows it. A position that matches
     * several clauses needs all of its flags: with 2 items, position 1 is both the second and the
     * last item. With 1 item, position 0 is checked against the last flag.
     */
    private boolean isShowAtEnd(int position, int count) {
        return (position != 1 || mShowSecondDivider)
                && (position != count - 2 || mShowPenultDivider)
                && (position != count - 1 || mShowLastDivider);
    }

    /**
     * onDraw paints beneath the item views, so the dividers show only in the gaps the offsets
     * leave.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDontDraw) {
            return;
        }

        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();

            if (orientation == LinearLayoutManager.VERTICAL) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }
    }

    /**
     * The line spans the parent's width minus its padding and both insets. Positions here come
     * from getChildAdapterPosition, while getItemOffsets uses layout positions.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + mPaddingStart;
        final int right = parent.getWidth() - parent.getPaddingRight() - mPaddingEnd;

        int count = parent.getAdapter().getItemCount();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // 绘制底部分隔线
            if (isShowAtEnd(position, count)) {
                // Starts at the child's bottom edge plus its margin and follows translationY, so
                // the line moves with animating items. Its height of mHeight matches the space
                // reserved below the item.
                final int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                final int bottom = top + mHeight;

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

            // 绘制顶部分隔线
            if (isShowAtStart(position)) {
                // Ends at the child's top edge minus its margin, filling the mHeight space
                // reserved above item 0.
                final int bottom = child.getTop() - params.topMargin + Math.round(ViewCompat.getTranslationY(child));
                final int top = bottom - mHeight;

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * The horizontal version: mPaddingStart insets from the top and mPaddingEnd from the bottom.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop() + mPaddingStart;
        final int bottom = parent.getHeight() - parent.getPaddingBottom() - mPaddingEnd;
        int count = parent.getAdapter().getItemCount();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // 绘制右侧分隔线
            if (isShowAtEnd(position, count)) {
                // Starts at the child's right edge plus its margin and follows translationX, with
                // a width of mWidth.
                final int left = child.getRight() + params.rightMargin + Math.round(ViewCompat.getTranslationX(child));
                final int right = left + mWidth;

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

            // 绘制左侧分隔线
            if (isShowAtStart(position)) {
                // Ends at the child's left edge minus its margin, filling the space before item 0.
                final int right = child.getLeft() - params.leftMargin + Math.round(ViewCompat.getTranslationX(child));
                final int left = right - mWidth;

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
