/*
 * List-change callback that refreshes an adapter on onChanged while holding it only weakly, so a
 * registered list does not keep the adapter alive.
 */
package cn.selrora.widget.adapter;

import androidx.databinding.ObservableList;

import cn.selrora.databinding.SimpleOnListChangedCallback;

import java.lang.ref.WeakReference;

public class WeakReferenceAdapterOnListChangedCallback<T> extends SimpleOnListChangedCallback<ObservableList<T>> {
    private WeakReference<BindingAdapter.Adapter<T>> mAdapterRef;
    public WeakReferenceAdapterOnListChangedCallback(BindingAdapter.Adapter<T> adapter) {
        mAdapterRef = new WeakReference<>(adapter);
    }

    @Override
    public void onChanged(ObservableList<T> sender) {
        BindingAdapter.Adapter<T> adapter = mAdapterRef.get();
        // The adapter has already been collected, so the event is dropped.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }
}
