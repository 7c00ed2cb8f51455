/*
 * Binds a speed-test screen's views to a SpeedTestVm. Eight observable fields on the vm flow into
 * a text view, a radio group, two numeric edit texts and five buttons, and the radio group and
 * both edit texts write user changes back into the vm. Each observable change arrives in
 * onFieldChange, which sets one bit in mDirtyFlags, while setVm and invalidateAll set higher bits
 * that force wider updates. executeBindings then takes and clears those bits under the lock and
 * updates only the views whose bits are set. Button clicks go through small listener objects that
 * forward to the vm's click methods.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;

/**
 * Concrete binding for the speed-test layout. Slots 0 to 9 of the mapped array hold the tagged
 * views, and slots 10 and 11 hold the two radio buttons found by id.
 */
public class UiSpeedTestBindingImpl extends UiSpeedTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the two radio button ids to binding slots 10 and 11, after the ten tagged views, so
        // mapBindings places them at the end of the 12-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.radio_wifi, 10);
        sViewsWithIds.put(R.id.radio_ble, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // info
    @NonNull
    private final android.widget.TextView mboundView1;
    // checkButtonId
    @NonNull
    private final android.widget.RadioGroup mboundView2;
    // listeners
    private OnClickListenerImpl mVmOnTestClickAndroidViewViewOnClickListener;
    /**
     * The five click listeners are created on the first bind with a vm and then kept. Each later
     * vm change retargets the same objects instead of allocating new ones.
     */
    private OnClickListenerImpl1 mVmOnSendLogClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmOnGoHomeClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mVmOnRefreshRssiClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mVmOnSendClickAndroidViewViewOnClickListener;
    // byteCountPerPacket
    @NonNull
    private final android.widget.EditText mboundView3;
    // packetCount
    @NonNull
    private final android.widget.EditText mboundView4;
    // doing
    @NonNull
    private final android.widget.Button mboundView5;
    // refreshRssiDoing
    @NonNull
    private final android.widget.Button mboundView6;
    // testDoing
    @NonNull
    private final android.widget.Button mboundView7;
    /**
     * Gets the vm's send-log click handler and has no text binding.
     */
    @NonNull
    private final android.widget.Button mboundView8;
    /**
     * Gets the vm's go-home click handler and has no text binding.
     */
    @NonNull
    private final android.widget.Button mboundView9;

    // checkButtonId
    private androidx.databinding.InverseBindingListener mboundView2androidCheckedButtonAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the user changes the checked radio button and copies the new checked id into
        // vm.checkButtonId. Nothing is written if the vm or that field is null.
        @Override
        public void onChange() {
            // Inverse of vm.checkButtonId
            //         is vm.checkButtonId.set((int) callbackArg_0)
            int callbackArg_0 = mboundView2.getCheckedRadioButtonId();
            // localize variables for thread safety
            // vm
            com.valtetor.v3.ui.debug.SpeedTestVm vm = mVm;
            // vm.checkButtonId
            androidx.databinding.ObservableInt vmCheckButtonId = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.checkButtonId != null
            boolean vmCheckButtonIdJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmCheckButtonId = vm.getCheckButtonId();

                vmCheckButtonIdJavaLangObjectNull = (vmCheckButtonId) != (null);
                if (vmCheckButtonIdJavaLangObjectNull) {




                    vmCheckButtonId.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    // byteCountPerPacket
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each text edit in the byte-count field. The text and the field's current
        // value go to parse, and its int result replaces vm.byteCountPerPacket. Nothing is written
        // when the vm or the field is null.
        @Override
        public void onChange() {
            // Inverse of vm.byteCountPerPacket
            //         is vm.byteCountPerPacket.set((int) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.byteCountPerPacket != null
            boolean vmByteCountPerPacketJavaLangObjectNull = false;
            // vm.byteCountPerPacket
            androidx.databinding.ObservableInt vmByteCountPerPacket = null;
            // vm
            com.valtetor.v3.ui.debug.SpeedTestVm vm = mVm;
            // vm.byteCountPerPacket.get()
            int vmByteCountPerPacketGet = 0;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmByteCountPerPacket = vm.getByteCountPerPacket();

                vmByteCountPerPacketJavaLangObjectNull = (vmByteCountPerPacket) != (null);
                if (vmByteCountPerPacketJavaLangObjectNull) {



                    // The current value is read first because parse takes it as its second
                    // argument, alongside the typed text.
                    vmByteCountPerPacketGet = vmByteCountPerPacket.get();

                    vmByteCountPerPacket.set(((int) (com.valtetor.printer.databinding.UiSpeedTestBindingImpl.parse(callbackArg_0, vmByteCountPerPacketGet))));
                }
            }
        }
    };
    // packetCount
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same flow as the byte-count listener, but for the packet-count field and vm.packetCount.
        @Override
        public void onChange() {
            // Inverse of vm.packetCount
            //         is vm.packetCount.set((int) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // vm
            com.valtetor.v3.ui.debug.SpeedTestVm vm = mVm;
            // vm.packetCount != null
            boolean vmPacketCountJavaLangObjectNull = false;
            // vm.packetCount
            androidx.databinding.ObservableInt vmPacketCount = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.packetCount.get()
            int vmPacketCountGet = 0;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmPacketCount = vm.getPacketCount();

                vmPacketCountJavaLangObjectNull = (vmPacketCount) != (null);
                if (vmPacketCountJavaLangObjectNull) {



                    vmPacketCountGet = vmPacketCount.get();

                    vmPacketCount.set(((int) (com.valtetor.printer.databinding.UiSpeedTestBindingImpl.parse(callbackArg_0, vmPacketCountGet))));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root's view tree and returns a 12-element array of the tagged views
     * and the two id-mapped radio buttons. The private constructor then unpacks that array.
     */
    public UiSpeedTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private UiSpeedTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observables tracked by local ids 0 to 7 in onFieldChange. The two
        // radio buttons are passed as slot 11 (radio_ble) and then slot 10 (radio_wifi).
        super(bindingComponent, root, 8
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[10]
            );
        // Each view's tag is set to null once the view has been taken from the array.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RadioGroup) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. Until executeBindings runs, hasPendingBindings reports
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x200 alone is enough: every mask tested in
                // executeBindings includes it. As a result, all views are rebound and the inverse
                // listeners are attached.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether for a single field or the whole binding, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the variable id for vm, the same id setVm passes to notifyPropertyChanged. Any
        // other id returns false and stores nothing.
        if (23 == variableId) {
            setVm((com.valtetor.v3.ui.debug.SpeedTestVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.valtetor.v3.ui.debug.SpeedTestVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x100 makes executeBindings re-read every vm field and retarget the click
            // listeners, even when the new vm is null.
            mDirtyFlags |= 0x100L;
        }
        // Reports the vm change under id 23 to property listeners, then asks for a pass of
        // executeBindings.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 testDoing, 1
        // packetCount, 2 info, 3 checkButtonId, 4 refreshRssiDoing, 5 byteCountPerPacket, 6 doing,
        // 7 rssiInfo. An unknown id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTestDoing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmPacketCount((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmCheckButtonId((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeVmRefreshRssiDoing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeVmByteCountPerPacket((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeVmDoing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeVmRssiInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange method sets one dirty bit equal to 1 << localFieldId, but only for fieldId 0,
     * which an observable reports when its whole value changes. Any other fieldId returns false.
     */
    private boolean onChangeVmTestDoing(androidx.databinding.ObservableBoolean VmTestDoing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPacketCount(androidx.databinding.ObservableInt VmPacketCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmInfo(androidx.databinding.ObservableField<java.lang.String> VmInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCheckButtonId(androidx.databinding.ObservableInt VmCheckButtonId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRefreshRssiDoing(androidx.databinding.ObservableBoolean VmRefreshRssiDoing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmByteCountPerPacket(androidx.databinding.ObservableInt VmByteCountPerPacket, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDoing(androidx.databinding.ObservableBoolean VmDoing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRssiInfo(androidx.databinding.ObservableField<java.lang.String> VmRssiInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot-and-clear happens under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl vmOnTestClick = null;
        OnClickListenerImpl1 vmOnSendLogClick = null;
        OnClickListenerImpl2 vmOnGoHomeClick = null;
        OnClickListenerImpl3 vmOnRefreshRssiClick = null;
        OnClickListenerImpl4 vmOnSendClick = null;
        int vmCheckButtonIdGet = 0;
        boolean vmRefreshRssiDoingGet = false;
        java.lang.String vmInfoGet = null;
        java.lang.String vmPacketCountText = null;
        java.lang.String vmByteCountPerPacketText = null;
        java.lang.String vmDoingText = null;
        java.lang.String vmTestDoingText = null;
        java.lang.String vmRefreshRssiText = null;
        com.valtetor.v3.ui.debug.SpeedTestVm vm = mVm;

        // 0x3ff covers the eight field bits plus the vm bit and the full-bind bit. 0x2000 is
        // outside this mask because it is only set further down.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Listeners are retargeted only for a new vm or a full bind. With a null vm the locals
            // stay null, so the buttons lose their click listeners at the end of the pass.
            if ((dirtyFlags & 0x300L) != 0 && vm != null) {
                if (mVmOnTestClickAndroidViewViewOnClickListener == null) {
                    mVmOnTestClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                vmOnTestClick = mVmOnTestClickAndroidViewViewOnClickListener.setValue(vm);
                if (mVmOnSendLogClickAndroidViewViewOnClickListener == null) {
                    mVmOnSendLogClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                vmOnSendLogClick = mVmOnSendLogClickAndroidViewViewOnClickListener.setValue(vm);
                if (mVmOnGoHomeClickAndroidViewViewOnClickListener == null) {
                    mVmOnGoHomeClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                vmOnGoHomeClick = mVmOnGoHomeClickAndroidViewViewOnClickListener.setValue(vm);
                if (mVmOnRefreshRssiClickAndroidViewViewOnClickListener == null) {
                    mVmOnRefreshRssiClickAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                }
                vmOnRefreshRssiClick = mVmOnRefreshRssiClickAndroidViewViewOnClickListener.setValue(vm);
                if (mVmOnSendClickAndroidViewViewOnClickListener == null) {
                    mVmOnSendClickAndroidViewViewOnClickListener = new OnClickListenerImpl4();
                }
                vmOnSendClick = mVmOnSendClickAndroidViewViewOnClickListener.setValue(vm);
            }
            // Each block below runs when its own bit or 0x300 is set. It fetches the observable
            // from the vm, re-registers it under its local id so later changes return through
            // onFieldChange, and reads the value, falling back to false, 0 or null.
            if ((dirtyFlags & 0x301L) != 0) {
                androidx.databinding.ObservableBoolean vmTestDoing = null;
                boolean vmTestDoingGet = false;
                if (vm != null) {
                    vmTestDoing = vm.getTestDoing();
                }
                // Registering null when the vm is null drops the listener on the previous vm's
                // observable.
                updateRegistration(0, vmTestDoing);
                if (vmTestDoing != null) {
                    vmTestDoingGet = vmTestDoing.get();
                }
                dirtyFlags |= vmTestDoingGet ? 0x800L : 0x400L;
                // For example, testDoing true puts "doing..." on the test button, and false puts
                // "Test timeout problem".
                vmTestDoingText = vmTestDoingGet ? "doing..." : "Test timeout problem";
            }
            if ((dirtyFlags & 0x302L) != 0) {
                androidx.databinding.ObservableInt vmPacketCount = null;
                if (vm != null) {
                    vmPacketCount = vm.getPacketCount();
                }
                updateRegistration(1, vmPacketCount);
                // Example: a packetCount of 50 becomes the text "50", and a null vm or null field
                // shows "0".
                vmPacketCountText = "" + (vmPacketCount != null ? vmPacketCount.get() : 0);
            }
            if ((dirtyFlags & 0x304L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmInfo = null;
                if (vm != null) {
                    vmInfo = vm.getInfo();
                }
                updateRegistration(2, vmInfo);
                if (vmInfo != null) {
                    vmInfoGet = vmInfo.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                androidx.databinding.ObservableInt vmCheckButtonId = null;
                if (vm != null) {
                    vmCheckButtonId = vm.getCheckButtonId();
                }
                updateRegistration(3, vmCheckButtonId);
                if (vmCheckButtonId != null) {
                    vmCheckButtonIdGet = vmCheckButtonId.get();
                }
            }
            // 0x390 includes the rssiInfo bit 0x80. A change to the RSSI text therefore also
            // re-reads refreshRssiDoing, which decides whether that text is shown.
            if ((dirtyFlags & 0x390L) != 0) {
                androidx.databinding.ObservableBoolean vmRefreshRssiDoing = null;
                if (vm != null) {
                    vmRefreshRssiDoing = vm.getRefreshRssiDoing();
                }
                updateRegistration(4, vmRefreshRssiDoing);
                if (vmRefreshRssiDoing != null) {
                    vmRefreshRssiDoingGet = vmRefreshRssiDoing.get();
                }
                // 0x2000 marks that the RSSI info text is needed
                dirtyFlags |= vmRefreshRssiDoingGet ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                androidx.databinding.ObservableInt vmByteCountPerPacket = null;
                if (vm != null) {
                    vmByteCountPerPacket = vm.getByteCountPerPacket();
                }
                updateRegistration(5, vmByteCountPerPacket);
                vmByteCountPerPacketText = "" + (vmByteCountPerPacket != null ? vmByteCountPerPacket.get() : 0);
            }
            if ((dirtyFlags & 0x340L) != 0) {
                androidx.databinding.ObservableBoolean vmDoing = null;
                boolean vmDoingGet = false;
                if (vm != null) {
                    vmDoing = vm.getDoing();
                }
                updateRegistration(6, vmDoing);
                if (vmDoing != null) {
                    vmDoingGet = vmDoing.get();
                }
                dirtyFlags |= vmDoingGet ? 0x8000L : 0x4000L;
                // The send button reads "Cancel" while doing is true and "Send" otherwise.
                vmDoingText = vmDoingGet ? "Cancel" : "Send";
            }
        }
        // rssiInfo is read and registered only while refreshRssiDoing is true. Otherwise its
        // registration is left as it was.
        if ((dirtyFlags & 0x2000L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> vmRssiInfo = null;
            if (vm != null) {
                vmRssiInfo = vm.getRssiInfo();
            }
            updateRegistration(7, vmRssiInfo);
            if (vmRssiInfo != null) {
                vmRefreshRssiText = vmRssiInfo.get();
            }
        }
        // Trace: with refreshRssiDoing true and rssiInfo holding some text, that text goes on the
        // refresh button. With refreshRssiDoing false, the button reads "Refresh RSSI". When none
        // of the 0x390 bits is set, the button is left untouched.
        boolean refreshRssiTextChanged = (dirtyFlags & 0x390L) != 0;
        if (refreshRssiTextChanged) {
            if (!vmRefreshRssiDoingGet) {
                vmRefreshRssiText = "Refresh RSSI";
            }
        } else {
            vmRefreshRssiText = null;
        }

        if ((dirtyFlags & 0x304L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmInfoGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.mboundView2, vmCheckButtonIdGet);
        }
        // The inverse listeners are attached only on a full bind (0x200), so user edits in the
        // radio group and both edit texts flow back to the vm. setVm alone does not re-attach
        // them.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.mboundView2, (android.widget.RadioGroup.OnCheckedChangeListener)null, mboundView2androidCheckedButtonAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged callbackArg_0 = (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null;
            androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged callbackArg_1_2 = (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null;
            androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged afterTextChanged = (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null;
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, callbackArg_0, callbackArg_1_2, afterTextChanged, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, callbackArg_0, callbackArg_1_2, afterTextChanged, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmByteCountPerPacketText);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmPacketCountText);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // With a null vm, these calls pass null and clear click handling on all five buttons.
            this.mboundView5.setOnClickListener(vmOnSendClick);
            this.mboundView6.setOnClickListener(vmOnRefreshRssiClick);
            this.mboundView7.setOnClickListener(vmOnTestClick);
            this.mboundView8.setOnClickListener(vmOnSendLogClick);
            this.mboundView9.setOnClickListener(vmOnGoHomeClick);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmDoingText);
        }
        // Uses the flag computed above, so the refresh button's text is written only when one of
        // its inputs changed.
        if (refreshRssiTextChanged) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmRefreshRssiText);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmTestDoingText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.debug.SpeedTestVm value;
        /**
         * Points the stub at the vm and returns the stub itself, or returns null when the vm is
         * null so the button gets no listener.
         */
        public OnClickListenerImpl setValue(com.valtetor.v3.ui.debug.SpeedTestVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this stub is attached, because setValue hands back the
            // stub only for a non-null vm.
            this.value.onTestClick(arg0); 
        }
    }
    /**
     * Same pattern as the first stub, forwarding to onSendLogClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.debug.SpeedTestVm value;
        public OnClickListenerImpl1 setValue(com.valtetor.v3.ui.debug.SpeedTestVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSendLogClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onGoHomeClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.debug.SpeedTestVm value;
        public OnClickListenerImpl2 setValue(com.valtetor.v3.ui.debug.SpeedTestVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onGoHomeClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onRefreshRssiClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.debug.SpeedTestVm value;
        public OnClickListenerImpl3 setValue(com.valtetor.v3.ui.debug.SpeedTestVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRefreshRssiClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onSendClick.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.debug.SpeedTestVm value;
        public OnClickListenerImpl4 setValue(com.valtetor.v3.ui.debug.SpeedTestVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSendClick(arg0); 
        }
    }
}
