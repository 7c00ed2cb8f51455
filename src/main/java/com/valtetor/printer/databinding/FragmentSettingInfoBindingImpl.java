/*
 * Binds the fragment_setting_info layout to an InfoSettingFragment. The logo image's long-click
 * listener forwards to that fragment. setView records the fragment and a dirty flag, and
 * executeBindings then installs a reused listener, or a null one when the fragment is null.
 * Nothing is observed, so only setView and invalidateAll trigger work.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;

public class FragmentSettingInfoBindingImpl extends FragmentSettingInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only versionName is found by id, at index 2. The root LinearLayout (index 0) and the
        // logo ImageView (index 1) are found through their tags.
        sViewsWithIds.put(R.id.versionName, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    private OnLongClickListenerImpl mViewOnLogoLongClickAndroidViewViewOnLongClickListener;

    public FragmentSettingInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 covers the root, the logo image and versionName.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSettingInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; no LiveData feeds this layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        // initialize
        mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tags once the views have been captured in their fields.
        mboundView0.setTag(null);
        mboundView1 = (android.widget.ImageView) bindings[1];
        mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) is inside the 0x3 mask, so invalidation alone reinstalls the
                // listener.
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
        // Only variable id 22 (view) is known here; any other id returns false and changes
        // nothing.
        if (22 == variableId) {
            setView((com.valtetor.v3.ui.setting.InfoSettingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(@Nullable com.valtetor.v3.ui.setting.InfoSettingFragment View) {
        this.mView = View;
        synchronized(this) {
            // Flag 0 (0x1) also lies in the 0x3 mask that executeBindings tests.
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
            // Copies and zeros the flags under the lock, so a setView during the pass sets a fresh
            // bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtetor.v3.ui.setting.InfoSettingFragment view = mView;
        android.view.View.OnLongClickListener viewOnLogoLongClickAndroidViewViewOnLongClickListener = null;

        // 0x3 means either a new fragment or a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {



                // The listener object is created on first use and then reused, and only its target
                // is swapped by setValue.
                if (view != null) {
                    // read view::onLogoLongClick
                    viewOnLogoLongClickAndroidViewViewOnLongClickListener = (((mViewOnLogoLongClickAndroidViewViewOnLongClickListener == null) ? (mViewOnLogoLongClickAndroidViewViewOnLongClickListener = new OnLongClickListenerImpl()) : mViewOnLogoLongClickAndroidViewViewOnLongClickListener).setValue(view));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The logo image gets a null listener when no fragment is set, which removes any
            // earlier one.
            this.mboundView1.setOnLongClickListener(viewOnLogoLongClickAndroidViewViewOnLongClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
        private com.valtetor.v3.ui.setting.InfoSettingFragment value;
        /**
         * Returns null for a null fragment, so the image is never given a listener whose
         * onLongClick would dereference null.
         */
        public OnLongClickListenerImpl setValue(com.valtetor.v3.ui.setting.InfoSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // Returns the fragment's result, so the fragment decides whether the long click is
            // consumed.
            return this.value.onLogoLongClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
