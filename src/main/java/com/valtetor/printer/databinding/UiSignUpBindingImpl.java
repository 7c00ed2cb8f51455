/*
 * Binds a sign-up form to a SignUpVm in both directions: four text fields, two buttons and a text
 * view. Setting a vm, or a change in any watched LiveData, sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings then takes and clears those bits, re-reads only the affected LiveData,
 * re-registers each under a fixed slot and pushes the values into the views. Text typed into the
 * four fields flows back through the inverse listeners into the vm's LiveData, which marks those
 * fields dirty again. Clicks on the two buttons go through _internalCallbackOnClick to fetchCode
 * or register on whichever vm is current at click time.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiSignUpBindingImpl extends UiSignUpBinding implements com.valtetor.printer.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings sees no included layouts and no id-only views, and the
     * eight views are mapped by index alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.valtetor.v2code.view.EditTextPlus mboundView1;
    @NonNull
    private final com.valtetor.v2code.view.EditTextPlus mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the field's current text and stores it in vm.username. Storing it makes the
        // LiveData registered in slot 4 report a change, so onChangeVmUsername sets bit 0x10.
        @Override
        public void onChange() {
            // writes the edited text back to vm.username
            String vmUsernameValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.valtetor.v3.ui.user.SignUpVm vm = mVm;

            // mVm is read once into a local, so a setVm on another thread cannot swap the vm
            // between the null check and the write.
            vmJavaLangObjectNull = (vm) != (null);
            // vm.username != null
            boolean vmUsernameJavaLangObjectNull = false;
            // vm.username
            com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmUsername = null;


            // When there is no vm, or its username LiveData is null, the typed text is dropped and
            // nothing in the vm changes.
            if (vmJavaLangObjectNull) {


                vmUsername = vm.getUsername();

                vmUsernameJavaLangObjectNull = (vmUsername) != (null);
                if (vmUsernameJavaLangObjectNull) {




                    vmUsername.setValue(((java.lang.String) (vmUsernameValue)));
                }
            }
        }
    };
    /**
     * Same path as the username field, for the field at index 2 and vm.email, whose change sets
     * bit 0x40.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to vm.email
            String vmEmailValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.valtetor.v3.ui.user.SignUpVm vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            // vm.email != null
            boolean vmEmailJavaLangObjectNull = false;
            // vm.email
            com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmEmail = null;


            if (vmJavaLangObjectNull) {


                vmEmail = vm.getEmail();

                vmEmailJavaLangObjectNull = (vmEmail) != (null);
                if (vmEmailJavaLangObjectNull) {




                    vmEmail.setValue(((java.lang.String) (vmEmailValue)));
                }
            }
        }
    };
    /**
     * Same path for the field at index 3 and vm.password, whose change sets bit 0x2.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to vm.password
            String vmPasswordValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.valtetor.v3.ui.user.SignUpVm vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            // vm.password != null
            boolean vmPasswordJavaLangObjectNull = false;
            // vm.password
            com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmPassword = null;


            if (vmJavaLangObjectNull) {


                vmPassword = vm.getPassword();

                vmPasswordJavaLangObjectNull = (vmPassword) != (null);
                if (vmPasswordJavaLangObjectNull) {




                    vmPassword.setValue(((java.lang.String) (vmPasswordValue)));
                }
            }
        }
    };
    /**
     * Same path for the field at index 4 and vm.code, whose change sets bit 0x4.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to vm.code
            String vmCodeValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.valtetor.v3.ui.user.SignUpVm vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            // vm.code != null
            boolean vmCodeJavaLangObjectNull = false;
            // vm.code
            com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmCode = null;


            if (vmJavaLangObjectNull) {


                vmCode = vm.getCode();

                vmCodeJavaLangObjectNull = (vmCode) != (null);
                if (vmCodeJavaLangObjectNull) {




                    vmCode.setValue(((java.lang.String) (vmCodeValue)));
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x40 match LiveData slots 0 to 6, 0x80 marks a new vm and 0x200 a full rebind;
     * every read and write holds the lock on this. The value starts with all bits set until the
     * constructor's invalidateAll narrows it to 0x200.
     */
    private long mDirtyFlags = -1;

    public UiSignUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of views mapped, indexes 0 to 7, which the private constructor unpacks
        // one by one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UiSignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of LiveData slots, 0 to 6, that onFieldChange and executeBindings use.
        super(bindingComponent, root, 7
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once the view has been mapped into its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.valtetor.v2code.view.EditTextPlus) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.valtetor.v2code.view.EditTextPlus) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.valtetor.printer.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.valtetor.printer.generated.callback.OnClickListener(this, 2);
        // This must run last, so the first pass sees 0x200 and attaches the text watchers and
        // click listeners as well as reading every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed because every mask tested in
                // executeBindings contains 0x200, so this one bit forces every branch.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including one set by a LiveData change that no pass has taken yet,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 23 goes to setVm and 22 to setView; any other id returns false, which tells the
        // caller the variable was not taken.
        if (23 == variableId) {
            setVm((com.valtetor.v3.ui.user.SignUpVm) variable);
        }
        else if (22 == variableId) {
            setView((com.valtetor.v3.ui.user.SignUpFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.valtetor.v3.ui.user.SignUpVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x80 is part of every read mask, so a new vm makes the next pass re-read all seven
            // LiveData and re-register each slot on the new vm's objects. It is not in the
            // 0x200-only branch, so the listeners are not attached again.
            mDirtyFlags |= 0x80L;
        }
        // Uses the same id 23 that setVariable maps to the vm.
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setView(@Nullable com.valtetor.v3.ui.user.SignUpFragment View) {
        // Only stores the fragment; it sets no dirty bit and requests no rebind.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings,
        // so slot 3, for example, leads to bit 0x8. A slot with no case returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCountDownLiveData((com.valtetor.v3.data.livedata.CountDownLiveData) object, fieldId);
            case 1 :
                return onChangeVmPassword((com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmCode((com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmIsSignUpButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmUsername((com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmIsEmailValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmEmail((com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCountDownLiveData(com.valtetor.v3.data.livedata.CountDownLiveData VmCountDownLiveData, int fieldId) {
        // Only fieldId 0 marks the countdown dirty and returns true; any other fieldId leaves the
        // flags alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword(com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> VmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCode(com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> VmCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsSignUpButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> VmIsSignUpButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUsername(com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> VmUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsEmailValid(androidx.lifecycle.LiveData<java.lang.Boolean> VmIsEmailValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEmail(com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> VmEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change that arrives during
            // this pass sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x2ff covers the seven LiveData bits, the vm bit and the full-rebind bit; if none of
        // them is set, the pass writes nothing.
        if ((dirtyFlags & 0x2ffL) != 0) {


            // read vm
            com.valtetor.v3.ui.user.SignUpVm vm = mVm;
            // read vm.isSignUpButtonEnabled.value
            boolean vmIsSignUpButtonEnabledValue = false;
            // read vm.countDownLiveData
            com.valtetor.v3.data.livedata.CountDownLiveData vmCountDownLiveData = null;
            // read vm.email
            com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmEmail = null;
            // read vm.isEmailValid.value
            boolean vmIsEmailValidValue = false;
            // read vm.isSignUpButtonEnabled
            androidx.lifecycle.LiveData<java.lang.Boolean> vmIsSignUpButtonEnabled = null;
            // read vm.countDownLiveData.value
            int vmCountDownLiveDataValue = 0;
            // read vm.code
            com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmCode = null;
            // read vm.isEmailValid
            androidx.lifecycle.LiveData<java.lang.Boolean> vmIsEmailValid = null;
            // read vm.username
            com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmUsername = null;
            // read vm.password.value
            java.lang.String vmPasswordValue = null;
            // read vm.password
            com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmPassword = null;
            // read vm.code.value
            java.lang.String vmCodeValue = null;
            // read vm.username.value
            java.lang.String vmUsernameValue = null;
            // read vm.email.value
            java.lang.String vmEmailValue = null;
            // read vm.countDownLiveData.value == 0
            boolean vmCountDownLiveDataValueInt0 = false;

            // Holds the visibility for the text view at index 6: 0 when the countdown is running
            // and 4 when it has reached zero.
            int vmCountDownLiveDataViewINVISIBLEViewVISIBLE = 0;

            // 0x2a1 means a full rebind, a new vm, a countdown change, or an email-validity change.
            if ((dirtyFlags & 0x2a1L) != 0) {


                    // read vm.countDownLiveData
                    vmCountDownLiveData = (vm) != null ? vm.getCountDownLiveData() : null;

                    // Slot 0 ties the current vm's countdown LiveData to
                    // onChangeVmCountDownLiveData. safeUnbox below turns a null LiveData or null
                    // value into 0, which counts as a finished countdown.
                    updateLiveDataRegistration(0, vmCountDownLiveData);


                    // read vm.countDownLiveData.value
                    vmCountDownLiveDataValue = androidx.databinding.ViewDataBinding.safeUnbox(vmCountDownLiveData != null ? vmCountDownLiveData.getValue() : null);


                    // read vm.countDownLiveData.value == 0
                    vmCountDownLiveDataValueInt0 = vmCountDownLiveDataValue == 0;
                    // mark which branch of the countdown condition was taken
                    if((dirtyFlags & 0x281L) != 0) {
                        // A countdown of 0 sets 0x800 and any other value sets 0x400. Both bits
                        // lie outside 0x2ff and change only the local copy.
                        if(vmCountDownLiveDataValueInt0) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read vm.countDownLiveData.value == 0 ? View.INVISIBLE : View.VISIBLE
                    vmCountDownLiveDataViewINVISIBLEViewVISIBLE = ((vmCountDownLiveDataValueInt0) ? (4) : (0));
            }
            if ((dirtyFlags & 0x282L) != 0) {


                    // read vm.password
                    vmPassword = (vm) != null ? vm.getPassword() : null;

                    // Slot 1 follows vm.password; with no vm, null is registered and the field is
                    // later given null text.
                    updateLiveDataRegistration(1, vmPassword);


                    // read vm.password.value
                    vmPasswordValue = (vmPassword) != null ? vmPassword.getValue() : null;
            }
            if ((dirtyFlags & 0x284L) != 0) {


                    // read vm.code
                    vmCode = (vm) != null ? vm.getCode() : null;

                    updateLiveDataRegistration(2, vmCode);


                    // read vm.code.value
                    vmCodeValue = (vmCode) != null ? vmCode.getValue() : null;
            }
            // safeUnbox below turns a missing LiveData or null value into false, so the register
            // button stays disabled until the vm reports true.
            if ((dirtyFlags & 0x288L) != 0) {


                    // read vm.isSignUpButtonEnabled
                    vmIsSignUpButtonEnabled = (vm) != null ? vm.isSignUpButtonEnabled() : null;

                    updateLiveDataRegistration(3, vmIsSignUpButtonEnabled);


                    // read vm.isSignUpButtonEnabled.value
                    vmIsSignUpButtonEnabledValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsSignUpButtonEnabled != null ? vmIsSignUpButtonEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x290L) != 0) {


                    // read vm.username
                    vmUsername = (vm) != null ? vm.getUsername() : null;

                    updateLiveDataRegistration(4, vmUsername);


                    // read vm.username.value
                    vmUsernameValue = (vmUsername) != null ? vmUsername.getValue() : null;
            }
            // The mask includes the countdown bit 0x1 because the enable call further down
            // combines both values. Without it, a countdown tick would leave vmIsEmailValidValue
            // at its default false and disable the button.
            if ((dirtyFlags & 0x2a1L) != 0) {


                    // read vm.isEmailValid
                    vmIsEmailValid = (vm) != null ? vm.isEmailValid() : null;

                    updateLiveDataRegistration(5, vmIsEmailValid);


                    // read vm.isEmailValid.value
                    vmIsEmailValidValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsEmailValid != null ? vmIsEmailValid.getValue() : null);
            }
            // Slot 6 follows vm.email and feeds the field at index 2.
            if ((dirtyFlags & 0x2c0L) != 0) {


                    // read vm.email
                    vmEmail = (vm) != null ? vm.getEmail() : null;

                    updateLiveDataRegistration(6, vmEmail);


                    // read vm.email.value
                    vmEmailValue = (vmEmail) != null ? vmEmail.getValue() : null;
            }

        // This runs on a username change, a new vm or a full rebind, and writes the value read in
        // the 0x290 block above.
        if ((dirtyFlags & 0x290L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmUsernameValue);
        }
        // Only a full rebind attaches these. The listeners read mVm when they fire, so a later
        // setVm does not need to attach them again.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            this.mboundView5.setOnClickListener(mCallback4);
            this.mboundView7.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmEmailValue);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmPasswordValue);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmCodeValue);
        }
        // Here the button at index 5 receives the countdown: it is disabled while the count is
        // nonzero and its text is set by SignUpVm.setTextCodeWithCountDown from the raw count.
        if ((dirtyFlags & 0x281L) != 0) {

            this.mboundView5.setEnabled(vmCountDownLiveDataValueInt0);
            com.valtetor.v3.ui.user.SignUpVm.setTextCodeWithCountDown(this.mboundView5, vmCountDownLiveDataValue);
            this.mboundView6.setVisibility(vmCountDownLiveDataViewINVISIBLEViewVISIBLE);
        }
        // This later call decides whether the button at index 5 is enabled, from both the
        // countdown and the email check.
        if ((dirtyFlags & 0x2a1L) != 0) {

            // For example, countdown 0 with a valid email gives enabled; countdown 12 gives
            // disabled whatever the email check says.
            this.mboundView5.setEnabled(vmCountDownLiveDataValueInt0 && vmIsEmailValidValue);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            // The register button at index 7 follows vm.isSignUpButtonEnabled alone.
            this.mboundView7.setEnabled(vmIsSignUpButtonEnabledValue);
        }
        }
    }
    /**
     * The view argument is ignored; with no vm bound, a click does nothing.
     */
    private final void mVmRegister(android.view.View callbackArg_0) {
        // vm
        com.valtetor.v3.ui.user.SignUpVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.register();
        }
    }
    /**
     * The view argument is ignored; with no vm bound, a click on the code button does nothing.
     */
    private final void mVmFetchCode(android.view.View callbackArg_0) {
        // vm
        com.valtetor.v3.ui.user.SignUpVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.fetchCode();
        }
    }
    // callbacks
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Ids 1 and 2 are the numbers the constructor gave the two click listeners; any other id does
     * nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                    this.mVmFetchCode(callbackArg_0);
                break;
            }
            case 2: {
                    this.mVmRegister(callbackArg_0);
                break;
            }
        }
    }
}
