/*
 * Fills a plain ViewGroup with one data-bound child per list item, inflating the item layout for
 * each and binding the item plus a shared view model. The List overload rebuilds every child on
 * each binding change. The ObservableList overload also registers an ItemsChangeListener kept in a
 * view tag, which applies inserts, removals, moves and changes to the children one range at a
 * time. Child i is taken to be the view for item i, so the group's children must come only from
 * this code.
 */
package cn.selrora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ListenerUtil;
import androidx.lifecycle.LifecycleOwner;

import com.valtetor.printer.R;
import com.valtetor.util.ResourceId;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class ViewGroupBindingAdapter {

    private static <T> void resetItems(@NonNull ViewGroup viewGroup, @LayoutRes int itemLayoutId,
                                       @Nullable List<T> items, @Nullable Object itemVm,
                                       @Nullable LifecycleOwner owner) {
        // Every call starts from an empty group. Null items or an invalid layout id leave it
        // empty.
        viewGroup.removeAllViews();
        if (items != null && ResourceId.isValid(itemLayoutId)) {
            for (T item : items) {
                // Inflating with attach set to true appends each child, so children follow list
                // order.
                ViewDataBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                        itemLayoutId, viewGroup, true);
                // Variable ids 10 (item) and 23 (view model) are also set by the listener below,
                // so these ids must stay in step across all places.
                dataBinding.setVariable(10, item);
                dataBinding.setVariable(23, itemVm);
                dataBinding.setLifecycleOwner(owner);
            }
        }
    }

    @BindingAdapter(value = {"items_layout_id", "items", "items_vm", "items_lifecycle_owner"},
            requireAll = false)
    public static <T> void setItems(@NonNull ViewGroup view, int oldItemLayoutId,
                                    @Nullable List<T> oldItems,
                                    @Nullable Object oldItemVm,
                                    @Nullable LifecycleOwner oldOwner,
                                    @LayoutRes int itemLayoutId,
                                    @Nullable List<T> items,
                                    @Nullable Object itemVm,
                                    @Nullable LifecycleOwner owner) {
        // The old values are ignored and every change triggers a full rebuild.
        resetItems(view, itemLayoutId, items, itemVm, owner);
    }

    /**
     * Mirrors list changes onto the existing children instead of rebuilding, keeping child index
     * equal to list index.
     */
    private static class ItemsChangeListener<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {

        private ViewGroup mViewGroup;
        private final LayoutInflater mInflater;
        private int mItemLayoutId;
        private Object mVm;
        private LifecycleOwner mOwner;

        public ItemsChangeListener(ViewGroup viewGroup, int itemLayoutId, Object vm, LifecycleOwner owner) {
            mViewGroup = viewGroup;
            mVm = vm;
            mOwner = owner;
            mInflater = LayoutInflater.from(mViewGroup.getContext());
            mItemLayoutId = itemLayoutId;
        }

        /**
         * Only the layout id is updated on rebind. The view model and owner stay as captured at
         * construction.
         */
        public void setItemLayoutId(int itemLayoutId) {
            mItemLayoutId = itemLayoutId;
        }

        @Override
        public void onChanged(ObservableList<T> sender) {
            resetItems(mViewGroup, mItemLayoutId, sender, mVm, mOwner);
        }

        @Override
        public void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
            // Rebinds the item on the existing child. getBinding works only because every child
            // was inflated through DataBindingUtil.
            for (int i = positionStart; i < positionStart + itemCount; i++) {
                T item = sender.get(i);
                ViewDataBinding binding = DataBindingUtil.getBinding(mViewGroup.getChildAt(i));
                binding.setVariable(10, item);
            }
        }

        @Override
        public void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
            // Inflated with attach false so each view can be inserted at a chosen index. Going
            // backwards and always inserting at positionStart keeps order. For example, start 2
            // and count 3 inserts items 4, 3, 2 at index 2, leaving 2, 3, 4.
            for (int i = positionStart + itemCount - 1; i >= positionStart; i--) {
                ViewDataBinding dataBinding = DataBindingUtil.inflate(mInflater,
                        mItemLayoutId, mViewGroup, false);
                T item = sender.get(i);
                dataBinding.setVariable(10, item);
                dataBinding.setVariable(23, mVm);
                dataBinding.setLifecycleOwner(mOwner);
                mViewGroup.addView(dataBinding.getRoot(), positionStart);
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
            // Each pass takes the child currently at fromPosition. A forward move inserts it at
            // toPosition and a backward move at toPosition + i. For example, moving one item from
            // 1 to 3 in A B C D gives A C D B.
            for (int i = 0; i < itemCount; i++) {
                View fromView = mViewGroup.getChildAt(fromPosition);
                mViewGroup.removeViewAt(fromPosition);
                mViewGroup.addView(fromView, fromPosition <= toPosition ? toPosition : toPosition + i);
            }
        }

        @Override
        public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                // Removing at the same index each time works because later children shift down
                // after every removal.
                mViewGroup.removeViewAt(positionStart);
            }
        }
    }

    @BindingAdapter(value = {"items_layout_id", "items", "items_vm", "items_lifecycle_owner"},
            requireAll = false)
    public static <T> void setItems(@NonNull ViewGroup view, int oldItemLayoutId,
                                    @Nullable ObservableList<T> oldItems,
                                    @Nullable Object oldItemVm,
                                    @Nullable LifecycleOwner oldOwner,
                                    @LayoutRes int itemLayoutId,
                                    @Nullable ObservableList<T> items,
                                    @Nullable Object itemVM,
                                    @Nullable LifecycleOwner owner) {
        // Nothing happens unless the layout id or the list instance changed. A change only to the
        // view model or owner does not rebuild.
        if (oldItemLayoutId != itemLayoutId || oldItems != items) {
            // One listener per view is kept under the tag and reused when the bound list changes.
            ItemsChangeListener<T> listener = (ItemsChangeListener<T>) ListenerUtil.getListener(view,
                    R.id.binding_items_listener);
            // The listener leaves the old list only when the instance actually changed.
            if (oldItems != items && listener != null && oldItems != null) {
                oldItems.removeOnListChangedCallback(listener);
            }
            if (items != null) {
                if (listener == null) {
                    // Created once per view, capturing the view model and owner at that moment.
                    listener = new ItemsChangeListener<>(view, itemLayoutId, itemVM, owner);
                    ListenerUtil.trackListener(view, listener, R.id.binding_items_listener);
                } else {
                    listener.setItemLayoutId(itemLayoutId);
                }
                // Registration happens only for a new list, so a change of layout id alone does
                // not add the listener twice.
                if (oldItems != items) {
                    items.addOnListChangedCallback(listener);
                }
            }
            // The full rebuild after wiring syncs the children with the current list, since the
            // listener only reports later changes.
            resetItems(view, itemLayoutId, items, itemVM, owner);
        }
    }
}
