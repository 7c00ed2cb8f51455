/*
 * Binds the setting screen to a SettingFragment: the fragment's tab list fills mboundView1 with
 * item_setting_tab rows, and a click on mboundView2 calls the fragment's onBackPressed. setView
 * sets bit 0x1 and requests a rebind. executeBindings snapshots and clears the bits, passes the
 * new and previous tab lists to ViewGroupBindingAdapter.setItems, then keeps the new ones as the
 * previous values for the next pass. There are no observable fields, so only setView and
 * invalidateAll trigger rebinding.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selrora.databinding.ViewGroupBindingAdapter;
import cn.selrora.widget.PreviewFrameLayout;

import com.valtetor.printer.R;
import com.valtetor.printer.generated.callback.OnClickListener;

public class UiSettingBindingImpl extends UiSettingBinding implements com.valtetor.printer.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // setting_container has an id but no expression; mapBindings puts it in slot 3, which goes
        // to the base class as settingContainer.
        sViewsWithIds.put(R.id.setting_container, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final android.widget.ImageView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Layout id and tab list from the last pass, given to setItems as the old values before they
     * are overwritten.
     */
    private int mOldAndroidLayoutItemSettingTab;
    private java.util.List<com.valtetor.v2code.entity.V2MainDrawItemEntity> mOldViewTabs;

    public UiSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UiSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observable local fields, hence the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (PreviewFrameLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. Only this bit attaches the click listener, while
                // either 0x1 or 0x2 refreshes the tabs.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22: view
        if (22 == variableId) {
            // Any other variable id makes setVariable return false.
            setView((com.valtetor.v3.ui.setting.SettingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(@Nullable com.valtetor.v3.ui.setting.SettingFragment View) {
        this.mView = View;
        synchronized(this) {
            // 0x1 re-reads view.tabs on the next pass without touching the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        // localize variables for thread safety
        // view
        com.valtetor.v3.ui.setting.SettingFragment mView = this.mView;
        // view.tabs
        java.util.List<com.valtetor.v2code.entity.V2MainDrawItemEntity> mViewTabs = null;

        // With a null fragment, the tab list passed on is null.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read view.tabs
                    mViewTabs = ((mView != null) ? mView.getTabs() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // The old layout and list come before the new list, so setItems receives both this
                // pass's values and the previous pass's values.
                ViewGroupBindingAdapter.setItems(this.mboundView1, 
                mOldAndroidLayoutItemSettingTab, 
                mOldViewTabs, 

                null, 
                (androidx.lifecycle.LifecycleOwner) null,

                R.layout.item_setting_tab,

                mViewTabs,
                null,
                (androidx.lifecycle.LifecycleOwner) null);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView2.setOnClickListener(mCallback3);
        }
        // These are stored only after setItems has run, so this pass's call still received the
        // previous values.
        if ((dirtyFlags & 0x3L) != 0) {
                    // read item_setting_tab
                    mOldAndroidLayoutItemSettingTab = R.layout.item_setting_tab;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                    // read view.tabs
                    mOldViewTabs = mViewTabs;
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // view
        com.valtetor.v3.ui.setting.SettingFragment mView = this.mView;
        // view != null
        boolean viewJavaLangObjectNull = false;


        viewJavaLangObjectNull = (mView) != (null);
        // sourceId is not checked because this layout has one callback; a click that arrives while
        // no fragment is set does nothing.
        if (viewJavaLangObjectNull) {



            mView.onBackPressed();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: view
        0x2L: invalidate all
    flag mapping end*/
}
