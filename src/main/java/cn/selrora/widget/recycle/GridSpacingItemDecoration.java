/*
 * Adds spacing between the cells of a GridLayoutManager by filling each item's outRect. For each
 * item, getItemOffsets works out how many columns share its row, its column in that row and
 * whether it is in the first row, using one of three span modes. It then passes these to
 * computeHorizontalOffsets and computeVerticalOffsets, which turn them into left/right and
 * top/bottom offsets. Those two static helpers are public and are also called by
 * GridFixedSizeItemDecoration with spacing it computes. Other layout managers get no offsets.
 */
package cn.selrora.widget.recycle;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selrora.log.L;
import cn.selrora.log.Logger;

/**
 * GridLayoutManager的间距ItemDecoration
 * 根据spanMode计算item所在行的列数和item在行中的位置, 并设置对应的偏移
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 每行固定spanCount个item, 按position计算行和列
     */
    public static final int MODE_FIXED = 0;

    /**
     * 占满整行的item单独作为一行, 其余item按spanIndex计算列
     */
    public static final int MODE_FIXED_OR_SINGLE_LINE = 1;

    /**
     * 按前后相邻item的spanIndex计算所在行的item个数
     */
    public static final int MODE_COMPLEX = 2;

    /**
     * Warns when an item has no adapter position and the fallback is tried or skipped.
     */
    private static final Logger LOG = L.withTag("GridSpacingItemDecoration");
    /**
     * 间距
     */
    private int mHorizontalSpacing;
    /**
     * The gap between rows, in pixels; 0 skips the vertical offsets entirely.
     */
    private int mVerticalSpacing;

    /**
     * 首尾是否包含间距
     */
    private boolean mIncludeHorizontalEdge;
    private boolean mIncludeVerticalEdge;

    /**
     * Starts at 0, which is MODE_FIXED, until setSpanMode is called.
     */
    private int mSpanMode;

    /**
     * Uses one edge flag for both axes; the float spacings are rounded to the nearest pixel.
     */
    public static GridSpacingItemDecoration create(float spacing, float verticalSpacing, boolean includeEdge) {
        return create(spacing, verticalSpacing, includeEdge, includeEdge);
    }

    public static GridSpacingItemDecoration create(float spacing, float verticalSpacing,
                                                   boolean includeHorizontalEdge, boolean includeVerticalEdge) {
        return new GridSpacingItemDecoration(Math.round(spacing), Math.round(verticalSpacing), includeHorizontalEdge, includeVerticalEdge);
    }

    /**
     * 根据index和spanCount计算左右的边距分配
     *
     * @param outRect           输出参数
     * @param index             item在横向分配的spanCount中的位置
     * @param spanCount         横向spanCount的数量
     * @param spacing           间距
     * @param minusOffsetStart  从左右两侧减去的偏移
     * @param includeHorizontal 是否包含边距
     */
    public static void computeHorizontalOffsets(Rect outRect, int index, int spanCount,
                                                int spacing, int minusOffsetStart, boolean includeHorizontal) {
        // 总共减去的偏移
        int minusTotalHorizontalSpacing = 2 * minusOffsetStart;

        // 每个item的水平间距之和
        int totalHorizontalSpacing = spacing * (spanCount + (includeHorizontal ? 1 : -1)) / spanCount - minusTotalHorizontalSpacing;
        // 左边间距
        outRect.left = (includeHorizontal ? spacing - minusOffsetStart : -minusOffsetStart) + index * (spacing - minusTotalHorizontalSpacing - totalHorizontalSpacing);
        // 右边间距
        outRect.right = totalHorizontalSpacing - outRect.left;
    }

    /**
     * Both offsets start at -minusOffsetStart. With edges, the first row adds spacing on top and
     * every row adds it at the bottom, so rows are one spacing apart. Without edges, only rows
     * below the first add spacing on top. Example: spacing 16 without edges gives tops of 0, 16,
     * 16 and so on.
     */
    public static void computeVerticalOffsets(Rect outRect, boolean isFirstRow,
                                              int spacing, int minusOffsetStart, boolean includeVertical) {
        outRect.top = outRect.bottom = -minusOffsetStart;

        if (includeVertical) {
            if (isFirstRow) {
                outRect.top += spacing;
            }
            // 包含边距时, 每一行的底部都加上spacing
            outRect.bottom += spacing;
        } else if (!isFirstRow) {
            outRect.top += spacing;
        }
    }

    /**
     * Older split with the same edge rules. Example: spacing 30, 3 spans, with edges: index 0 gets
     * 30/10 and index 1 gets 20/20.
     */
    @Deprecated
    public static void getItemHorizontalOffsets(Rect outRect, int index, int spanCount, int spacing, boolean includeEdge) {
        if (includeEdge) {
            outRect.left = spacing - index * spacing / spanCount;
            outRect.right = (index + 1) * spacing / spanCount;
        } else {
            outRect.left = index * spacing / spanCount;
            outRect.right = spacing - (index + 1) * spacing / spanCount;
        }
    }

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing, boolean includeHorizontalEdge, boolean includeVerticalEdge) {
        mHorizontalSpacing = horizontalSpacing;
        mVerticalSpacing = verticalSpacing;
        mIncludeHorizontalEdge = includeHorizontalEdge;
        mIncludeVerticalEdge = includeVerticalEdge;
    }

    /**
     * Any value other than MODE_FIXED or MODE_FIXED_OR_SINGLE_LINE follows the MODE_COMPLEX path.
     */
    public GridSpacingItemDecoration setSpanMode(int spanMode) {
        mSpanMode = spanMode;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 实际的列数
        int itemSpanCount;
        // item在itemSpanCount列中的位置
        int itemSpanIndex;
        // item是否在第一行
        boolean isFirstRow;

        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        // parent.getChildLayoutPosition(view) 与 adapterPosition可能不同
        int layoutPosition = parent.getChildLayoutPosition(view);
        // The span lookups below need an adapter position, which can be NO_POSITION while the
        // adapter's data is changing.
        int adapterPosition = parent.getChildAdapterPosition(view);

        // Assumes every item spans one column. Example: span 3, position 7 gives column 1 in row
        // 2.
        if (mSpanMode == MODE_FIXED) {
            itemSpanCount = spanCount;
            itemSpanIndex = layoutPosition % spanCount;
            isFirstRow = layoutPosition / spanCount == 0;
        } else {
            if (adapterPosition == RecyclerView.NO_POSITION) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                // The layout position is reused only if it is in range and the adapter reports the
                // same view type for it as the view has. Otherwise the method returns and leaves
                // outRect untouched.
                if (layoutPosition < 0 || layoutPosition >= adapter.getItemCount() ||
                        layoutManager.getItemViewType(view) != adapter.getItemViewType(layoutPosition)) {
                    LOG.w("adapterPosition=-1, 跳过计算getItemOffsets");
                    return;
                }

                // layoutPosition对应的type与view相同时, 使用layoutPosition代替
                LOG.w("adapterPosition=-1, 用layoutPosition(%s)可以从adapter中取到和view相同的type, 使用layoutPosition作为position", layoutPosition);
                adapterPosition = layoutPosition;
            }

            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            // An item is in the first row only if its position is below spanCount and the lookup
            // puts it in span group 0.
            isFirstRow = adapterPosition < spanCount && spanSizeLookup.getSpanGroupIndex(adapterPosition, spanCount) == 0;
            // sizeSum: 当前行中参与计算的item的spanSize之和
            int sizeSum = spanSizeLookup.getSpanSize(adapterPosition);

            // MODE_COMPLEX: finds the item's row neighbours by their span indexes.
            if (mSpanMode != MODE_FIXED_OR_SINGLE_LINE) {
                int spanIndex = spanSizeLookup.getSpanIndex(adapterPosition, spanCount);

                // 向前查找同一行中的item, spanIndex不再递减时说明已进入上一行
                int brokenStart = adapterPosition - 1;
                int brokenNext = spanIndex;
                itemSpanIndex = 0;
                // Walks backward while span indexes keep strictly falling. The first index that is
                // not smaller belongs to the previous row. Each neighbour found moves this item
                // one column to the right.
                while (brokenStart >= 0) {
                    int nextIndex = spanSizeLookup.getSpanIndex(brokenStart, spanCount);
                    if (nextIndex >= brokenNext) {
                        break;
                    }

                    sizeSum += spanSizeLookup.getSpanSize(brokenStart);
                    itemSpanIndex++;

                    // 依次递减
                    brokenStart--;
                    brokenNext = nextIndex;
                }
                // 包含自身, 总数+1
                itemSpanCount = itemSpanIndex + 1;

                // 向后查找同一行中的item, spanIndex不再递增时说明已进入下一行
                int brokenEnd = adapterPosition + 1;
                // Walks forward while span indexes keep strictly rising, adding each neighbour's
                // span size and counting it as a column.
                while (brokenEnd < layoutManager.getItemCount()) {
                    int nextIndex = spanSizeLookup.getSpanIndex(brokenEnd, spanCount);
                    if (nextIndex <= spanIndex) {
                        break;
                    }
                    sizeSum += spanSizeLookup.getSpanSize(brokenEnd);
                    itemSpanCount++;

                    brokenEnd++;
                    spanIndex = nextIndex;
                }

                // 行未填满时, 剩余的每个span按一列计算
                if (sizeSum < spanCount) {
                    // Each unused span counts as an empty column, so spacing matches that of full
                    // rows. Example: span 4 with items of size 2 and 1 gives a sizeSum of 3, so
                    // the count becomes 4-3+2=3.
                    itemSpanCount = spanCount - sizeSum + itemSpanCount;
                }
            } else if (sizeSum == spanCount) {
                // 整行独占
                itemSpanIndex = 0;
                // A full-width item is treated as a one-column row: with edges it gets spacing on
                // both sides, and without edges it gets none.
                itemSpanCount = 1;
            } else {
                // The remaining items use their span index as the column among spanCount columns.
                itemSpanIndex = spanSizeLookup.getSpanIndex(adapterPosition, spanCount);
                itemSpanCount = spanCount;
            }
        }

        if (mHorizontalSpacing != 0) {
            // Example: spacing 30, 3 columns, with edges: each item totals 30*4/3=40, and
            // left/right come out as 30/10, 20/20 and 10/30, so every gap is 30. Without edges the
            // total is 20, giving 0/20, 10/10 and 20/0.
            computeHorizontalOffsets(outRect, itemSpanIndex, itemSpanCount, mHorizontalSpacing, 0, mIncludeHorizontalEdge);
        }

        if (mVerticalSpacing != 0) {
            computeVerticalOffsets(outRect, isFirstRow, mVerticalSpacing, 0, mIncludeVerticalEdge);
        }
    }
}
