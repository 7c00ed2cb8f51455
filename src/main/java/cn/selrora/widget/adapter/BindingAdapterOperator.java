/*
 * Lets generic code fetch, install and create binding adapters on either a RecyclerView or a
 * ViewPager through one interface, with one shared instance per widget type.
 */
package cn.selrora.widget.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.selrora.widget.pager.BindingPagerAdapter;
import cn.selrora.widget.recycle.BindingRecycleAdapter;

public interface BindingAdapterOperator<V extends View> {
    BindingAdapter getAdapter(V view);
    void setAdapter(V view, BindingAdapter adapter);
    BindingAdapter createAdapter(int layout);

    class RecyclerBindingAdapterOperator implements BindingAdapterOperator<RecyclerView> {
        public static final RecyclerBindingAdapterOperator INSTANCE = new RecyclerBindingAdapterOperator();

        @Override
        public BindingAdapter getAdapter(RecyclerView view) {
            // If the widget's adapter is not a BindingAdapter this cast throws ClassCastException;
            // null passes through.
            return (BindingAdapter) view.getAdapter();
        }

        @Override
        public void setAdapter(RecyclerView view, BindingAdapter adapter) {
            // The adapter must also be a RecyclerView.Adapter, or the cast fails.
            view.setAdapter((RecyclerView.Adapter) adapter);
        }

        @Override
        public BindingAdapter createAdapter(int layout) {
            // Builds a BindingRecycleAdapter from the item layout id.
            return new BindingRecycleAdapter(layout);
        }
    }

    class PagerBindingAdapterOperator implements BindingAdapterOperator<ViewPager> {
        public static final PagerBindingAdapterOperator INSTANCE = new PagerBindingAdapterOperator();

        @Override
        public BindingAdapter getAdapter(ViewPager view) {
            return (BindingAdapter) view.getAdapter();
        }

        @Override
        public void setAdapter(ViewPager view, BindingAdapter adapter) {
            // Same rule for pagers: the adapter must also extend PagerAdapter.
            view.setAdapter((PagerAdapter) adapter);
        }

        @Override
        public BindingAdapter createAdapter(int layout) {
            return new BindingPagerAdapter(layout);
        }
    }
}
