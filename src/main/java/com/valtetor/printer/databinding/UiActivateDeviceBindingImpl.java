/*
 * Binds the activate-device layout to an ActivateDeviceFragment so the button's clicks reach its
 * onButtonClick method. setView stores the fragment, raises dirty bit 0x1 and requests a rebind.
 * executeBindings then installs one reused OnClickListenerImpl that holds the current fragment, or
 * clears the listener when there is none. wifiName is found by its id only and gets no bound
 * value.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtetor.printer.R;

public class UiActivateDeviceBindingImpl extends UiActivateDeviceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // wifiName has no binding expression, so it is found by its R.id and placed in slot 2
        // instead of by a binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wifiName, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private com.valtetor.printer.databinding.UiActivateDeviceBindingImpl.OnClickListenerImpl mViewOnButtonClickAndroidViewViewOnClickListener;

    public UiActivateDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root LinearLayout, slot 1 is the button and slot 2 is wifiName.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UiActivateDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // wifiName is not untagged here because it was found by id rather than by tag.
        this.button.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces the listener block to run on the first bind even if setView was
                // never called.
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
        // 22 is the view variable id; anything else returns false.
        if (22 == variableId) {
            setView((com.valtetor.v3.ui.setting.ActivateDeviceFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable com.valtetor.v3.ui.setting.ActivateDeviceFragment View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener androidViewViewOnClickListener = null;
        com.valtetor.v3.ui.setting.ActivateDeviceFragment view = mView;

        if ((dirtyFlags & 0x3L) != 0) {



                // The listener object is created once and then reused; each bind only swaps the
                // fragment it points at.
                if (view != null) {
                    // read view::onButtonClick
                    androidViewViewOnClickListener = (((mViewOnButtonClickAndroidViewViewOnClickListener == null) ? (mViewOnButtonClickAndroidViewViewOnClickListener = new com.valtetor.printer.databinding.UiActivateDeviceBindingImpl.OnClickListenerImpl()) : mViewOnButtonClickAndroidViewViewOnClickListener).setValue(view));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // When view is null the listener stays null, so any earlier click handler on the
            // button is removed.
            this.button.setOnClickListener(androidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.setting.ActivateDeviceFragment value;
        /**
         * Returns null for a null value so the caller sets no listener rather than one that would
         * call through null.
         */
        public OnClickListenerImpl setValue(com.valtetor.v3.ui.setting.ActivateDeviceFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment held at the last bind.
            value.onButtonClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
