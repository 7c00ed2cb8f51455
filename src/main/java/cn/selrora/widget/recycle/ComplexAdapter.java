/*
 * Base RecyclerView adapter that wraps a subclass's items with an optional header view at adapter
 * position 0 and an optional footer view at the last position. Its RecyclerView-facing methods are
 * final. They reserve view types and ids for the header and footer, and turn adapter positions
 * into item positions (minus the header count) before calling the Impl methods that subclasses
 * supply. When an item holder is created, it installs click and long-click handlers that pass item
 * positions to an optional ChoiceModeManager and to the listeners. On each bind it applies the
 * manager's check state. The attached RecyclerView is kept in mRecyclerView for subclasses.
 */
package cn.selrora.widget.recycle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selrora.log.L;
import cn.selrora.log.Logger;

public abstract class ComplexAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger logger = L.withTag("ComplexAdapter");

    public static final int VIEW_TYPE_DEFAULT = 0;
    /**
     * Reserved view types. If getItemViewTypeImpl returned one of these, those items would be
     * created as header or footer holders.
     */
    private static final int HEADER_TYPE = 1991;
    private static final int FOOTER_TYPE = 1992;

    /**
     * The header and footer ids sit at the two ends of the long range.
     */
    private static final long HEADER_ID = Long.MIN_VALUE;
    private static final long FOOTER_ID = Long.MAX_VALUE;

    /**
     * Set between onAttachedToRecyclerView and onDetachedFromRecyclerView, and null otherwise.
     */
    protected RecyclerView mRecyclerView;
    private ChoiceModeManager mChoiceModeManager;

    private View mHeaderView;
    private View mFooterView;

    private View.OnClickListener mOnClickListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        if (mFooterView == footerView) {
            return;
        }
        if (mFooterView == null) {
            // mFooterView is still null here, so getItemCount() excludes the footer and equals the
            // new footer's position.
            notifyItemInserted(getItemCount());
        } else {
            // the footer is still attached here, so it sits at the last position
            notifyItemRemoved(getItemCount() - 1);
            if (footerView != null) {
                // getItemCount() still counts the old footer, so count - 1 is its slot, which the
                // new footer reuses.
                notifyItemInserted(getItemCount() - 1);
            }
        }
        mFooterView = footerView;

    }

    public void setHeaderView(View headerView) {
        if (mHeaderView == headerView) {
            return;
        }
        if (mHeaderView == null) {
            notifyItemInserted(0);
        } else {
            // Notifications are sent before mHeaderView changes, because position 0 is the
            // header's slot in both the old and new states.
            notifyItemRemoved(0);
            if (headerView != null) {
                notifyItemInserted(0);
            }
        }
        mHeaderView = headerView;
    }

    public ChoiceModeManager getChoiceModeManager() {
        return mChoiceModeManager;
    }

    public void setChoiceModeManager(ChoiceModeManager choiceModeManager) {
        if (mChoiceModeManager == choiceModeManager) {
            return;
        }
        mChoiceModeManager = choiceModeManager;
        if (choiceModeManager != null) {
            // Lets the manager send its notifications to this adapter.
            choiceModeManager.setAdapter(this);
        }
        // Rebinds all rows so their check state matches the new manager, or clears it when the
        // manager is null.
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    private void bindClickListener(final VH holder) {
        // Checked when the holder is created, so only holders created after a manager or item
        // click listener is set get this handler.
        if (mChoiceModeManager != null || mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than captured at creation, because a holder is
                    // rebound to different positions.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        logger.w("onClick(), adapter_position == NO_POSITION");
                        return;
                    }
                    // getItemId takes the adapter position, while the manager and listener receive
                    // the item position.
                    long itemId = getItemId(adapterPosition);
                    if (mChoiceModeManager != null) {
                        mChoiceModeManager.onItemClick(ComplexAdapter.this, holder, adapterPosition - getHeaderCount(), itemId);
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(ComplexAdapter.this, holder, adapterPosition - getHeaderCount(), itemId);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Checked again because the listener may have been cleared after the holder
                    // was created. Returning false leaves the long press unconsumed.
                    if (mOnItemLongClickListener == null) {
                        return false;
                    }
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    return mOnItemLongClickListener.onItemLongClick(ComplexAdapter.this, holder, adapterPosition - getHeaderCount(), getItemId(adapterPosition));
                }
            });
        }
    }

    public int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Deprecated
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_TYPE:
                // The header and footer holders wrap the stored views directly.
                return new RecyclerView.ViewHolder(mHeaderView) {};
            case FOOTER_TYPE:
                return new RecyclerView.ViewHolder(mFooterView) {};
        }
        // Click handlers are attached once per holder here, not on each bind.
        VH vh = onCreateViewHolderImpl(parent, viewType);
        bindClickListener(vh);
        return vh;
    }

    public abstract VH onCreateViewHolderImpl(ViewGroup parent, int viewType);

    @Deprecated
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The header and footer have no data to bind.
        if (viewType == HEADER_TYPE || viewType == FOOTER_TYPE) {
            return;
        }
        // Applied on every bind, so a recycled view never keeps its previous row's state. Without
        // a manager, every item is shown unchecked.
        ChoiceModeManager.bindItemCheckState(holder.itemView,
                mChoiceModeManager != null &&
                        mChoiceModeManager.isItemChecked(position - getHeaderCount())
        );
        onBindViewHolderImpl((VH) holder, position - getHeaderCount());
    }

    public abstract void onBindViewHolderImpl(VH holder, int position);

    @Deprecated
    @Override
    public final int getItemViewType(int position) {
        // Header and footer are tested first. For example, 3 items plus both views give 5 rows: 0
        // is the header, 4 is the footer, and 2 maps to item 1.
        if (mHeaderView != null && position == 0) {
            return HEADER_TYPE;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return FOOTER_TYPE;
        }
        return getItemViewTypeImpl(position - getHeaderCount());
    }

    public int getItemViewTypeImpl(int position) {
        return VIEW_TYPE_DEFAULT;
    }

    @Deprecated
    @Override
    public final int getItemCount() {
        int itemCount = getItemCountImpl();
        if (mHeaderView != null) {
            itemCount++;
        }
        if (mFooterView != null) {
            itemCount++;
        }
        return itemCount;
    }

    public abstract int getItemCountImpl();

    @Deprecated
    @Override
    public final long getItemId(int position) {
        switch (getItemViewType(position)) {
            case HEADER_TYPE:
                return HEADER_ID;
            case FOOTER_TYPE:
                return FOOTER_ID;
            default:
                // The header is subtracted before calling the subclass, so its ids are indexed by
                // item position.
                return getItemIdImpl(position - getHeaderCount());
        }
    }

    public long getItemIdImpl(int position) {
        // Without an override, every item reports AdapterView.INVALID_ROW_ID.
        return AdapterView.INVALID_ROW_ID;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    public interface OnItemClickListener {
        void onItemClick(ComplexAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(ComplexAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, long id);
    }
}
