/*
 * Binds the photo page's single RecyclerView to a V2PhotoVM.PageItem, showing the item's images
 * list through an adapter that uses the adapter_item_image_preview layout. setItem marks a dirty
 * bit and requests a rebind. executeBindings then sets the grid layout manager only on a full
 * invalidate, and replaces the adapter data whenever the item changes.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.selrora.databinding.AdapterViewBindingAdapters;
import cn.selrora.widget.recycle.BindingRecycleAdapter;
import cn.selrora.widget.recycle.LayoutManagers;
import cn.selrora.widget.recycle.MultiType;

import com.valtetor.printer.R;

import java.util.List;

public class LayoutPhotoPageBindingImpl extends LayoutPhotoPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView0;

    public LayoutPhotoPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough: the root RecyclerView is the only bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutPhotoPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.recyclerview.widget.RecyclerView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh. It covers both the layout manager and the adapter,
                // since the adapter mask 0x3 includes it.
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
        // 10 is the item's variable id; any other id is rejected with false.
        if (10 == variableId) {
            setItem((com.valtetor.v2code.viewmodel.V2PhotoVM.PageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valtetor.v2code.viewmodel.V2PhotoVM.PageItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtetor.v2code.viewmodel.V2PhotoVM.PageItem item = mItem;
        List itemImages = null;

        // With a null item, itemImages stays null and that null list is what the adapter receives.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.images
                    itemImages = item.images;
                }
        }
        // Guarded by 0x2 alone, so setItem's bit 0x1 does not reset the layout manager.
        if ((dirtyFlags & 0x2L) != 0) {

            // The grid span of 12 is passed to LayoutManagers.grid as written.
            AdapterViewBindingAdapters.setLayoutManager(this.mboundView0, LayoutManagers.grid(12));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes no MultiType, no prebuilt adapter and no LifecycleOwner, only the item images
            // and the single row layout.
            AdapterViewBindingAdapters.setAdapter(this.mboundView0, itemImages, (MultiType) null, (BindingRecycleAdapter) null, (LifecycleOwner) null, R.layout.adapter_item_image_preview, null);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the item is read as a plain field, so no observable change reaches this
        // binding.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
