/*
 * Binding adapters for ViewPager: a page-change listener attribute, two-way binding of the current
 * item, and optional animated switching. Each listener is stored under its own tag id through
 * ListenerUtil. Replacing one removes only the listener it replaces, so the bound listener and the
 * inverse-binding listener can be attached at once.
 */
package cn.selrora.databinding;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.ListenerUtil;
import androidx.viewpager.widget.ViewPager;

import com.valtetor.printer.R;

public class ViewPagerBindingAdapter {

    @BindingAdapter("android:onPageChangeListener")
    public static void setOnPageChangeListener(@NonNull ViewPager view, @Nullable ViewPager.OnPageChangeListener listener) {
        setOnPageChangeListenerImpl(view, R.id.viewpager_page_change_listener, listener);
    }

    public static void setOnPageChangeListenerImpl(@NonNull ViewPager view, @IdRes int listenerTag,
                                                    @Nullable ViewPager.OnPageChangeListener listener) {
        // trackListener swaps the stored listener and returns the previous one. Passing null thus
        // detaches the old listener and attaches none.
        ViewPager.OnPageChangeListener old = ListenerUtil.trackListener(view, listener, listenerTag);
        if (old != null) {
            view.removeOnPageChangeListener(old);
        }
        if (listener != null) {
            view.addOnPageChangeListener(listener);
        }
    }

    /**
     * Both attributes use the default requireAll, so this adapter runs only when both are bound.
     */
    @BindingAdapter(value = {"android:currentItem",
            "currentItemAnimate"})
    public static void setCurrentItem(ViewPager pager, int currentItem, @Nullable Boolean animate) {
        // Skipping the page already shown breaks the two-way loop. Selecting a page fires the
        // inverse listener, which writes the value back and calls here again with the same item.
        if (pager.getCurrentItem() == currentItem) {
            return;
        }
        // A null animate uses the single-argument setCurrentItem and its default scrolling.
        if (animate == null) {
            pager.setCurrentItem(currentItem);
        } else {
            pager.setCurrentItem(currentItem, animate);
        }

    }

    @BindingAdapter("android:currentItemAttrChanged")
    public static void setCurrentItemAttrChanged(@NonNull ViewPager view,
                                                 @Nullable final InverseBindingListener attrChanged) {
        ViewPager.SimpleOnPageChangeListener listener = null;
        // With no inverse listener, null is passed on, which removes any earlier one under this
        // tag.
        if (attrChanged != null) {
            listener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    attrChanged.onChange();
                }
            };
        }
        setOnPageChangeListenerImpl(view, R.id.viewpager_page_current_item_attr_changed_listener, listener);
    }
}
