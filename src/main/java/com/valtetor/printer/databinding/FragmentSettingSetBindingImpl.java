/*
 * Binds the fragment_setting_set views to their variables and applies each change on the next
 * rebind. Each setter marks a bit in a dirty mask, notifies observers and requests a rebind.
 * executeBindings then reads the mask, clears it and refreshes only the views whose inputs
 * changed. Changing the fragment (or a full invalidation) reinstalls nine click listeners, each of
 * which forwards to one handler method of SetSettingFragment. Changing the test-print flag (or a
 * full invalidation) updates the visibility of three rows. The listener objects are cached in
 * fields and reused across rebinds.
 */
package com.valtetor.printer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;
import com.valtetor.v2code.viewmodel.V2SettingVM;
import com.valtetor.v3.ui.setting.SetSettingFragment;

public class FragmentSettingSetBindingImpl extends FragmentSettingSetBinding  {

    /**
     * The layout includes no other layouts, so there is nothing to pass for included bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. scroll takes slot 10 and actions slot 11;
        // the other slots, 0 to 9, are filled by mapBindings from the tags those views carry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 10);
        sViewsWithIds.put(R.id.actions, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Button in slot 8; clicking it calls onResetClick on the bound fragment.
     */
    @NonNull
    private final android.widget.Button mboundView8;
    /**
     * Button in slot 9; clicking it calls onSetClick on the bound fragment.
     */
    @NonNull
    private final android.widget.Button mboundView9;
    // variables
    private OnClickListenerImpl8 mViewOnSetClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewOnResetClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewOnInterfaceMaterialClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewOnPlusWidthClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewOnGrayScaleClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewOnPrintDirectionClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewOnGrayLevelClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mViewOnRorLClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mViewOnInkColorClickAndroidViewViewOnClickListener;

    public FragmentSettingSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-element array, with slots 0 to 11 matching the indexes used in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSettingSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the parameter order of the parent constructor. For example,
        // grayLevel comes from slot 3 and inkColor from slot 1. The local field count is 0 because
        // no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (com.valtetor.v2code.view.InputItemView) bindings[3]
            , (com.valtetor.v2code.view.InputItemView) bindings[5]
            , (com.valtetor.v2code.view.InputItemView) bindings[1]
            , (com.valtetor.v2code.view.InputItemView) bindings[2]
            , (com.valtetor.v2code.view.InputItemView) bindings[4]
            , (com.valtetor.v2code.view.InputItemView) bindings[7]
            , (com.valtetor.v2code.view.InputItemView) bindings[6]
            , (android.widget.ScrollView) bindings[10]
            );
        // Clears the tag each view carried when mapBindings located it, which leaves the tag free
        // for other uses.
        this.grayLevel.setTag(null);
        this.grayScale.setTag(null);
        this.inkColor.setTag(null);
        this.interfaceMaterial.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.plusWidth.setTag(null);
        this.printDirection.setTag(null);
        this.rorL.setTag(null);
        // Links this binding to the root view, so a later bind on the same root finds it.
        setRootTag(root);
        // Schedules the first binding, so click listeners and row visibility are applied even if
        // no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-invalidation bit. Both masks tested in executeBindings (0xc
                // and 0x9) contain it, so setting it alone makes every block run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is set. Before the first binding pass the mask
            // starts as all ones, so this returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids are the same numbers passed to notifyPropertyChanged by the setters. Unknown
        // ids return false and change nothing. A null variable for id 9 throws
        // NullPointerException when the Boolean is unboxed.
        if (9 == variableId) {
            setIsTestPrintParam((Boolean) variable);
        }
        else if (23 == variableId) {
            setVm((com.valtetor.v2code.viewmodel.V2SettingVM) variable);
        }
        else if (22 == variableId) {
            setView((com.valtetor.v3.ui.setting.SetSettingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsTestPrintParam(boolean IsTestPrintParam) {
        // Stores the value first, then marks bit 0x1. A rebind that runs next therefore reads the
        // new value.
        this.mIsTestPrintParam = IsTestPrintParam;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable V2SettingVM Vm) {
        // Only stores the reference. No dirty bit is marked, no rebind is requested, and
        // executeBindings reads nothing from mVm.
        this.mVm = Vm;
    }
    @Override
    public void setView(@Nullable SetSettingFragment View) {
        // Marks bit 0x4, so the next pass rebuilds or clears all nine click listeners.
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the mask and clears it under the lock. A setter called while
            // binding runs then sets bits for the following pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variables into locals, so every view in this pass sees the same values.
        boolean isTestPrintParam = mIsTestPrintParam;
        com.valtetor.v3.ui.setting.SetSettingFragment view = mView;
        OnClickListenerImpl viewOnInterfaceMaterialClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewOnPlusWidthClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewOnResetClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewOnGrayScaleClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 viewOnPrintDirectionClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 viewOnGrayLevelClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl6 viewOnRorLClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl7 viewOnInkColorClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl8 viewOnSetClickAndroidViewViewOnClickListener = null;

        // listeners are created once and reused; they stay null while no view is set
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null fragment, every listener local stays null, and the next block removes
            // the listeners from all nine views.
            if (view != null) {
                // On the first pass this creates the listener; later passes reuse it. setValue
                // returns the listener itself here because view is non-null.
                viewOnInterfaceMaterialClickAndroidViewViewOnClickListener = (((mViewOnInterfaceMaterialClickAndroidViewViewOnClickListener == null) ? (mViewOnInterfaceMaterialClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewOnInterfaceMaterialClickAndroidViewViewOnClickListener).setValue(view));
                viewOnPlusWidthClickAndroidViewViewOnClickListener = (((mViewOnPlusWidthClickAndroidViewViewOnClickListener == null) ? (mViewOnPlusWidthClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewOnPlusWidthClickAndroidViewViewOnClickListener).setValue(view));
                viewOnResetClickAndroidViewViewOnClickListener = (((mViewOnResetClickAndroidViewViewOnClickListener == null) ? (mViewOnResetClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewOnResetClickAndroidViewViewOnClickListener).setValue(view));
                viewOnGrayScaleClickAndroidViewViewOnClickListener = (((mViewOnGrayScaleClickAndroidViewViewOnClickListener == null) ? (mViewOnGrayScaleClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewOnGrayScaleClickAndroidViewViewOnClickListener).setValue(view));
                viewOnPrintDirectionClickAndroidViewViewOnClickListener = (((mViewOnPrintDirectionClickAndroidViewViewOnClickListener == null) ? (mViewOnPrintDirectionClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewOnPrintDirectionClickAndroidViewViewOnClickListener).setValue(view));
                viewOnGrayLevelClickAndroidViewViewOnClickListener = (((mViewOnGrayLevelClickAndroidViewViewOnClickListener == null) ? (mViewOnGrayLevelClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewOnGrayLevelClickAndroidViewViewOnClickListener).setValue(view));
                viewOnRorLClickAndroidViewViewOnClickListener = (((mViewOnRorLClickAndroidViewViewOnClickListener == null) ? (mViewOnRorLClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mViewOnRorLClickAndroidViewViewOnClickListener).setValue(view));
                viewOnInkColorClickAndroidViewViewOnClickListener = (((mViewOnInkColorClickAndroidViewViewOnClickListener == null) ? (mViewOnInkColorClickAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mViewOnInkColorClickAndroidViewViewOnClickListener).setValue(view));
                viewOnSetClickAndroidViewViewOnClickListener = (((mViewOnSetClickAndroidViewViewOnClickListener == null) ? (mViewOnSetClickAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mViewOnSetClickAndroidViewViewOnClickListener).setValue(view));
            }
        }
        // Uses the same mask as the block above, so listeners are always replaced together. For
        // example, setView(null) sets 0x4, 0x4 & 0xc is non-zero, and each view gets a null
        // listener.
        if ((dirtyFlags & 0xcL) != 0) {
            this.grayLevel.setOnClickListener(viewOnGrayLevelClickAndroidViewViewOnClickListener);
            this.grayScale.setOnClickListener(viewOnGrayScaleClickAndroidViewViewOnClickListener);
            this.inkColor.setOnClickListener(viewOnInkColorClickAndroidViewViewOnClickListener);
            this.interfaceMaterial.setOnClickListener(viewOnInterfaceMaterialClickAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(viewOnResetClickAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(viewOnSetClickAndroidViewViewOnClickListener);
            this.plusWidth.setOnClickListener(viewOnPlusWidthClickAndroidViewViewOnClickListener);
            this.printDirection.setOnClickListener(viewOnPrintDirectionClickAndroidViewViewOnClickListener);
            this.rorL.setOnClickListener(viewOnRorLClickAndroidViewViewOnClickListener);
        }
        // Runs for the test-print bit or a full invalidation. For example,
        // setIsTestPrintParam(true) leaves mask 0x1: 0x1 & 0xc is 0, so listeners are untouched,
        // while 0x1 & 0x9 is non-zero, so visibility is updated.
        if ((dirtyFlags & 0x9L) != 0) {
            // Passes the flag to the adapter for grayScale, plusWidth and rorL only; the other
            // rows keep their visibility.
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.grayScale, isTestPrintParam);
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.plusWidth, isTestPrintParam);
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.rorL, isTestPrintParam);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private SetSettingFragment value;
        public OnClickListenerImpl setValue(SetSettingFragment value) {
            this.value = value;
            // Returns null for a null fragment, so a caller that installs the result removes the
            // listener instead of installing one that would fail on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through unchanged. value is non-null here because the
            // binding only sets it from a non-null fragment.
            this.value.onInterfaceMaterialClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private SetSettingFragment value;
        public OnClickListenerImpl1 setValue(SetSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPlusWidthClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private SetSettingFragment value;
        public OnClickListenerImpl2 setValue(SetSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on the slot 8 button.
            this.value.onResetClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private SetSettingFragment value;
        public OnClickListenerImpl3 setValue(SetSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onGrayScaleClick(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private SetSettingFragment value;
        public OnClickListenerImpl4 setValue(SetSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPrintDirectionClick(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private SetSettingFragment value;
        public OnClickListenerImpl5 setValue(SetSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onGrayLevelClick(arg0); 
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private SetSettingFragment value;
        public OnClickListenerImpl6 setValue(SetSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on the rorL row.
            this.value.onRorLClick(arg0); 
        }
    }
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private SetSettingFragment value;
        public OnClickListenerImpl7 setValue(SetSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onInkColorClick(arg0); 
        }
    }
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private SetSettingFragment value;
        public OnClickListenerImpl8 setValue(SetSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on the slot 9 button.
            this.value.onSetClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isTestPrintParam
        flag 1 (0x2L): vm
        flag 2 (0x4L): view
        flag 3 (0x8L): null
    flag mapping end*/
}
