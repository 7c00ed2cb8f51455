/*
 * Draws the theme's listDivider drawable under every grid cell and to the right of each cell
 * except the last in its row, and reserves matching space through item offsets. The column is
 * derived from (layout position + 1) % spanCount, which relies on each item taking one span and
 * rows filling in position order.
 */
package com.valtetor.v2code.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable mDivider;
    private  int mSpanCount;


    public GridDividerItemDecoration(Context context,int spanCount) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        mSpanCount = spanCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // spanLine is the 1-based column. With spanCount 3, positions 0, 1 and 2 give 1, 2 and
            // 0, and the 0 is turned into 3.
            int spanLine = (parent.getChildLayoutPosition(child) + 1) % mSpanCount;
            if (spanLine == 0){
                spanLine = mSpanCount;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            int bottom = top + mDivider.getIntrinsicHeight();
            int left = child.getRight() + params.rightMargin +
                    Math.round(ViewCompat.getTranslationX(child));
            int right = left + mDivider.getIntrinsicWidth();
            // The horizontal divider runs from the child's left edge to past its right edge by the
            // divider width, so it also fills the corner below the vertical divider.
            mDivider.setBounds(child.getLeft(), top, right, bottom);
            mDivider.draw(c);
            // Only cells before the last column get a vertical divider. It reaches down to the
            // bottom of the horizontal divider.
            if (spanLine < mSpanCount) {
                mDivider.setBounds(left, child.getTop(),right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the same column test as onDraw, where a zero remainder marks the last column, which
        // gets bottom space only. With spanCount 1 every remainder is 0, so no right space is ever
        // reserved.
        int spanIndex = (parent.getChildLayoutPosition(view) + 1) % mSpanCount;
        if (spanIndex > 0){
            outRect.set(0,0,mDivider.getIntrinsicWidth(),mDivider.getIntrinsicHeight());
        }else {
            outRect.set(0,0,0,mDivider.getIntrinsicHeight());

        }
    }
}
