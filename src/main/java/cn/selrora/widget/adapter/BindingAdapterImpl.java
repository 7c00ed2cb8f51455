/*
 * Item-to-binding logic driven by a widget adapter that implements Adapter. It holds the item list
 * and picks a layout and binding variable per item, either from a MultiType or from one fixed
 * layout. It inflates data-binding views with the optional lifecycle owner and fills them with
 * items. List changes reach the owning adapter through notifyDataSetChanged, called directly by
 * setItems and replaceAll or through the callback attached to an ObservableList.
 */
package cn.selrora.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.selrora.widget.recycle.MultiType;

import java.util.Collections;
import java.util.List;

public class BindingAdapterImpl<T> implements BindingAdapter<T> {
    private Adapter<T> mAdapter;
    private int mItemLayoutId;
    private MultiType<T> mMultiType;
    /**
     * Starts as the immutable empty list, so replaceAll with any items before a setItems call
     * throws UnsupportedOperationException.
     */
    private List<T> mItems = Collections.emptyList();
    /**
     * Set by the first onCreateBinding; from then on setLifecycleOwner refuses a different owner.
     */
    private boolean isOnCreateBindingInvoked = false;
    private LifecycleOwner mLifecycleOwner;

    public BindingAdapterImpl(Adapter<T> adapter, int itemLayoutId) {
        mAdapter = adapter;
        mItemLayoutId = itemLayoutId;
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public void setItems(List<T> items) {
        if (items == null) {
            items = Collections.emptyList();
        }
        // Same reference: nothing to rewire or refresh.
        if (mItems == items) {
            return;
        }
        // The callback is fetched again for removal, so getOnListChangedCallback must return the
        // same instance each time or the old list keeps notifying.
        if (mItems instanceof ObservableList) {
            ((ObservableList) mItems).removeOnListChangedCallback(mAdapter.getOnListChangedCallback());
        }
        if (items instanceof  ObservableList) {
            ((ObservableList) items).addOnListChangedCallback(mAdapter.getOnListChangedCallback());
        }

        mItems = items;
        mAdapter.notifyDataSetChanged();
    }

    public int getItemCount() {
        return mItems.size();
    }

    public void replaceAll(List<T> items) {
        // Edits the current list in place, which is the caller's list given to setItems; if that
        // list is observable, its callback fires as well.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
    }


    public ViewDataBinding onCreateBinding(ViewGroup parent, int viewType) {
        isOnCreateBindingInvoked = true;
        Context context = parent.getContext();

        int layout = mItemLayoutId;
        if (mMultiType != null) {
            layout = mMultiType.getLayoutId(viewType);
        }
        ViewDataBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(context), layout, parent, false);


        // DataBindingUtil.inflate yields null when the layout's root is not <layout>, which is
        // what this exception reports.
        if (binding == null) {
            throw new IllegalStateException(String.format("xml(%s)的根标签一定要是<layout>",
                    context.getResources().getResourceName(layout)));
        }

        if (mLifecycleOwner != null) {
            binding.setLifecycleOwner(mLifecycleOwner);
        }

        return binding;
    }

    public void onBindBinding(ViewDataBinding binding, int position) {
        T item = mItems.get(position);

        if (mMultiType != null) {
            // The type is recomputed from the list and position rather than taken from the
            // binding's view type.
            int itemType = mMultiType.getItemType(mItems, position);
            int variableId = mMultiType.getVariableId(itemType);
            // This type binds nothing, so pending bindings are not executed either.
            if (variableId == MultiType.VAR_ID_NONE) {
                return;
            }
            binding.setVariable(variableId, item);

            SparseArray<Object> extraVariables = mMultiType.getExtraVariables(itemType);
            if (extraVariables != null) {
                for (int i = 0; i < extraVariables.size(); i++) {
                    int key = extraVariables.keyAt(i);
                    Object value = extraVariables.valueAt(i);
                    // Extra keys equal to VAR_ID_NONE are skipped.
                    if (key != MultiType.VAR_ID_NONE) {
                        binding.setVariable(key, value);
                    }
                }
            }

        }
        else {
            // 默认的item变量id
            binding.setVariable(10, item);
        }
        // Applies the bound values now instead of on the next frame, so a reused view shows its
        // new item at once.
        binding.executePendingBindings();
    }

    public int getItemViewType(int position) {
        if (mMultiType != null) {
            return mMultiType.getItemType(mItems, position);
        }

        // Without a MultiType every item shares view type 0 and the single item layout.
        return 0;
    }

    @Override
    public void setMultiType(MultiType<T> multiType) {
        mMultiType = multiType;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Setting the same owner again is always allowed, even after bindings exist.
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        // Bindings already created keep the old owner, so any change after that is rejected.
        if (isOnCreateBindingInvoked) {
            throw new IllegalStateException("setLifecycleOwner()一定要在onCreateBinding第一次调用前设置");
        }
        mLifecycleOwner = lifecycleOwner;
    }
}
