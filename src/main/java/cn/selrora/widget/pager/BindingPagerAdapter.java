/*
 * Shows a list as ViewPager pages, one data-binding layout per page, with list storage, view
 * types, lifecycle owner and the binding itself handed to BindingAdapterImpl. instantiateItem
 * inflates and binds a page, then returns the page's root view as the pager's key object. It also
 * tags that root with the item it shows, so getItemPosition can later find the item again by
 * identity in the current list. The pager can then keep, move or drop pages after the list
 * changes. List change events reach this adapter through the callback object returned by
 * getOnListChangedCallback.
 */
package cn.selrora.widget.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;

import cn.selrora.databinding.SimpleOnListChangedCallback;
import cn.selrora.widget.adapter.BindingAdapter;
import cn.selrora.widget.adapter.BindingAdapterImpl;
import cn.selrora.widget.adapter.WeakReferenceAdapterOnListChangedCallback;
import cn.selrora.widget.recycle.MultiType;

import com.valtetor.printer.R;

import java.util.List;

/**
 * 根据{@link ObservableList}自动更新的{@link PagerAdapter}
 */
public class BindingPagerAdapter<T> extends PagerAdapter implements BindingAdapter<T>, BindingAdapter.Adapter<T> {

    private BindingAdapterImpl<T> mImpl;

    /**
     * Built once for each adapter, so every caller gets the same instance and can unregister it
     * later with that same reference.
     */
    private final SimpleOnListChangedCallback<ObservableList<T>> mOnListChangedCallback =
        new WeakReferenceAdapterOnListChangedCallback<>(this);

    public BindingPagerAdapter(int itemLayoutId) {
        mImpl = new BindingAdapterImpl<T>(this, itemLayoutId);
    }

    @Override
    public int getCount() {
        return mImpl.getItemCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their root views, because instantiateItem returns binding.getRoot(),
        // so identity is enough here.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewDataBinding binding = mImpl.onCreateBinding(container, mImpl.getItemViewType(position));
        mImpl.onBindBinding(binding, position);
        container.addView(binding.getRoot());
        // Records which item the page shows, so getItemPosition can still locate it after the list
        // is reordered or replaced.
        binding.getRoot().setTag(R.id.adapter_item, mImpl.getItem(position));
        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view that instantiateItem returned and added to the container.
        container.removeView(((View) object));
    }

    @Override
    public int getItemPosition(Object object) {
        Object item = ((View) object).getTag(R.id.adapter_item);

        List<T> list = mImpl.getItems();
        for (int i = 0; i < list.size(); i++) {
            // Compared with == rather than equals, so an equal but distinct object put in the
            // item's place counts as a different item.
            if (item == list.get(i)) {
                return i;
            }
        }
        // Returned when the tagged item is no longer in the list, for example after it was
        // removed. ViewPager then destroys that page.
        return POSITION_NONE;
    }

    @Override
    public ObservableList.OnListChangedCallback<ObservableList<T>> getOnListChangedCallback() {
        return mOnListChangedCallback;
    }

    @Override
    public void setItems(List<T> items) {
        mImpl.setItems(items);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        mImpl.setLifecycleOwner(owner);
    }

    @Override
    public void setMultiType(MultiType<T> multiType) {
        mImpl.setMultiType(multiType);
    }
}
