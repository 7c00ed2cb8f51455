/*
 * Connects the barcode input field to a draw helper. When the helper changes or the whole binding
 * is invalidated, executeBindings installs a text watcher that forwards afterTextChanged to the
 * current helper. On full invalidation it also applies the alphanumeric character filter. A long
 * bit set, guarded by the object's lock, records what changed: 0x1 for a helper set by setView and
 * 0x2 for invalidateAll. One AfterTextChangedImpl is created lazily and kept in a field, so later
 * rebinds point it at the new helper instead of allocating another.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class V3InputviewBarcodeBindingImpl extends V3InputviewBarcodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed; both slots are filled from the tags the layout places on bound
        // views.
        sViewsWithIds = null;
    }
    /**
     * Held only so its tag can be cleared; unlike content, it is not exposed through the
     * superclass.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created on the first bind with a non-null helper and reused afterwards; stays null if no
     * helper was ever set.
     */
    @Nullable
    private com.valtetor.printer.databinding.V3InputviewBarcodeBindingImpl.AfterTextChangedImpl mAfterTextChangedListener;

    public V3InputviewBarcodeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // Two slots: the root at 0 and the content field at 1.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
        }
        private V3InputviewBarcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
                , (com.valtetor.v2code.view.EditTextPlus) bindings[1]
                );
            // Both views have their layout tags cleared once mapping has read them.
            this.content.setTag(null);
            this.mboundView0 = (android.widget.LinearLayout) bindings[0];
            this.mboundView0.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized (this) {
                    // 0x2 marks a full rebind, the only state that reapplies the input filter.
                    mDirtyFlags = 0x2L;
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
            // 22 is the view variable's id. Any other id returns false, and an object that is not
            // a barcode draw helper throws ClassCastException.
            if (22 == variableId) {
                setView((com.valtetor.v2code.view.dragview.drawhelper.V3BarCodeDrawHelper) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }

        public void setView(@Nullable com.valtetor.v2code.view.dragview.drawhelper.V3BarCodeDrawHelper View) {
            this.mView = View;
            synchronized(this) {
                // Sets bit 0x1 so the next executeBindings replaces the watcher but skips the
                // filter, then notifies property 22 and schedules the rebind.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(22);
            super.requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
            // Copying and clearing the flags inside the lock means a setView arriving during
            // binding sets fresh bits and triggers its own pass instead of being lost.
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
                com.valtetor.v2code.view.dragview.drawhelper.V3BarCodeDrawHelper view = mView;
                com.valtetor.printer.databinding.V3InputviewBarcodeBindingImpl.AfterTextChangedImpl viewContentAddTextChangedListenerAfterTextChangedAndroidDatabindingAddTextChangedListener = null;

                // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero,
                // so the watcher is built and the filter branch runs too. A later setView leaves
                // 0x1, so only the watcher is rebuilt.
                if ((dirtyFlags & 0x3L) != 0) {

                    // With a null helper the local listener stays null, so setTextWatcher below
                    // receives only nulls and installs no after-text callback.
                    if (view != null) {
                        // read view::afterTextChanged, reusing one listener instance
                        com.valtetor.printer.databinding.V3InputviewBarcodeBindingImpl.AfterTextChangedImpl viewContentAddTextChangedListenerAfterTextChangedAndroidDatabindingAddTextChangedListenerTmpListener = mAfterTextChangedListener;
                        if (viewContentAddTextChangedListenerAfterTextChangedAndroidDatabindingAddTextChangedListenerTmpListener == null) {
                            viewContentAddTextChangedListenerAfterTextChangedAndroidDatabindingAddTextChangedListenerTmpListener = new AfterTextChangedImpl();
                            mAfterTextChangedListener = viewContentAddTextChangedListenerAfterTextChangedAndroidDatabindingAddTextChangedListenerTmpListener;
                        }
                        // setValue returns the same instance now pointing at the new helper; it
                        // would return null for a null helper.
                        viewContentAddTextChangedListenerAfterTextChangedAndroidDatabindingAddTextChangedListener = viewContentAddTextChangedListenerAfterTextChangedAndroidDatabindingAddTextChangedListenerTmpListener.setValue(view);
                    }
                }
            if ((dirtyFlags & 0x3L) != 0) {

                // Only the after-text callback is supplied. The adapter replaces the watcher it
                // installed on the previous pass, so repeated rebinds do not stack watchers on the
                // field.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.content, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)viewContentAddTextChangedListenerAfterTextChangedAndroidDatabindingAddTextChangedListener, (androidx.databinding.InverseBindingListener)null);
            }
            if ((dirtyFlags & 0x2L) != 0) {

                // Restricts input to ASCII digits and letters; applied only on full invalidation
                // because it does not depend on the helper.
                com.valtetor.v2code.view.InputItemView.setupFilters(this.content, "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", false);
            }
        }
        /**
         * Adapts the binding's after-text callback interface to the helper's afterTextChanged,
         * holding one helper at a time.
         */
        public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
            private com.valtetor.v2code.view.dragview.drawhelper.V3BarCodeDrawHelper value;
            public AfterTextChangedImpl setValue(com.valtetor.v2code.view.dragview.drawhelper.V3BarCodeDrawHelper value) {
                this.value = value;
                return (value == null) ? null : this;
            }
            @Override
            public void afterTextChanged(android.text.Editable arg0) {
                // The stored helper is non-null here, because executeBindings calls setValue only
                // with a non-null helper before handing this instance to the field.
                this.value.afterTextChanged(arg0);
            }
        }
        /**
         * Every bit starts set; the constructor's invalidateAll resets the flags to 0x2 before the
         * first rebind.
         */
        private  long mDirtyFlags = 0xffffffffffffffffL;
}
