/*
 * Binds the network-setup pairing screen's views to a SetupNetVm and a SetupNetFragment. It
 * observes eleven of the view model's observables and LiveData and pushes their values into the
 * guide pages, a scan-result list, the SSID and password fields, an OK button and a progress bar.
 * Each observable change, setVm, setView or invalidateAll sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits and refreshes only the views whose bit
 * masks intersect them. Three inverse listeners write the animator's displayed child and the two
 * text fields back into the view model, and two callbacks route the OK button and the keyboard's
 * done action to vm.setupNet().
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtetor.printer.R;

/**
 * Implements both callback listener interfaces so the two callback objects built in the
 * constructor can call back into _internalCallbackOnClick and _internalCallbackOnEditorActionDone
 * with their source ids.
 */
public class UiSetupNetBindingImpl extends UiSetupNetBinding implements com.valtetor.printer.generated.callback.OnEditorActionDoneListener.Listener, com.valtetor.printer.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get a fixed slot here so mapBindings can
        // still place them in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 12 is the one the private constructor casts to SwipeRefreshLayout and hands to the
        // superclass.
        sViewsWithIds.put(R.id.refreshLayout, 12);
    }
    // views
    @NonNull
    private final android.widget.Button mboundView10;
    /**
     * Progress bar whose visibility follows vm.getSetupNetDoing(), refreshed when bit 0x400, 0x800
     * or 0x2000 is dirty.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView11;
    /**
     * Load-state container that receives the scan error message, the retry listener and the
     * loading/empty flags computed in executeBindings.
     */
    @NonNull
    private final cn.selrora.bus.widget.SwipeRefreshResourceStateLayout mboundView4;
    /**
     * Text view showing vm.getDeviceName(), refreshed under mask 0x2900.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Password field. It is bound both ways: the forward pass sets its text from vm.getPassword(),
     * and mboundView9androidTextAttrChanged writes edits back.
     */
    @NonNull
    private final com.valtetor.v2code.view.EditTextPlus mboundView9;
    /**
     * Click callback for the OK button (mboundView10), created with source id 2; it is attached
     * once, in the full-rebind block of executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Editor-action-done callback for the password field, created with source id 1; it lets the
     * keyboard's done key start vm.setupNet() like the OK button does.
     */
    @Nullable
    private final cn.selrora.databinding.TextViewBindingAdapter.OnEditorActionDoneListener mCallback11;
    // listeners
    private OnClickListenerImpl mViewOnOpenLocationSettingClickAndroidViewViewOnClickListener;
    /**
     * Like the other cached listener wrappers, it is created lazily on the first bind and then
     * reused, with only its target re-pointed by setValue on later binds.
     */
    private OnClickListenerImpl1 mViewOnOpenWifiSettingClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmOnNextGuideClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mVmOnRetryClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener animatorContainerdisplayedChildAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the animator's displayed child changes on the view side and copies the new
        // index into vm.guideIndex. Because guideIndex is observed in slot 7, this also marks bit
        // 0x80, and the next pass sets the same child on the animator again.
        @Override
        public void onChange() {
            // Inverse of view.displayedChild
            int viewDisplayedChild = animatorContainer.getDisplayedChild();
            // ---VM
            com.valtetor.v3.ui.pairing.SetupNetVm vm = mVm;
            // ---vm != null
            boolean vmJavaLangObjectNull = false;
            // Read into a local first so that a concurrent setVm cannot swap the view model
            // between the null check and the use.
            vmJavaLangObjectNull = (vm) != (null);
            // With no view model bound, the user's page change is simply not recorded anywhere.
            if (vmJavaLangObjectNull) {
                // ---vm.getGuideIndex()
                androidx.databinding.ObservableInt vmGuideIndex = null;
                // vm.getGuideIndex() != null
                boolean vmGuideIndexJavaLangObjectNull = false;
                // vm.guideIndex
                vmGuideIndex = vm.getGuideIndex();

                // A null guideIndex drops the change silently rather than throwing.
                vmGuideIndexJavaLangObjectNull = (vmGuideIndex) != (null);
                if (vmGuideIndexJavaLangObjectNull) {

                    vmGuideIndex.set(viewDisplayedChild);
                }
            }
        }
    };
    /**
     * Copies the password field's text into vm.getPassword() whenever the user edits it. This
     * listener is installed through setTextWatcher in the full-rebind block, so it exists only
     * after the first executeBindings.
     */
    private androidx.databinding.InverseBindingListener mboundView9androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of view.text
            java.lang.String viewTextJavaLangStringVmPasswordSync = null;
            // The text is turned into a String here because the password LiveData holds Strings,
            // not CharSequences.
            viewTextJavaLangStringVmPasswordSync = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            // ---VM
            com.valtetor.v3.ui.pairing.SetupNetVm vm = mVm;
            // ---vm != null
            boolean vmJavaLangObjectNull = false;
            vmJavaLangObjectNull = (vm) != (null);
            // If no view model is bound, the typed text stays only in the view and is lost to the
            // model.
            if (vmJavaLangObjectNull) {
                // ---vm.getPassword()
                com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmPassword = null;
                // vm.getPassword() != null
                boolean vmPasswordJavaLangObjectNull = false;
                // vm.password
                vmPassword = vm.getPassword();

                vmPasswordJavaLangObjectNull = (vmPassword) != (null);
                if (vmPasswordJavaLangObjectNull) {

                    // Writing the value marks bit 0x40 through onChangeVmPassword, so the forward
                    // pass will push the same text back into mboundView9.
                    vmPassword.setValue(((java.lang.String) viewTextJavaLangStringVmPasswordSync));
                }
            }
        }
    };
    /**
     * Mirrors the password listener for the SSID field. Edits go to vm.getSsid(), which is
     * observed in slot 3, bit 0x8.
     */
    private androidx.databinding.InverseBindingListener ssidandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of view.text
            java.lang.String viewTextJavaLangStringVmSsidSync = null;
            // The SSID view is an AutoCompleteTextView, so picking a suggestion also arrives here
            // as a text change.
            viewTextJavaLangStringVmSsidSync = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ssid);
            // ---VM
            com.valtetor.v3.ui.pairing.SetupNetVm vm = mVm;
            // ---vm != null
            boolean vmJavaLangObjectNull = false;
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // ---vm.getSsid()
                com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmSsid = null;
                // vm.getSsid() != null
                boolean vmSsidJavaLangObjectNull = false;
                // vm.ssid
                vmSsid = vm.getSsid();

                vmSsidJavaLangObjectNull = (vmSsid) != (null);
                if (vmSsidJavaLangObjectNull) {

                    // This write marks bit 0x8, and the next pass sets this same string back on
                    // the ssid view.
                    vmSsid.setValue(((java.lang.String) viewTextJavaLangStringVmSsidSync));
                }
            }
        }
    };

    // Views
    public UiSetupNetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, numbered 0 to 12: the tagged views 0 to 11 plus refreshLayout, which
        // sViewsWithIds places at slot 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private UiSetupNetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observable slots, and it matches the local field ids 0 to 10
        // dispatched in onFieldChange.
        super(bindingComponent, root, 11
            , (android.widget.ViewAnimator) bindings[0]
            , (com.valtetor.v3.ui.pairing.GuidePageComponent) bindings[3]
            , (com.valtetor.v3.ui.pairing.GuidePageComponent) bindings[1]
            , (com.valtetor.v3.ui.pairing.GuidePageComponent) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.valtetor.v3.widget.layout.AppCompatScrollView) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[8]
            );
        // Layout tags were only needed by mapBindings to find each view; clearing them leaves the
        // view tags free for other use.
        this.animatorContainer.setTag(null);
        this.guideLocation.setTag(null);
        this.guideP1.setTag(null);
        this.guideWifi.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ProgressBar) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView4 = (cn.selrora.bus.widget.SwipeRefreshResourceStateLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (com.valtetor.v2code.view.EditTextPlus) bindings[9];
        this.mboundView9.setTag(null);
        this.results.setTag(null);
        this.setupNetLayout.setTag(null);
        this.ssid.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback11 = new com.valtetor.printer.generated.callback.OnEditorActionDoneListener(this, 1);
        mCallback12 = new com.valtetor.printer.generated.callback.OnClickListener(this, 2);
        // Forces the first bind to run every block that tests bit 0x2000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits (including the all-ones field
                // initializer) are replaced by the single full-rebind bit. Every mask tested in
                // executeBindings contains 0x2000, so nothing is skipped.
                mDirtyFlags = 0x2000L;
        }
        // Only schedules the work; the views are not updated until executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change has been recorded that executeBindings has not
            // consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 23 routes to setVm and id 22 to setView. Any other id leaves the binding unchanged
        // and returns false, so callers can tell the variable is not part of this layout.
        if (23 == variableId) {
            setVm((com.valtetor.v3.ui.pairing.SetupNetVm) variable);
        }
        else if (22 == variableId) {
            setView((com.valtetor.v3.ui.pairing.SetupNetFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valtetor.v3.ui.pairing.SetupNetVm Vm) {
        // The field is assigned before the dirty bit is set, so the rebind that the bit triggers
        // reads the new view model.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x800 is part of every view-model mask (0x2801, 0x2922, 0x2e00 and so on), so
            // changing vm refreshes every view-model-driven block and re-registers every observer
            // slot.
            mDirtyFlags |= 0x800L;
        }
        // Tells anyone observing this binding as an Observable that variable 23 changed.
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable com.valtetor.v3.ui.pairing.SetupNetFragment View) {
        this.mView = View;
        synchronized(this) {
            // Bit 0x1000 appears only in masks 0x3000 and 0x3802, so a new fragment rebinds just
            // its two settings listeners and the results adapter, which needs the fragment's view
            // lifecycle owner.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot number passed to updateRegistration or
        // updateLiveDataRegistration in executeBindings. Each case marks one dirty bit, 1 shifted
        // left by the slot, and returns true to ask for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmScanErrorMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmResults((cn.selrora.databinding.DiffObservableList<com.valtetor.v3.ui.pairing.ScanResultItem>) object, fieldId);
            case 2 :
                return onChangeVmIsWifiAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmSsid((com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmIsLocationGuideDone((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmScanDoing((com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmPassword((com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmGuideIndex((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeVmDeviceName((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 9 :
                return onChangeVmBleState((com.valtetor.v2code.utils.ktx.ReplaceableMediatorLiveData<com.renririo.bluetooth.BleChannel.State>) object, fieldId);
            case 10 :
                return onChangeVmSetupNetDoing((com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmScanErrorMessage(androidx.databinding.ObservableField<java.lang.String> VmScanErrorMessage, int fieldId) {
        // Field id 0 stands for the whole observable changing. Notifications for any other
        // property id are ignored and return false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is consumed only by mask 0x2801, which reads the error message and
                    // passes it to setLayoutVm.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmResults(cn.selrora.databinding.DiffObservableList<com.valtetor.v3.ui.pairing.ScanResultItem> VmResults, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 feeds both mask 0x3802 (the adapter) and mask 0x2922 (the load-state
                    // flags), since the emptiness of the list changes what the load-state layout
                    // shows.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsWifiAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> VmIsWifiAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 is consumed by mask 0x2804, which sets guideWifi's done state.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSsid(com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> VmSsid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 is consumed by mask 0x2808, which sets the ssid text.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsLocationGuideDone(androidx.lifecycle.LiveData<java.lang.Boolean> VmIsLocationGuideDone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmScanDoing(com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.Boolean> VmScanDoing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20 joins deviceName and results in mask 0x2922, because loading state
                    // depends on all three together.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword(com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> VmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmGuideIndex(androidx.databinding.ObservableInt VmGuideIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x80 drives mask 0x2880, which moves the animator to vm.guideIndex.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDeviceName(androidx.databinding.ObservableField<java.lang.CharSequence> VmDeviceName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x100 is in mask 0x2922 for the load state and in mask 0x2900 for the
                    // device-name text and the two visibility toggles.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBleState(com.valtetor.v2code.utils.ktx.ReplaceableMediatorLiveData<com.renririo.bluetooth.BleChannel.State> VmBleState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x200 is consumed only together with setupNetDoing under mask 0x2e00,
                    // which sets the OK button state.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSetupNetDoing(com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.Boolean> VmSetupNetDoing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x400 is in mask 0x2e00 (OK button) and mask 0x2c00 (progress bar and
                    // field enabling).
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while this
        // method runs sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // ---VM
        com.valtetor.v3.ui.pairing.SetupNetVm vm = mVm;
        // ---View
        com.valtetor.v3.ui.pairing.SetupNetFragment view = mView;
        // null == vm.getDeviceName().get()
        boolean vmDeviceNameIsNull = false;
        // vm.getGuideIndex().get()
        int vmGuideIndexGet = 0;
        // vm.getSsid().getValue()
        java.lang.String vmSsidValue = null;
        // vm.getScanErrorMessage().get()
        java.lang.String vmScanErrorMessageGet = null;
        // vm::onNextGuideClick
        OnClickListenerImpl2 vmOnNextGuideClick = null;
        // androidx.databinding.ViewDataBinding.safeUnbox(vm.isWifiAvailable().getValue())
        boolean vmIsWifiAvailableValue = false;
        // androidx.databinding.ViewDataBinding.safeUnbox(vm.getSetupNetDoing().getValue())
        boolean vmSetupNetDoingValueSafeUnbox = false;
        // vm::onRetryClick
        OnClickListenerImpl3 vmOnRetryClick = null;
        // !androidx.databinding.ViewDataBinding.safeUnbox(vm.getScanDoing().getValue())
        boolean vmScanDoingNot = false;
        // vm.isShowLocationGuide()
        boolean vmShowLocationGuide = false;
        // androidx.databinding.ViewDataBinding.safeUnbox(vm.isLocationGuideDone().getValue())
        boolean vmIsLocationGuideDoneValue = false;
        // vm.getDeviceName().get() != null
        boolean vmDeviceNameNotNull = false;
        // vm.getPassword().getValue()
        java.lang.String vmPasswordValue = null;
        // androidx.databinding.ViewDataBinding.safeUnbox(vm.getScanDoing().getValue())
        boolean vmScanDoingValue = false;
        // vm.getDeviceName().get()
        java.lang.CharSequence vmDeviceNameGet = null;
        // vm.getSetupNetDoing().getValue()
        java.lang.Boolean vmSetupNetDoingValue = null;
        // vm.getBleState().getValue()
        com.renririo.bluetooth.BleChannel.State vmBleStateValue = null;
        // vm.getResults()
        cn.selrora.databinding.DiffObservableList<com.valtetor.v3.ui.pairing.ScanResultItem> vmResults = null;
        // !vm.getSetupNetDoing().getValue()
        boolean vmSetupNetDoingNot = false;

        // Mask 0x3fff covers bits 0 through 13, that is, every field bit plus vm, view and full
        // rebind. Bits 0x4000 and above exist only in this local copy, where they record branch
        // results further down.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // Mask 0x2801 means a full rebind, a new vm or a changed error message.
            if ((dirtyFlags & 0x2801L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmScanErrorMessage = null;
                if (vm != null) {
                    // read vm.getScanErrorMessage()
                    vmScanErrorMessage = vm.getScanErrorMessage();
                }
                // Moves slot 0's observer to the current observable. A null vm passes null, which
                // removes the old registration, so a replaced view model stops triggering rebinds.
                updateRegistration(0, vmScanErrorMessage);

                if (vmScanErrorMessage != null) {
                    // read vm.getScanErrorMessage().get()
                    vmScanErrorMessageGet = vmScanErrorMessage.get();
                }
            }
            // The results list is fetched here only for registration and the adapter. Its size is
            // read later, and only when the device name is null.
            if ((dirtyFlags & 0x3802L) != 0) {
                if (vm != null) {
                    // read vm.getResults()
                    vmResults = vm.getResults();
                }
                updateRegistration(1, vmResults);
            }
            if ((dirtyFlags & 0x2804L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> vmIsWifiAvailable = null;
                if (vm != null) {
                    // read vm.isWifiAvailable()
                    vmIsWifiAvailable = vm.isWifiAvailable();
                }
                // This is a LiveData slot, so the observer follows the lifecycle owner set on the
                // binding rather than an Observable callback.
                updateLiveDataRegistration(2, vmIsWifiAvailable);

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isWifiAvailable().getValue())
                vmIsWifiAvailableValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsWifiAvailable != null ? vmIsWifiAvailable.getValue() : null);
            }
            if ((dirtyFlags & 0x2808L) != 0) {
                com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmSsid = null;
                if (vm != null) {
                    // read vm.getSsid()
                    vmSsid = vm.getSsid();
                }
                // Registers the SSID LiveData in slot 3, so changes that come from the view model
                // and from the inverse listener both mark bit 0x8.
                updateLiveDataRegistration(3, vmSsid);

                if (vmSsid != null) {
                    // read vm.getSsid().getValue()
                    vmSsidValue = vmSsid.getValue();
                }
            }
            // Listener wrappers are built only when vm is non-null. Otherwise they stay null, and
            // the 0x2800 block below clears the next, retry and attach bindings.
            if ((dirtyFlags & 0x2800L) != 0 && vm != null) {
                // read vm::onNextGuideClick
                vmOnNextGuideClick = (((mVmOnNextGuideClickAndroidViewViewOnClickListener == null) ? (mVmOnNextGuideClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmOnNextGuideClickAndroidViewViewOnClickListener).setValue(vm));
                // read vm.isShowLocationGuide()
                vmShowLocationGuide = vm.isShowLocationGuide();
                // read vm::onRetryClick
                vmOnRetryClick = (((mVmOnRetryClickAndroidViewViewOnClickListener == null) ? (mVmOnRetryClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mVmOnRetryClickAndroidViewViewOnClickListener).setValue(vm));
            }
            // Mask 0x2810 means a full rebind, a new vm or a change in the location guide's done
            // flag.
            if ((dirtyFlags & 0x2810L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> vmIsLocationGuideDone = null;
                if (vm != null) {
                    // read vm.isLocationGuideDone()
                    vmIsLocationGuideDone = vm.isLocationGuideDone();
                }
                updateLiveDataRegistration(4, vmIsLocationGuideDone);

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLocationGuideDone().getValue())
                vmIsLocationGuideDoneValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLocationGuideDone != null ? vmIsLocationGuideDone.getValue() : null);
            }
            // Mask 0x2922 gathers scanDoing, deviceName and results because the load-state flags
            // below combine all three.
            if ((dirtyFlags & 0x2922L) != 0) {
                com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.Boolean> vmScanDoing = null;
                androidx.databinding.ObservableField<java.lang.CharSequence> vmDeviceName = null;
                if (vm != null) {
                    // read vm.getScanDoing()
                    vmScanDoing = vm.getScanDoing();
                    // read vm.getDeviceName()
                    vmDeviceName = vm.getDeviceName();
                }
                // Two slots are registered in one block: LiveData slot 5 for scanDoing and
                // Observable slot 8 for deviceName.
                updateLiveDataRegistration(5, vmScanDoing);
                updateRegistration(8, vmDeviceName);

                java.lang.Boolean vmScanDoingBoxed = vmScanDoing != null ? vmScanDoing.getValue() : null;
                if (vmDeviceName != null) {
                    // read vm.getDeviceName().get()
                    vmDeviceNameGet = vmDeviceName.get();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.getScanDoing().getValue())
                vmScanDoingValue = androidx.databinding.ViewDataBinding.safeUnbox(vmScanDoingBoxed);
                // read null == vm.getDeviceName().get()
                vmDeviceNameIsNull = (vmDeviceNameGet) == (null);
                // The extra local bits record which way each condition went. For example, a null
                // device name sets 0x80000, which later makes the code read the results size; a
                // non-null name sets 0x40000, and the size is never read.
                if(vmDeviceNameIsNull) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
                // read !visibilityScanDoing
                vmScanDoingNot = !vmScanDoingValue;
                // A scan that is not running sets 0x20000, and one in progress sets 0x10000. A
                // missing scanDoing value unboxes to false and so counts as not scanning.
                if(vmScanDoingNot) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
                // This test is true whenever the block runs, since its 0x2800 bits are a subset of
                // 0x2922. It computes the non-null flag used by the setupNetLayout visibility.
                if ((dirtyFlags & 0x2900L) != 0) {
                    // read vm.getDeviceName().get() != null
                    vmDeviceNameNotNull = (vmDeviceNameGet) != (null);
                }
            }
            // Mask 0x2840 means a full rebind, a new vm or a password change.
            if ((dirtyFlags & 0x2840L) != 0) {
                com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmPassword = null;
                if (vm != null) {
                    // read vm.getPassword()
                    vmPassword = vm.getPassword();
                }
                updateLiveDataRegistration(6, vmPassword);

                if (vmPassword != null) {
                    // read vm.getPassword().getValue()
                    vmPasswordValue = vmPassword.getValue();
                }
            }
            // Mask 0x2880 means a full rebind, a new vm or a change to guideIndex. A missing
            // guideIndex leaves the index at 0.
            if ((dirtyFlags & 0x2880L) != 0) {
                androidx.databinding.ObservableInt vmGuideIndex = null;
                if (vm != null) {
                    // read vm.getGuideIndex()
                    vmGuideIndex = vm.getGuideIndex();
                }
                updateRegistration(7, vmGuideIndex);

                if (vmGuideIndex != null) {
                    // read vm.getGuideIndex().get()
                    vmGuideIndexGet = vmGuideIndex.get();
                }
            }
            // BLE state and setupNetDoing are read together because setOkButtonState needs both
            // values in one call.
            if ((dirtyFlags & 0x2e00L) != 0) {
                com.valtetor.v2code.utils.ktx.ReplaceableMediatorLiveData<com.renririo.bluetooth.BleChannel.State> vmBleState = null;
                com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.Boolean> vmSetupNetDoing = null;
                if (vm != null) {
                    // read vm.getBleState()
                    vmBleState = vm.getBleState();
                    // read vm.getSetupNetDoing()
                    vmSetupNetDoing = vm.getSetupNetDoing();
                }
                updateLiveDataRegistration(9, vmBleState);
                // Registers the setupNetDoing LiveData in slot 10, whose changes mark bit 0x400.
                updateLiveDataRegistration(10, vmSetupNetDoing);

                if (vmBleState != null) {
                    // read vm.getBleState().getValue()
                    vmBleStateValue = vmBleState.getValue();
                }
                if (vmSetupNetDoing != null) {
                    // read vm.getSetupNetDoing().getValue()
                    vmSetupNetDoingValue = vmSetupNetDoing.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.getSetupNetDoing().getValue())
                vmSetupNetDoingValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(vmSetupNetDoingValue);
                // Under 0x2c00 the negated value enables the text fields. Example: setupNetDoing
                // true gives false, so the SSID and password fields are disabled while setup runs;
                // a null value gives true, so the fields stay enabled.
                if ((dirtyFlags & 0x2c00L) != 0) {
                    // read !vm.getSetupNetDoing().getValue()
                    vmSetupNetDoingNot = !vmSetupNetDoingValueSafeUnbox;
                }
            }
        }
        // view::onOpenLocationSettingClick
        OnClickListenerImpl viewOnOpenLocationSettingClick = null;
        // view::onOpenWifiSettingClick
        OnClickListenerImpl1 viewOnOpenWifiSettingClick = null;
        // ---view.getViewLifecycleOwner()
        androidx.lifecycle.LifecycleOwner viewViewLifecycleOwner = null;
        // The lifecycle owner is needed whenever the adapter is rebound, which includes a results
        // change with an unchanged fragment.
        if ((dirtyFlags & 0x3802L) != 0) {
            // The fragment's settings listeners change only with the fragment itself or on a full
            // rebind, so a results change alone skips rebuilding them.
            if ((dirtyFlags & 0x3000L) != 0 && view != null) {
                // read view::onOpenLocationSettingClick
                viewOnOpenLocationSettingClick = (((mViewOnOpenLocationSettingClickAndroidViewViewOnClickListener == null) ? (mViewOnOpenLocationSettingClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewOnOpenLocationSettingClickAndroidViewViewOnClickListener).setValue(view));
                // read view::onOpenWifiSettingClick
                viewOnOpenWifiSettingClick = (((mViewOnOpenWifiSettingClickAndroidViewViewOnClickListener == null) ? (mViewOnOpenWifiSettingClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewOnOpenWifiSettingClickAndroidViewViewOnClickListener).setValue(view));
            }
            // read view.getViewLifecycleOwner()
            viewViewLifecycleOwner = view != null ? view.getViewLifecycleOwner() : null;
        }
        // vm.getResults().size()
        int vmResultsSize = 0;
        // vm.getResults().size() == 0
        boolean vmResultsIsEmpty = false;
        // The results size matters only when the device name is null, because both combined flags
        // below short-circuit to false otherwise.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (vm != null) {
                // read vm.getResults()
                vmResults = vm.getResults();
            }
            // Registration is repeated here with the same list, keeping slot 1 attached even if
            // the 0x3802 block did not run.
            updateRegistration(1, vmResults);

            if (vmResults != null) {
                // read vm.getResults().size()
                vmResultsSize = vmResults.size();
            }
            // A null vm or null list counts as empty, since the size stays 0.
            vmResultsIsEmpty = vmResultsSize == 0;
        }
        // !visibilityScanDoing && null == vm.getDeviceName().get()
        boolean vmScanDoingNotAndDeviceNameIsNull = false;
        if ((dirtyFlags & 0x2922L) != 0) {
            // Combines not-scanning with null device name. Bit 0x8000 records true and 0x4000
            // records false, and the 0x8000 case re-reads the results below.
            vmScanDoingNotAndDeviceNameIsNull = vmScanDoingNot ? vmDeviceNameIsNull : false;
            if(vmScanDoingNotAndDeviceNameIsNull) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        // null == vm.getDeviceName().get() && vm.getResults().size() == 0
        boolean vmDeviceNameIsNullAndResultsIsEmpty = false;
        if ((dirtyFlags & 0x2922L) != 0) {
            // When the device name is non-null this is false without looking at the results, and
            // in that case vmResultsIsEmpty was never computed.
            vmDeviceNameIsNullAndResultsIsEmpty = vmDeviceNameIsNull ? vmResultsIsEmpty : false;
        }
        // When scanning has stopped and no device is chosen, the results list is read again and
        // its emptiness recomputed, falling back to the earlier size when the list is null.
        if ((dirtyFlags & 0x8000L) != 0) {
            // read vm.getResults()
            vmResults = vm != null ? vm.getResults() : vmResults;
            updateRegistration(1, vmResults);
            vmResultsIsEmpty = (vmResults != null ? vmResults.size() : vmResultsSize) == 0;
        }
        // !visibilityScanDoing && null == vm.getDeviceName().get() && vm.getResults().size() == 0
        boolean vmScanDoingNotAndDeviceNameIsNullAndResultsIsEmpty = false;
        if ((dirtyFlags & 0x2922L) != 0) {
            // Example: device name null, scanDoing false and the list empty set bits 0x80000,
            // 0x20000 and 0x8000, so this flag is true. If a scan were running, 0x4000 would be
            // set and it would be false, while vmDeviceNameIsNullAndResultsIsEmpty would stay
            // true.
            vmScanDoingNotAndDeviceNameIsNullAndResultsIsEmpty = vmScanDoingNotAndDeviceNameIsNull ? vmResultsIsEmpty : false;
        }
        // batch finished
        if ((dirtyFlags & 0x2880L) != 0) {
            // Runs on a guideIndex change, a new vm or a full rebind, moving the animator to the
            // bound page index (0 when nothing is bound).
            cn.selrora.databinding.ViewAnimatorBindingAdapter.setDisplayedChild(this.animatorContainer, vmGuideIndexGet);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // Everything in this block depends only on constants and this binding's own listeners,
            // so it runs only on a full rebind.
            cn.selrora.databinding.ViewAnimatorBindingAdapter.setDisplayedChildAttrChangedListener(this.animatorContainer, animatorContainerdisplayedChildAttrChanged);

            // Only guideLocation and guideWifi get an action label; guideP1 gets a message, title
            // and preview but no action or frame.
            this.guideLocation.setAction(this.guideLocation.getResources().getString(R.string.guide_action_location));

            this.guideLocation.setMessage(this.guideLocation.getResources().getString(R.string.guide_message_location));

            this.guideLocation.setTitle(this.guideLocation.getResources().getString(R.string.guide_title_location));
            // The location and Wi-Fi pages use the same phone-frame drawable over their own
            // preview image.
            com.valtetor.v3.ui.pairing.GuidePageComponent.setPreviewAndFrame(this.guideLocation, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.guideLocation.getContext(), R.drawable.guide_setting_location), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.guideLocation.getContext(), R.drawable.fg_phone_frame));

            this.guideP1.setMessage(this.guideP1.getResources().getString(R.string.guide_message_p1));

            this.guideP1.setTitle(this.guideP1.getResources().getString(R.string.guide_title_p1));
            com.valtetor.v3.ui.pairing.GuidePageComponent.setPreviewAndFrame(this.guideP1, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.guideP1.getContext(), R.drawable.img_p1_turn_on), null);

            this.guideWifi.setAction(this.guideWifi.getResources().getString(R.string.guide_action_wifi));

            this.guideWifi.setMessage(this.guideWifi.getResources().getString(R.string.guide_message_wifi));

            this.guideWifi.setTitle(this.guideWifi.getResources().getString(R.string.guide_title_wifi));
            com.valtetor.v3.ui.pairing.GuidePageComponent.setPreviewAndFrame(this.guideWifi, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.guideWifi.getContext(), R.drawable.guide_setting_wifi), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.guideWifi.getContext(), R.drawable.fg_phone_frame));
            // The OK button and the password field's done action both end in vm.setupNet(),
            // through _internalCallbackOnClick and _internalCallbackOnEditorActionDone.
            this.mboundView10.setOnClickListener(mCallback12);
            cn.selrora.databinding.TextViewBindingAdapter.setOnEditorActionDoneListener(this.mboundView9, mCallback11);
            // Installs the inverse listener so each text edit reaches
            // mboundView9androidTextAttrChanged. The before, on and after text callbacks are
            // passed as null because only the inverse change is needed.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView9androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ssid, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ssidandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x2800L) != 0) {

            // vm.isShowLocationGuide() is a plain getter rather than an observable, so it is read
            // again only when vm changes or on a full rebind.
            cn.selrora.databinding.ViewBindingAdapterKt.setAttach(this.guideLocation, vmShowLocationGuide);

            // All three guide pages share the same next-click listener, which calls
            // vm.onNextGuideClick.
            this.guideLocation.setOnNextClickListener(vmOnNextGuideClick);

            this.guideP1.setOnNextClickListener(vmOnNextGuideClick);

            this.guideWifi.setOnNextClickListener(vmOnNextGuideClick);
            // A null vm passes a null listener, which removes the retry handler rather than
            // leaving one that points at an old view model.
            this.mboundView4.setOnRetryClickListener(vmOnRetryClick);
        }
        if ((dirtyFlags & 0x2810L) != 0) {
            // A missing value unboxes to false, so the location page shows as not done.
            this.guideLocation.setGuideDone(vmIsLocationGuideDoneValue);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            // These action buttons call back into the fragment, not the view model, which is why
            // they follow bit 0x1000.
            this.guideLocation.setOnActionClickListener(viewOnOpenLocationSettingClick);
            this.guideWifi.setOnActionClickListener(viewOnOpenWifiSettingClick);
        }
        if ((dirtyFlags & 0x2804L) != 0) {
            // The Wi-Fi page counts as done when vm.isWifiAvailable() is true.
            this.guideWifi.setGuideDone(vmIsWifiAvailableValue);
        }
        if ((dirtyFlags & 0x2e00L) != 0) {

            // setOkButtonState receives the unboxed setupNetDoing value together with the raw BLE
            // state, which may be null.
            com.valtetor.v3.ui.pairing.SetupNetVm.setOkButtonState(this.mboundView10, vmSetupNetDoingValueSafeUnbox, vmBleStateValue);
        }
        if ((dirtyFlags & 0x2c00L) != 0) {
            // The raw Boolean is passed, so a null setupNetDoing reaches the adapter as null
            // rather than false.
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.mboundView11, vmSetupNetDoingValue);

            // The password field and the SSID field are enabled together whenever setup is not
            // running.
            this.mboundView9.setEnabled(vmSetupNetDoingNot);

            this.ssid.setEnabled(vmSetupNetDoingNot);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            // Passes the raw error string, which is null when no view model or error message is
            // bound.
            this.mboundView4.setLayoutVm(vmScanErrorMessageGet);
        }
        if ((dirtyFlags & 0x2922L) != 0) {
            // Arguments after the layout are the scan-running flag, a constant false, not-scanning
            // with no device and no results, and no device with no results, as traced in the
            // example above.
            cn.selrora.bus.widget.ResourceStateLayout.setLoadState(this.mboundView4, vmScanDoingValue, false, vmScanDoingNotAndDeviceNameIsNullAndResultsIsEmpty, vmDeviceNameIsNullAndResultsIsEmpty);
        }
        if ((dirtyFlags & 0x2900L) != 0) {
            // A null device name leaves this text empty, shows the results list and hides
            // setupNetLayout; a non-null name does the reverse.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmDeviceNameGet);
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.results, vmDeviceNameIsNull);
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.setupNetLayout, vmDeviceNameNotNull);
        }
        if ((dirtyFlags & 0x2840L) != 0) {
            // Runs on every password change, including ones that came back from the inverse
            // listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, vmPasswordValue);
        }
        if ((dirtyFlags & 0x3802L) != 0) {
            // The adapter is rebound with the results list, the fragment's view lifecycle owner
            // and the item_scan_result row layout. With no fragment the lifecycle owner is null.
            cn.selrora.databinding.AdapterViewBindingAdapters.setAdapter(this.results, vmResults, (cn.selrora.widget.recycle.MultiType) null, (cn.selrora.widget.recycle.BindingRecycleAdapter) null, viewViewLifecycleOwner, R.layout.item_scan_result, null);
        }
        if ((dirtyFlags & 0x2808L) != 0) {
            // Runs on every SSID change, including ones echoed back by ssidandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ssid, vmSsidValue);
        }
    }


    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.valtetor.v3.ui.pairing.SetupNetVm vm = mVm;
        // vm.setupNet()
        com.valtetor.v2code.utils.ktx.ReturnValue vmSetupNet = null;




        // sourceId is not checked because only the OK button (source 2) routes here.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            // Starts network setup. A null vm makes the click do nothing.
            vmSetupNet = vm.setupNet();


            if ((vmSetupNet) != (null)) {


                // The click handler has no return value, so the result is consumed with returnUnit
                // and discarded.
                vmSetupNet.returnUnit();
            }
        }
    }
    @Override
    public final boolean _internalCallbackOnEditorActionDone(int sourceId , android.widget.TextView callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.valtetor.v3.ui.pairing.SetupNetVm vm = mVm;
        // boolean
        boolean vmSetupNetReturnFalse = false;
        // vm.setupNet()
        com.valtetor.v2code.utils.ktx.ReturnValue vmSetupNet = null;




        // Only the password field's done action (source 1) routes here, so sourceId is not
        // checked.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vmSetupNet = vm.setupNet();


            if ((vmSetupNet) != (null)) {


                // The result's returnFalse decides whether the editor action counts as handled.
                vmSetupNetReturnFalse = vmSetupNet.returnFalse();
                return vmSetupNetReturnFalse;
            }
        }
        // Without a view model or a result, false is returned, so the action is reported as not
        // handled.
        return false;
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        /**
         * Holds the view model whose onRetryClick the load-state layout's retry button calls.
         */
        private com.valtetor.v3.ui.pairing.SetupNetVm value;
        public OnClickListenerImpl3 setValue(com.valtetor.v3.ui.pairing.SetupNetVm value) {
            this.value = value;
            // Returning null for a null target lets executeBindings pass null straight to the
            // view, clearing the listener instead of installing one that would throw in onClick.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // onClick is reached only after setValue was given a non-null model, because with a
            // null model no listener is installed.
            this.value.onRetryClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * Holds the view model whose onNextGuideClick is shared by all three guide pages.
         */
        private com.valtetor.v3.ui.pairing.SetupNetVm value;
        public OnClickListenerImpl2 setValue(com.valtetor.v3.ui.pairing.SetupNetVm value) {
            this.value = value;
            // Same null contract as OnClickListenerImpl3: no model means no listener is installed.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNextGuideClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Holds the fragment whose onOpenWifiSettingClick runs from the Wi-Fi guide's action
         * button.
         */
        private com.valtetor.v3.ui.pairing.SetupNetFragment value;
        public OnClickListenerImpl1 setValue(com.valtetor.v3.ui.pairing.SetupNetFragment value) {
            this.value = value;
            // Returns null for a null fragment, so the Wi-Fi action listener is removed when no
            // fragment is bound.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOpenWifiSettingClick(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the fragment whose onOpenLocationSettingClick runs from the location guide's
         * action button.
         */
        private com.valtetor.v3.ui.pairing.SetupNetFragment value;
        public OnClickListenerImpl setValue(com.valtetor.v3.ui.pairing.SetupNetFragment value) {
            this.value = value;
            // Returns null for a null fragment, so the location action listener is removed when no
            // fragment is bound.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only while a non-null fragment was set, for the same reason as in the other
            // wrappers.
            this.value.onOpenLocationSettingClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
