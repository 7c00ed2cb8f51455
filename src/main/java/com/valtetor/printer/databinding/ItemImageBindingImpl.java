/*
 * Shows the image of an ImageViewInfo. setItem stores the item, sets bit 0x1 and schedules a
 * rebind. executeBindings reads the item's url and passes it to ImageViewBindingAdapter.setUrl for
 * the inner ImageView. Neither view is looked up by id, so mapBindings places the frame in slot 0
 * and the image in slot 1. Dirty bits are read and cleared under a lock on this.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemImageBindingImpl extends ItemImageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ItemImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 covers the frame and the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so setUrl runs once even before an item is set, with a null
        // url.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit inside the 0x3 mask used by executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the item id. Any other id returns false.
        if (10 == variableId) {
            setItem((com.valtetor.v2code.entity.ImageViewInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valtetor.v2code.entity.ImageViewInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null when the item is null. For example, setItem(null) sets bit 0x1, and the next
        // pass calls setUrl with null.
        java.lang.String ItemUrl = null;

        com.valtetor.v2code.entity.ImageViewInfo Item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            if (Item != null) {
                // read Item.url
                ItemUrl = Item.getUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on any item change or full invalidation. How a null url is handled is up to the
            // adapter.
            cn.selrora.databinding.ImageViewBindingAdapter.setUrl(this.mboundView1, ItemUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
