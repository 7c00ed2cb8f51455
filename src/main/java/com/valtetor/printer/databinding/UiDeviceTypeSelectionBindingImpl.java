/*
 * Connects a DeviceTypeSelectionFragment to a LinearLayout that holds two cards. Tapping the first
 * card calls the fragment's onS1Click and tapping the second calls its onP1Click. setView stores
 * the fragment, sets a dirty bit and requests a rebind. executeBindings then clears the bits and,
 * if any bit was set, reattaches both listeners. No observable fields are watched, so only setView
 * or invalidateAll leads to a rebind.
 */
package com.valtetor.printer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtetor.v3.ui.pairing.DeviceTypeSelectionFragment;

public class UiDeviceTypeSelectionBindingImpl extends UiDeviceTypeSelectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id-based slots, mapBindings supplies all three views through the layout's
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private OnClickListenerImpl mS1ClickListener;
    /**
     * Holders are created on the first bind that has a non-null fragment and are then reused, with
     * only their target replaced.
     */
    private OnClickListenerImpl1 mP1ClickListener;

    public UiDeviceTypeSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UiDeviceTypeSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, which is why onFieldChange handles no ids.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.cardview.widget.CardView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation; executeBindings' 0x3 mask includes it, so the
                // listeners are rebound even before any fragment is set, and in that case they are
                // cleared.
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
        // 22 is the only variable id accepted; any other id returns false and changes nothing.
        if (22 == variableId) {
            setView((com.valtetor.v3.ui.pairing.DeviceTypeSelectionFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable com.valtetor.v3.ui.pairing.DeviceTypeSelectionFragment View) {
        this.mView = View;
        synchronized(this) {
            // Bit 0x1 marks the fragment as changed; either bit leads to the same work in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Always false: no observable is registered, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock means a setView during this pass sets
            // fresh bits and causes another pass.
            mDirtyFlags = 0;
        }
        com.valtetor.v3.ui.pairing.DeviceTypeSelectionFragment view = mView;
        OnClickListenerImpl viewOnS1Click = null;
        OnClickListenerImpl1 viewOnP1Click = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null fragment both locals stay null and the cards' click listeners are
                // cleared below.
                if (view != null) {
                    // read (view::onS1Click)
                    if (mS1ClickListener == null) {
                        mS1ClickListener = new OnClickListenerImpl();
                    }
                    viewOnS1Click = mS1ClickListener.setValue(view);
                    // read (view::onP1Click)
                    if (mP1ClickListener == null) {
                        mP1ClickListener = new OnClickListenerImpl1();
                    }
                    viewOnP1Click = mP1ClickListener.setValue(view);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(viewOnS1Click);
            this.mboundView2.setOnClickListener(viewOnP1Click);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private DeviceTypeSelectionFragment value;
        public OnClickListenerImpl setValue(DeviceTypeSelectionFragment value) {
            this.value = value;
            // Null in gives null out, so clearing the fragment removes the listener instead of
            // leaving one that would fail in onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked card on to the fragment's onS1Click.
            this.value.onS1Click(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private DeviceTypeSelectionFragment value;
        public OnClickListenerImpl1 setValue(DeviceTypeSelectionFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked card on to the fragment's onP1Click.
            this.value.onP1Click(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
