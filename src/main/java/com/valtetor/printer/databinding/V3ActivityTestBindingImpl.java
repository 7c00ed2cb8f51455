/*
 * Implements the test screen binding by storing its three variables and locating its two views,
 * without evaluating any expressions. Construction fills a two-slot array, with the root container
 * at 0 and the status bar at 1, then marks the binding dirty. setVariable routes numeric variable
 * ids to the typed setters, and executeBindings only clears the dirty flags under the object's
 * lock.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtetor.printer.R;

public class V3ActivityTestBindingImpl extends V3ActivityTestBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the status bar is looked up by id; the root container needs no entry because the
        // root takes slot 0.
        sViewsWithIds.put(R.id.statusBar, 1);
    }

    public V3ActivityTestBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // Array size 2 covers the root at index 0 and the status bar at index 1.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
        }
        private V3ActivityTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (com.valtetor.v3.ui.base.StatusBarComponent) bindings[1]
                );
            // Clears the root's layout tag after mapping; setRootTag then links this binding to
            // the root view.
            this.container.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized (this) {
                    // Sets only the 0x8 bit; the setters below set no bits, so this call alone
                    // drives the rebind.
                    mDirtyFlags = 0x8L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
            // Variable ids dispatch as 23 to setVm, 10 to setItem and 22 to setView. An object of
            // the wrong type throws ClassCastException at the cast, and any other id returns false
            // so the caller knows it was not handled.
            if (23 == variableId) {
                setVm((java.lang.String) variable);
            }
            else if (10 == variableId) {
                setItem((java.lang.String) variable);
            }
            else if (22 == variableId) {
                setView((com.valtetor.v3.ui.debug.V3TestActivity) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }

        /**
         * These setters only store the value; they neither set dirty bits nor schedule a rebind.
         */
        public void setVm(@Nullable java.lang.String Vm) {
            this.mVm = Vm;
        }
        public void setItem(@Nullable java.lang.String Item) {
            this.mItem = Item;
        }
        public void setView(@Nullable com.valtetor.v3.ui.debug.V3TestActivity View) {
            this.mView = View;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
            synchronized(this) {
                // Clears the flags; no expressions are evaluated here, so binding changes no view.
                mDirtyFlags = 0;
            }
        }
        private  long mDirtyFlags = 0xffffffffffffffffL;
}
