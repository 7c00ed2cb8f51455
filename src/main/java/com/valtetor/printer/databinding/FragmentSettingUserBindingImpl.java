/*
 * Wires the user-settings layout to its fragment so that its button calls onLogoutClick. The
 * constructor takes three views from the inflated tree, passes the username TextView up, and sets
 * every dirty bit so that the first rebind attaches the listener. setView, or setVariable with id
 * 22, records the fragment, sets bit 0x1 and schedules a rebind. executeBindings then takes and
 * clears the bits under the lock and builds or reuses a single listener pointed at the fragment.
 * It sets that listener on the button, or clears it when the fragment is null.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtetor.printer.R;

public class FragmentSettingUserBindingImpl extends FragmentSettingUserBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only username is found by id, landing in slot 2. The root layout and the button occupy
        // slots 0 and 1.
        sViewsWithIds.put(R.id.username, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    // variables
    @Nullable
    private com.valtetor.printer.databinding.FragmentSettingUserBindingImpl.OnClickListenerImpl mViewOnLogoutClickAndroidViewViewOnClickListener;

    public FragmentSettingUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 covers slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSettingUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so onFieldChange never has work to do.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Called after mboundView1 is assigned, because the scheduled pass sets the button's
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit inside executeBindings' 0x3 mask. A full invalidation
                // therefore reattaches the listener even though no variable changed.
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
        // 22 is the only id this layout accepts. Any other id returns false and leaves state
        // untouched.
        if (22 == variableId) {
            setView((com.valtetor.v3.ui.setting.UserSettingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable com.valtetor.v3.ui.setting.UserSettingFragment View) {
        this.mView = View;
        synchronized(this) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock keeps bits set by a concurrent setView for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null when no bit in 0x3 is set. The second check uses the same mask, so the null
        // is never applied in that case.
        com.valtetor.printer.databinding.FragmentSettingUserBindingImpl.OnClickListenerImpl viewOnLogoutClickAndroidViewViewOnClickListener = null;
        com.valtetor.v3.ui.setting.UserSettingFragment View = mView;
        // For example, after setView(fragment) the bits are 0x1, and 0x1 & 0x3 is nonzero, so the
        // cached listener is repointed at the fragment. After setView(null) the result is null and
        // the button loses its listener.
        if ((dirtyFlags & 0x3L) != 0) {
                // read View.onLogoutClick
            viewOnLogoutClickAndroidViewViewOnClickListener = (((View != null) ? (((mViewOnLogoutClickAndroidViewViewOnClickListener == null) ? (mViewOnLogoutClickAndroidViewViewOnClickListener = new com.valtetor.printer.databinding.FragmentSettingUserBindingImpl.OnClickListenerImpl()) : mViewOnLogoutClickAndroidViewViewOnClickListener).setValue(View)) : null));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(viewOnLogoutClickAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.setting.UserSettingFragment value;
        public OnClickListenerImpl setValue(com.valtetor.v3.ui.setting.UserSettingFragment value) {
            this.value = value;
            // A null input yields null, so the button ends up with no listener rather than one
            // holding a null fragment.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reachable only while value is non-null, because setValue returns this only then.
            this.value.onLogoutClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
