/*
 * Drives a single ImageView that acts as a page tab. It shows the item's icon, marks itself
 * selected when the view model's current page index equals the item's index, and reports clicks to
 * the view model. Dirty bits record four causes: vm.currentPageIndex (0x1), vm (0x2), item (0x4)
 * and full invalidation (0x8). The setters and the observed index set bits and schedule a rebind.
 * executeBindings then takes and clears the bits under a lock, re-registers the observable,
 * recomputes selection and icon, and attaches the fixed click callback.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the Listener that com.valtetor.printer.generated.callback.OnClickListener is built
 * with, so clicks reach _internalCallbackOnClick.
 */
public class ItemPhotoTabBindingImpl extends ItemPhotoTabBinding implements com.valtetor.printer.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback8;

    public ItemPhotoTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 1 covers only the root ImageView, in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemPhotoTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed. Slot 0 holds vm.currentPageIndex, which onFieldChange
        // watches.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.valtetor.printer.generated.callback.OnClickListener(this, 1);
        // Called after mCallback8 is built, because the first pass attaches it under bit 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside every mask in executeBindings (0xf, 0xc, 0x8). A full
                // invalidation therefore refreshes selection, icon and click listener together.
                mDirtyFlags = 0x8L;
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
        // 23 selects vm and 10 selects item. Any other id returns false.
        if (23 == variableId) {
            setVm((com.valtetor.v2code.viewmodel.V2PhotoVM) variable);
        }
        else if (10 == variableId) {
            setItem((com.valtetor.v2code.viewmodel.V2PhotoVM.PageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valtetor.v2code.viewmodel.V2PhotoVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 falls only inside the 0xf mask, so a new vm recomputes selection but leaves the
            // icon alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.valtetor.v2code.viewmodel.V2PhotoVM.PageItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x4 falls inside both 0xf and 0xc, so a new item recomputes selection and reloads
            // the icon.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ObservableInt registered in executeBindings.
                return onChangeVmCurrentPageIndex((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurrentPageIndex(androidx.databinding.ObservableInt VmCurrentPageIndex, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the id an ObservableInt reports when set. Returning true tells the
            // base class that a rebind is needed.
            case 0: {
                synchronized(this) {
                        // Sets only 0x1, so an index change updates selection but not the icon.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemIcon = null;
        boolean vmCurrentPageIndexEqualsItemIndex = false;
        androidx.databinding.ObservableInt vmCurrentPageIndex = null;
        int ItemIndex = 0;
        com.valtetor.v2code.viewmodel.V2PhotoVM Vm = mVm;
        com.valtetor.v2code.viewmodel.V2PhotoVM.PageItem Item = mItem;
        int vmCurrentPageIndexGet = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            if (Vm != null) {
                // read vm.currentPageIndex
                vmCurrentPageIndex = Vm.currentPageIndex;
            }
            // Runs even when vmCurrentPageIndex is null, so an observable from an earlier vm is no
            // longer watched.
            updateRegistration(0, vmCurrentPageIndex);
            if (Item != null) {
                // read Item.index
                ItemIndex = Item.index;
            }
            // A null vm or a null item leaves 0 on that side of the comparison. For example, with
            // no vm, an item with index 0 reads as selected, while one with index 2 does not.
            if (vmCurrentPageIndex != null) {
                // read vm.currentPageIndex.get()
                vmCurrentPageIndexGet = vmCurrentPageIndex.get();
            }

            // read vmCurrentPageIndex.get() == Item.index
            vmCurrentPageIndexEqualsItemIndex = (vmCurrentPageIndexGet) == (ItemIndex);
            // The icon is read only when the item changed or on full invalidation. An index change
            // alone (0x1) skips it.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (Item != null) {
                        // read Item.icon
                        ItemIcon = Item.icon;
                    }
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // For example, currentPageIndex 2 and item index 2 select the tab. Setting the index
            // to 3 sets 0x1 through onChangeVmCurrentPageIndex, and the next pass deselects the
            // tab.
            this.mboundView0.setSelected(vmCurrentPageIndexEqualsItemIndex);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // ItemIcon is null when the item is null.
            cn.selrora.databinding.ImageViewBindingAdapter.setUrl(this.mboundView0, ItemIcon);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on full invalidation, since the callback object never changes.
            this.mboundView0.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Fields are read at click time, so the latest vm and item are used. A null vm drops the
        // click, while a null item is passed on to onPageTabClick.
        com.valtetor.v2code.viewmodel.V2PhotoVM Vm = mVm;
        com.valtetor.v2code.viewmodel.V2PhotoVM.PageItem Item = mItem;
        if (Vm != null) {
            Vm.onPageTabClick(Item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.currentPageIndex
        flag 1 (0x2L): vm
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
