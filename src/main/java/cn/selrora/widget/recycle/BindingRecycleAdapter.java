/*
 * Shows list items through data-binding layouts in a RecyclerView. It extends ComplexAdapter,
 * which handles the header and footer slots, so the Impl methods here see only item positions.
 * Item storage, view types and binding are handed to BindingAdapterImpl. A nested callback turns
 * ObservableList change events into RecyclerView notifications shifted by the header count. With
 * rebind optimization on, a binding's own deferred rebind outside a layout pass is cancelled and
 * replaced by notifyItemChanged with a private marker payload. When that payload comes back,
 * onBindViewHolder only runs the pending bindings instead of binding the item from the list again.
 */
package cn.selrora.widget.recycle;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.OnRebindCallback;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cn.selrora.log.L;
import cn.selrora.log.Logger;
import cn.selrora.widget.adapter.BindingAdapter;
import cn.selrora.widget.adapter.BindingAdapterImpl;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 根据{@link ObservableList}自动更新的{@link RecyclerView.Adapter}
 */
public class BindingRecycleAdapter<T> extends ComplexAdapter<BindingViewHolder> implements BindingAdapter<T>, BindingAdapter.Adapter<T> {

    private static final Logger logger = L.EMPTY;

    /**
     * Marker payload, compared by identity. It means the change request came from a binding's own
     * rebind, not from the list. A fresh Object cannot equal any other payload.
     */
    private static final Object DATA_INVALIDATION = new Object();

    private BindingAdapterImpl<T> mImpl;

    /**
     * Holds this adapter only through a WeakReference, so a longer-lived list that keeps the
     * callback registered does not keep the adapter reachable.
     */
    private final ObservableList.OnListChangedCallback<ObservableList<T>> mOnListChangedCallback = new WeakReferenceOnListChangedCallback<T>(this);

    /**
     * When true, binding rebinds go through RecyclerView's item-change path (see
     * onCreateViewHolderImpl). When false, bindings update their views on their own schedule.
     */
    private boolean mRebindOptimize = true;

    public BindingRecycleAdapter() {
        this(0);
    }

    public BindingRecycleAdapter(int itemLayoutId) {
        mImpl = new BindingAdapterImpl<T>(this, itemLayoutId);
    }

    public boolean isRebindOptimize() {
        return mRebindOptimize;
    }

    public void setRebindOptimize(boolean rebindOptimize) {
        mRebindOptimize = rebindOptimize;
    }

    @Override
    public ObservableList.OnListChangedCallback<ObservableList<T>> getOnListChangedCallback() {
        return mOnListChangedCallback;
    }

    public void replaceAll(List<T> items) {
        mImpl.replaceAll(items);
    }

    /**
     * 获取原始的list对象，用于UI绑定处理
     * @deprecated 替换为
     * @see BindingRecycleAdapter#getItems()
     */
    @Deprecated
    public List<T> getList() {
        return getItems();
    }

    public List<T> getItems() {
        return mImpl.getItems();
    }

    /**
     * 重置一个数据对象, 注意该方法的实现并不会复制items本身, 而是直接使用
     * @deprecated 替换为{@link BindingRecycleAdapter#setItems(List)}
     */
    @Deprecated
    public void setList(List<T> items) {
        setItems(items);
    }

    /**
     * 重置一个数据对象, 注意该方法的实现并不会复制items本身, 而是直接使用
     */
    @Override
    public void setItems(List<T> items) {
        mImpl.setItems(items);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        mImpl.setLifecycleOwner(owner);
    }

    @Override
    public BindingViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        final ViewDataBinding binding = mImpl.onCreateBinding(parent, viewType);
        final BindingViewHolder holder = new BindingViewHolder(binding);
        // Under the data-binding contract, returning false from onPreBind cancels the pending
        // rebind, and onCanceled is then called.
        binding.addOnRebindCallback(new OnRebindCallback() {

            @Override
            public boolean onPreBind(ViewDataBinding binding) {
                // A rebind goes ahead only when optimization is off or the RecyclerView is
                // computing layout, for example while onBindViewHolder runs. In all other cases it
                // is cancelled.
                return !mRebindOptimize || (mRecyclerView != null && mRecyclerView.isComputingLayout());
            }

            @Override
            public void onCanceled(ViewDataBinding binding) {
                // In these cases onPreBind did not cancel the rebind, or there is no attached
                // RecyclerView to notify, so there is nothing to reschedule.
                if (!mRebindOptimize || mRecyclerView == null || mRecyclerView.isComputingLayout()) {
                    return;
                }
                final int adapterPosition = holder.getAdapterPosition();
                // A holder that is not bound, or has been removed pending layout, has no position
                // that could be notified.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Defers the rebind to RecyclerView's next layout pass. The marker payload tells
                // onBindViewHolder to run only the pending bindings.
                notifyItemChanged(adapterPosition, DATA_INVALIDATION);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Takes the short path only when every payload is the marker. A mix with other payloads,
        // or an empty list (a full bind), falls through.
        if (mRebindOptimize && isForDataBinding(payloads)) {
            // This runs inside the layout pass, so onPreBind lets these pending bindings execute.
            DataBindingUtil.getBinding(holder.itemView).executePendingBindings();
        } else {
            // RecyclerView's default forwards to the two-argument onBindViewHolder, which is
            // ComplexAdapter's. That version skips the header and footer, applies check state, and
            // calls onBindViewHolderImpl.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private boolean isForDataBinding(List<Object> payloads) {
        // No payloads means RecyclerView asked for a full bind.
        if (payloads == null || payloads.size() == 0) {
            return false;
        }
        for (int i = 0; i < payloads.size(); i++) {
            Object payload = payloads.get(i);
            if (payload != DATA_INVALIDATION) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolderImpl(BindingViewHolder holder, int position) {
        // ComplexAdapter has already subtracted the header, so position is an index into the item
        // list.
        mImpl.onBindBinding(holder.binding, position);
    }

    @Override
    public int getItemCountImpl() {
        return mImpl.getItemCount();
    }

    @Override
    public int getItemViewTypeImpl(int position) {
        return mImpl.getItemViewType(position);
    }

    @Override
    public void setMultiType(MultiType<T> multiType) {
        mImpl.setMultiType(multiType);
    }

    /**
     * A OnListChangedCallback that uses a weak reference to the Adapter. This ensures that holding
     * the callback does not hold the Adapter and activity, preventing a memory leak.
     */
    private static class WeakReferenceOnListChangedCallback<T>
            extends ObservableList.OnListChangedCallback<ObservableList<T>> {
        private WeakReference<BindingRecycleAdapter<T>> mAdapterRef;

        public WeakReferenceOnListChangedCallback(BindingRecycleAdapter<T> bindingRecyclerViewAdapter) {
            this.mAdapterRef = new WeakReference<BindingRecycleAdapter<T>>(bindingRecyclerViewAdapter);
        }

        @Override
        public void onChanged(ObservableList<T> sender) {
            // If the adapter has been collected, the event is ignored.
            BindingRecycleAdapter<T> adapter = mAdapterRef.get();
            if (adapter == null) {
                return;
            }
            // A whole-list change also rebinds the header and footer rows.
            adapter.notifyDataSetChanged();
            logger.i("onChanged");
        }

        @Override
        public void onItemRangeChanged(ObservableList<T> sender,
                                       int positionStart, int itemCount) {
            BindingRecycleAdapter<T> adapter = mAdapterRef.get();
            if (adapter == null) {
                return;
            }
            // List positions are shifted past the header. For example, list index 2 with a header
            // present is adapter position 3.
            adapter.notifyItemRangeChanged(positionStart + adapter.getHeaderCount(), itemCount);
            logger.i("onItemRangeChanged: %s %s", positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(ObservableList<T> sender,
                                        int positionStart, int itemCount) {
            BindingRecycleAdapter<T> adapter = mAdapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyItemRangeInserted(positionStart + adapter.getHeaderCount(), itemCount);
            logger.i("onItemRangeInserted: %s %s", positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(ObservableList<T> sender,
                                     int fromPosition, int toPosition, int itemCount) {
            BindingRecycleAdapter<T> adapter = mAdapterRef.get();
            if (adapter == null) {
                return;
            }
            for (int i = 0; i < itemCount; ++i) {
                // Moves are reported one item at a time. For example, moving 2 items from 0 to 5
                // with a header notifies 1→6 and then 2→7.
                adapter.notifyItemMoved(adapter.getHeaderCount() + fromPosition + i, adapter.getHeaderCount() + toPosition + i);
            }
            logger.i("onItemRangeMoved: %s => %s, %s", fromPosition, toPosition, itemCount);
        }

        @Override
        public void onItemRangeRemoved(ObservableList<T> sender,
                                       int positionStart, int itemCount) {
            BindingRecycleAdapter<T> adapter = mAdapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyItemRangeRemoved(positionStart + adapter.getHeaderCount(), itemCount);
            logger.i("onItemRangeRemoved: %s %s", positionStart, itemCount);
        }
    }
}
