package cn.selrora.widget.recycle;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 固定宽度或高度的GridLayoutItemDecoration
 * 按item的固定宽高, 把父容器剩余的空间平均分配为间距
 */
public class GridFixedSizeItemDecoration extends RecyclerView.ItemDecoration {
    private int mItemWidth;
    private int mItemHeight;
    private boolean mIncludeHorizontalEdge;
    private boolean mIncludeVerticalEdge;

    /**
     * Rounds float sizes to whole pixels and uses the same edge flag on both axes.
     */
    public static GridFixedSizeItemDecoration create(float itemWidth, float itemHeight, boolean includeEdge) {
        return new GridFixedSizeItemDecoration(Math.round(itemWidth), Math.round(itemHeight), includeEdge, includeEdge);
    }

    public GridFixedSizeItemDecoration(int itemWidth, int itemHeight, boolean includeHorizontalEdge, boolean includeVerticalEdge) {
        mItemWidth = itemWidth;
        mItemHeight = itemHeight;
        mIncludeHorizontalEdge = includeHorizontalEdge;
        mIncludeVerticalEdge = includeVerticalEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        int spanCount = layoutManager.getSpanCount();
        int position = parent.getChildLayoutPosition(view);
        int rowPosition = position / spanCount;
        int columnPosition = position % spanCount;

        // Leftover width is split evenly into gaps. Example: width 1000, no padding, item 300,
        // span 3 leaves 100, so 25 per gap with edges and 50 without. Without edges a single
        // column has no gap, so the spacing is 0.
        if (mItemWidth != 0) {
            int columnDivisor = spanCount + (mIncludeHorizontalEdge ? 1 : -1);
            GridSpacingItemDecoration.computeHorizontalOffsets(outRect, columnPosition, spanCount,
                    columnDivisor == 0 ? 0 : (parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - mItemWidth * spanCount) / columnDivisor,
                    0, mIncludeHorizontalEdge);
        }

        if (mItemHeight != 0) {
            // Rows are counted over the whole adapter, e.g. 7 items at span 3 gives 3 rows.
            // Without vertical edges a single row has no gap between rows, so the spacing is 0.
            int rowCount = (int) Math.ceil(parent.getAdapter().getItemCount() * 1.0 / spanCount);
            int rowDivisor = rowCount + (mIncludeVerticalEdge ? 1 : -1);
            GridSpacingItemDecoration.computeVerticalOffsets(outRect, rowPosition == 0,
                    rowDivisor == 0 ? 0 : (parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom() - mItemHeight * rowCount) / rowDivisor,
                    0, mIncludeVerticalEdge);
        }
    }
}
