/*
 * Binding adapters that attach item lists, layout managers and item decorations to a RecyclerView
 * or ViewPager. Both setAdapter overloads go through setAdapterImpl, each passing an operator
 * singleton that reads, creates and installs the adapter for its kind of view, so the reuse rules
 * are shared. Decorations are kept in a view tag through ListenerUtil, so a new bound value
 * replaces the earlier decoration instead of stacking on it, and the two tag ids let two
 * decorations coexist.
 */
package cn.selrora.databinding;

import android.view.View;

import androidx.databinding.adapters.ListenerUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.selrora.widget.adapter.BindingAdapter;
import cn.selrora.widget.adapter.BindingAdapterOperator;
import cn.selrora.widget.pager.BindingPagerAdapter;
import cn.selrora.widget.recycle.BindingRecycleAdapter;
import cn.selrora.widget.recycle.LayoutManagers;
import cn.selrora.widget.recycle.MultiType;
import cn.selrora.widget.recycle.VmMultiType;

import com.valtetor.printer.R;

import java.util.List;

public class AdapterViewBindingAdapters {

    public static <T> void setAdapter(RecyclerView recyclerView, List<T> items, MultiType<T> multiType,
                                      BindingRecycleAdapter<T> adapter, LifecycleOwner lifecycleOwner,
                                      int itemLayoutId,
                                      Object itemPresenter) {
        setAdapterImpl(recyclerView, BindingAdapterOperator.RecyclerBindingAdapterOperator.INSTANCE, items,
                multiType, adapter, lifecycleOwner, itemLayoutId, itemPresenter);
    }

    public static <T> void setAdapter(ViewPager pager, List<T> items, MultiType<T> multiType,
                                      BindingPagerAdapter<T> adapter, LifecycleOwner lifecycleOwner,
                                      int itemLayoutId,
                                      Object itemPresenter) {
        setAdapterImpl(pager, BindingAdapterOperator.PagerBindingAdapterOperator.INSTANCE, items,
                multiType, adapter, lifecycleOwner, itemLayoutId, itemPresenter);
    }

    private static <T> void setAdapterImpl(View adapterView, BindingAdapterOperator adapterOperator, List<T> items,
                                           MultiType<T> multiType, BindingAdapter<T> adapter,
                                           LifecycleOwner lifecycleOwner, int itemLayoutId,
                                           Object itemPresenter) {
        // The adapter already on the view decides reuse. An explicit adapter argument wins, then
        // the installed one, and only when neither exists is a new one built from itemLayoutId.
        BindingAdapter oldAdapter = adapterOperator.getAdapter(adapterView);

        if (adapter == null) {
            if (oldAdapter != null) {
                adapter = oldAdapter;
            } else {
                adapter = adapterOperator.createAdapter(itemLayoutId);
            }
        }

        // Items, MultiType and owner are pushed on every call, even to a reused adapter, so a
        // rebind refreshes the data without swapping adapters.
        adapter.setItems(items);
        // A presenter without a MultiType gets a VmMultiType built from itemLayoutId; when both
        // are null, null is passed on as the MultiType.
        if (multiType == null && itemPresenter != null) {
            multiType = new VmMultiType<>(itemLayoutId, itemPresenter);
        }
        adapter.setMultiType(multiType);
        adapter.setLifecycleOwner(lifecycleOwner);

        // The adapter is installed only when the instance changed, so a reused adapter is not set
        // on the view again.
        if (adapter != oldAdapter) {
            adapterOperator.setAdapter(adapterView, adapter);
        }
    }

    /**
     * The factory is called with the RecyclerView itself and must be non-null.
     */
    public static void setLayoutManager(RecyclerView recyclerView, LayoutManagers.LayoutManagerFactory factory) {
        recyclerView.setLayoutManager(factory.create(recyclerView));
    }

    public static void setItemDecoration(RecyclerView recyclerView, RecyclerView.ItemDecoration itemDecoration) {
        setItemDecorationImpl(recyclerView, itemDecoration, R.id.recycler_view_item_decoration);
    }

    public static void setItemDecoration2(RecyclerView recyclerView, RecyclerView.ItemDecoration itemDecoration) {
        setItemDecorationImpl(recyclerView, itemDecoration, R.id.recycler_view_item_decoration_2);
    }

    private static void setItemDecorationImpl(RecyclerView recyclerView, RecyclerView.ItemDecoration itemDecoration, int listenerId) {
        // trackListener stores the new decoration under listenerId and returns the previous one. A
        // null decoration therefore removes the old one and leaves none.
        RecyclerView.ItemDecoration old = ListenerUtil.trackListener(recyclerView, itemDecoration, listenerId);
        if (old != null) {
            recyclerView.removeItemDecoration(old);
        }

        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }
}
