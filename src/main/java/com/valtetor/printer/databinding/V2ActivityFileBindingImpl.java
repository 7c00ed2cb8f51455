/*
 * Runtime binding for the file list layout. The static block maps view ids to slots, and
 * mapBindings fills an eight-slot array from the inflated tree. The private constructor casts the
 * slots into the base class fields, keeps the root, ties the binding to it and invalidates. With
 * nothing bound to expressions, a rebind only clears the dirty bit.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtetor.printer.R;

/**
 * No variables: the seven views are found by id into slots 1 to 7, the root is slot 0.
 */
public class V2ActivityFileBindingImpl extends V2ActivityFileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets the slot written here, from statusBar 1 to btn_open 7. Changing a number
        // needs the same change in the casts of the private constructor.
        sViewsWithIds.put(R.id.statusBar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.btn_new, 4);
        sViewsWithIds.put(R.id.btn_modify, 5);
        sViewsWithIds.put(R.id.btn_delete, 6);
        sViewsWithIds.put(R.id.btn_open, 7);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public V2ActivityFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one more than the highest slot, 7; a smaller count would leave slots out of the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private V2ActivityFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base parameter order: delete 6, modify 5, new 4, open 7, back 2, list
        // 3, status bar 1. A view of another type in a slot fails its cast with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.valtetor.v3.ui.base.StatusBarComponent) bindings[1]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // The root's tag was read by mapBindings and is cleared before setRootTag ties the binding
        // to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 and requests a rebind, so hasPendingBindings is true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to write to the seven views; clearing the bit ends the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
