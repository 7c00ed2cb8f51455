/*
 * Contract for list-backed adapters: a source list, optional per-item type info through MultiType,
 * and a lifecycle owner for the bindings they create.
 */
package cn.selrora.widget.adapter;

import androidx.databinding.ObservableList;
import androidx.lifecycle.LifecycleOwner;

import cn.selrora.widget.recycle.MultiType;

import java.util.List;

public interface BindingAdapter<T> {
    void setItems(List<T> items);
    void setMultiType(MultiType<T> multiType);
    void setLifecycleOwner(LifecycleOwner lifecycleOwner);

    /**
     * Hooks the concrete widget adapter supplies so that list changes can trigger a refresh.
     */
    interface Adapter<T> {
        void notifyDataSetChanged();
        ObservableList.OnListChangedCallback<ObservableList<T>> getOnListChangedCallback();
    }
}
