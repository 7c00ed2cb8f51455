/*
 * Binds the update-settings screen layout to its fragment so that the check-update button calls
 * the fragment. The constructor takes six views from the inflated tree, passes five of them to the
 * superclass, and sets every dirty bit so that the first rebind runs. Setting the fragment through
 * setView or setVariable sets bit 0x2 and schedules a rebind. executeBindings then takes and
 * clears the bits under the lock and either attaches the button's click listener or removes it.
 * setVm only stores the view model and sets no bit, so changing it alone causes no UI work.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtetor.printer.R;

public class FragmentSettingUpdateBindingImpl extends FragmentSettingUpdateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is paired with its index in the array that mapBindings returns. For example,
        // R.id.deviceInfo lands in slot 5, which the constructor casts to the deviceInfo TextView.
        sViewsWithIds.put(R.id.loading, 2);
        sViewsWithIds.put(R.id.versionName, 3);
        sViewsWithIds.put(R.id.message, 4);
        sViewsWithIds.put(R.id.deviceInfo, 5);
    }
    // views
    @NonNull
    private final com.valtetor.v3.widget.layout.AppCompatScrollView mboundView0;
    // variables
    @Nullable
    private com.valtetor.printer.databinding.FragmentSettingUpdateBindingImpl.OnClickListenerImpl mViewOnCheckUpdateClickAndroidViewViewOnClickListener;

    public FragmentSettingUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 covers slots 0 to 5, the highest being deviceInfo at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSettingUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, which is why onFieldChange always returns false. The
        // casts must follow the superclass parameter order: the button from slot 1, then slots 5,
        // 2, 4 and 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.checkUpdate.setTag(null);
        this.mboundView0 = (com.valtetor.v3.widget.layout.AppCompatScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last because the binding pass it schedules reads checkUpdate and mView.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing in a bit. 0x4 is the catch-all bit inside
                // executeBindings' 0x6 mask, so the listener is rebound even when no variable
                // changed.
                mDirtyFlags = 0x4L;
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
        // 23 selects vm and 22 selects view. Any other id returns false and changes nothing.
        if (23 == variableId) {
            setVm((com.valtetor.v2code.viewmodel.V2SettingVM) variable);
        }
        else if (22 == variableId) {
            setView((com.valtetor.v3.ui.setting.UpdateSettingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valtetor.v2code.viewmodel.V2SettingVM Vm) {
        this.mVm = Vm;
    }

    @Override
    public void setView(@Nullable com.valtetor.v3.ui.setting.UpdateSettingFragment View) {
        this.mView = View;
        synchronized(this) {
            // Bit 0x2 marks the fragment as changed. Observers of property 22 are notified, and
            // requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means that a setter running during the pass sets
            // bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtetor.v3.ui.setting.UpdateSettingFragment View = mView;
        if ((dirtyFlags & 0x6L) != 0) {
            // The 0x6 mask covers the view bit and the catch-all bit. With a fragment, one cached
            // OnClickListenerImpl is created on first use and repointed at the current fragment.
            // With null, the button's listener is removed.
            this.checkUpdate.setOnClickListener(((View != null) ? (((mViewOnCheckUpdateClickAndroidViewViewOnClickListener == null) ? (mViewOnCheckUpdateClickAndroidViewViewOnClickListener = new com.valtetor.printer.databinding.FragmentSettingUpdateBindingImpl.OnClickListenerImpl()) : mViewOnCheckUpdateClickAndroidViewViewOnClickListener).setValue(View)) : null));
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.setting.UpdateSettingFragment value;
        public OnClickListenerImpl setValue(com.valtetor.v3.ui.setting.UpdateSettingFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the caller pass the result straight to
            // setOnClickListener, which clears the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Only reachable with a non-null value, because the listener is attached only when
            // setValue returned this.
            this.value.onCheckUpdateClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): view
        flag 2 (0x4L): null
    flag mapping end*/
}
