/*
 * Binds a ScanResultItem onto a scan-result row: a root ConstraintLayout, three text views and an
 * ImageView. setItem and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, reads the address, click
 * listener and rssi from the item, and pushes them to the views in one pass. The item is held as a
 * plain reference with no registered observer, so changes made inside an already-set item show
 * only after setItem or invalidateAll is called again.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

public class ItemScanResultBindingImpl extends ItemScanResultBinding  {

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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView4;

    public ItemScanResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the five tagged views of the row, at indices 0 to 4, into the array
        // that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemScanResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, which is why
        // onFieldChange has no cases; indices 2, 1 and 3 go to the parent as its three TextViews.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.address.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.name.setTag(null);
        this.rssi.setTag(null);
        // setRootTag marks the root view so this binding can be found from it again.
        setRootTag(root);
        // The first executeBindings must set every view even if no item is ever set, so the
        // full-refresh bit is raised here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit is assigned, not OR-ed, because 0x2 alone is enough: every view update
                // in executeBindings is gated by mask 0x3, which covers both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is handled, the same id setItem reports through
        // notifyPropertyChanged; any other id leaves the binding untouched and returns false.
        if (10 == variableId) {
            setItem((com.valtetor.v3.ui.pairing.ScanResultItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.valtetor.v3.ui.pairing.ScanResultItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    @WorkerThread
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while the views are
            // being updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAddress = null;
        android.view.View.OnClickListener itemOnClick = null;
        int itemRssi = 0;
        com.valtetor.v3.ui.pairing.ScanResultItem item = mItem;
        java.lang.String StringItemRssi = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the defaults remain: null texts, a null listener and rssi 0, so
                // the rssi text becomes "0".
                if (item != null) {
                    // read item.address
                    itemAddress = item.getAddress();
                    // read item.onClick
                    itemOnClick = item.getOnClick();
                    // read item.rssi
                    itemRssi = item.getRssi();
                }


                // read String.valueOf(item.rssi)
                StringItemRssi = java.lang.String.valueOf(itemRssi);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, itemAddress);
            cn.selrora.databinding.ViewBindingAdapter.setOnClickOrNull(this.mboundView0, itemOnClick);
            com.valtetor.v3.ui.pairing.ScanResultItem.setRssiLevel(this.mboundView4, itemRssi, 4);
            // setDeviceName receives the whole item, which may be null, rather than a single
            // field.
            com.valtetor.v3.ui.pairing.ScanResultItem.setDeviceName(this.name, item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rssi, StringItemRssi);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
