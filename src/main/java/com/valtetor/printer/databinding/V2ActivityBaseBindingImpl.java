/*
 * Data-binding implementation for a layout whose root is a LinearLayout and whose one other mapped
 * view is a RelativeLayout found by id, with nothing bound to expressions. The public constructor
 * has mapBindings fill a slot array from the inflated tree using the id table built in the static
 * block, and the private constructor casts those slots into the base class fields. A single dirty
 * bit ties the rest together: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtetor.printer.R;

/**
 * The frame of every v2 activity. No variables: the root llRoot (slot 0) and the container found
 * by id (slot 1) are all it holds.
 */
public class V2ActivityBaseBindingImpl extends V2ActivityBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only id-found views need an entry here; mapBindings places the root in slot 0 on its
        // own.
        sViewsWithIds.put(R.id.container, 1);
    }

    public V2ActivityBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 2 must be one more than the highest slot used, 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private V2ActivityBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // mapBindings has already used the root's tag to match it, so the tag is cleared before
        // setRootTag ties this binding to the root.
        this.llRoot.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and asks for a rebind, so executeBindings runs once after
        // construction.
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
            // The layout declares no variables, yet any id is answered with true and the passed
            // value is dropped.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions, clearing the bit is the whole rebind and no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
