/*
 * Binds the forgot-password form to a ForgetPasswordVm in both directions. Seven values the vm
 * exposes as LiveData fill the text fields and turn the buttons on or off: email, code, the two
 * passwords, an email check, a reset-enabled flag and a count-down. Text watchers push each edit
 * back into the matching LiveData. Changes are tracked as bits in mDirtyFlags: setVm,
 * invalidateAll and the onChangeVm handlers set bits and ask for a rebind, and executeBindings
 * later takes and clears the whole mask under the lock and refreshes only the views whose bits are
 * set. Clicks on the two buttons come back through _internalCallbackOnClick with an id that picks
 * vm.fetchCode or vm.reset.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.valtetor.printer.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that the two click listeners built in the constructor can
 * call back into this object with their source id.
 */
public class UiForgetPasswordBindingImpl extends UiForgetPasswordBinding implements OnClickListener.Listener {

    /**
     * Both are null, so mapBindings finds no included layouts and no id-only views, just the eight
     * bound views of the layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    private final com.valtetor.v2code.view.EditTextPlus emailInput;
    @NonNull
    private final android.widget.EditText codeInput;
    @NonNull
    private final android.widget.Button sendCodeButton;
    @NonNull
    private final android.widget.EditText passwordInput;
    @NonNull
    private final android.widget.EditText password2Input;
    @NonNull
    private final android.widget.TextView countDownHint;
    @NonNull
    private final android.widget.Button resetButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener resetListener;
    @Nullable
    private final android.view.View.OnClickListener fetchCodeListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailTextListener = new InverseBindingListener() {
        // Runs on each text change of emailInput and copies the text into vm.email. When mVm or
        // its email LiveData is null, the edit stays only in the view and is not recorded. Setting
        // the value fires onChangeVmEmail, which marks bit 0x40, so the next executeBindings
        // writes that same string back into the field.
        @Override
        public void onChange() {
            // Inverse of vm.getEmail()
            //         is vm.getEmail().setValue((java.lang.String) callbackArg_0)
            // callbackArg_0
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(emailInput);
            // vm
            com.valtetor.v3.ui.user.ForgetPasswordVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = (vm) != (null);
            // mVm is read once into a local, so the null check and the write use the same vm even
            // if setVm runs in between.
            if (vmJavaLangObjectNull) {
                // vm.getEmail()
                com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmEmail = vm.getEmail();
                // vm.getEmail() != null
                boolean vmEmailJavaLangObjectNull = (vmEmail) != (null);
                if (vmEmailJavaLangObjectNull) {
                    vmEmail.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    private InverseBindingListener codeTextListener = new InverseBindingListener() {
        // Same round trip for codeInput into vm.code; the change comes back through onChangeVmCode
        // as bit 0x4.
        @Override
        public void onChange() {
            // Inverse of vm.getCode()
            //         is vm.getCode().setValue((java.lang.String) callbackArg_0)
            // callbackArg_0
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(codeInput);
            // vm
            com.valtetor.v3.ui.user.ForgetPasswordVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // vm.getCode()
                com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmCode = vm.getCode();
                // vm.getCode() != null
                boolean vmCodeJavaLangObjectNull = (vmCode) != (null);
                if (vmCodeJavaLangObjectNull) {
                    vmCode.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    private InverseBindingListener passwordTextListener = new InverseBindingListener() {
        // Same round trip for passwordInput into vm.password; the change comes back as bit 0x2.
        @Override
        public void onChange() {
            // Inverse of vm.getPassword()
            //         is vm.getPassword().setValue((java.lang.String) callbackArg_0)
            // callbackArg_0
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(passwordInput);
            // vm
            com.valtetor.v3.ui.user.ForgetPasswordVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // vm.getPassword()
                com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmPassword = vm.getPassword();
                // vm.getPassword() != null
                boolean vmPasswordJavaLangObjectNull = (vmPassword) != (null);
                if (vmPasswordJavaLangObjectNull) {
                    vmPassword.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    private InverseBindingListener password2TextListener = new InverseBindingListener() {
        // Same round trip for password2Input into vm.password2; the change comes back as bit 0x10.
        @Override
        public void onChange() {
            // Inverse of vm.getPassword2()
            //         is vm.getPassword2().setValue((java.lang.String) callbackArg_0)
            // callbackArg_0
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(password2Input);
            // vm
            com.valtetor.v3.ui.user.ForgetPasswordVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // vm.getPassword2()
                com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmPassword2 = vm.getPassword2();
                // vm.getPassword2() != null
                boolean vmPassword2JavaLangObjectNull = (vmPassword2) != (null);
                if (vmPassword2JavaLangObjectNull) {
                    vmPassword2.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and collects the eight views into an array, from index 0 (the
     * root layout) to 7 (the reset button); the private constructor unpacks that array by index.
     */
    public UiForgetPasswordBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UiForgetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed local fields, matching slots 0 to 6 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 7
        );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.emailInput = (com.valtetor.v2code.view.EditTextPlus) bindings[1];
        this.emailInput.setTag(null);
        this.codeInput = (android.widget.EditText) bindings[2];
        this.codeInput.setTag(null);
        this.sendCodeButton = (android.widget.Button) bindings[3];
        this.sendCodeButton.setTag(null);
        this.passwordInput = (android.widget.EditText) bindings[4];
        this.passwordInput.setTag(null);
        this.password2Input = (android.widget.EditText) bindings[5];
        this.password2Input.setTag(null);
        this.countDownHint = (android.widget.TextView) bindings[6];
        this.countDownHint.setTag(null);
        this.resetButton = (android.widget.Button) bindings[7];
        this.resetButton.setTag(null);
        // Stores this binding on the root view, so the binding can later be found again from that
        // view.
        setRootTag(root);
        // listeners
        this.resetListener = new com.valtetor.printer.generated.callback.OnClickListener(this, 2);
        // The ints given to the listeners are the source ids that _internalCallbackOnClick
        // switches on: 1 for the send-code button and 2 for the reset button.
        this.fetchCodeListener = new com.valtetor.printer.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings reads every vm value and attaches
        // the watchers and click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout of mDirtyFlags: 0x1 count-down, 0x2 password, 0x4 code, 0x8
                // reset-enabled, 0x10 password2, 0x20 email check, 0x40 email, 0x80 vm, 0x200 full
                // rebind. Assigning 0x200 instead of OR-ing it in drops other pending bits. No
                // update is lost, because every mask tested in executeBindings includes 0x200.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own mask is checked, since it has no included bindings; any set
            // bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 23 is the one setVm also passes to notifyPropertyChanged, and id 22 routes to
        // setView. Any other id returns false, telling the caller that this layout has no such
        // variable.
        if (23 == variableId) {
            setVm((com.valtetor.v3.ui.user.ForgetPasswordVm) variable);
        }
        else if (22 == variableId) {
            setView((com.valtetor.v3.ui.user.ForgetPasswordFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valtetor.v3.ui.user.ForgetPasswordVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x80 is part of 0x2ff and of every block mask in executeBindings. Swapping the
            // vm therefore re-reads and re-registers all seven LiveData values from the new
            // object, or clears them when it is null.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(23);
        // notifyPropertyChanged tells observers of this binding that the vm changed; requestRebind
        // schedules the executeBindings pass that acts on bit 0x80.
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable com.valtetor.v3.ui.user.ForgetPasswordFragment View) {
        // Only stores the fragment. No dirty bit is set and no rebind is requested, because
        // executeBindings never reads mView.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, and
        // each handler sets bit 1 shifted left by that slot; for example slot 4 (password2) sets
        // 0x10. Returning true makes the base class schedule a rebind; an unknown slot returns
        // false and is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCountDownLiveData((com.valtetor.v3.data.livedata.CountDownLiveData) object, fieldId);
            case 1 :
                return onChangeVmPassword((com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmCode((com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmIsResetButtonEnabled((LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmPassword2((com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmIsEmailValid((LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmEmail((com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCountDownLiveData(com.valtetor.v3.data.livedata.CountDownLiveData VmCountDownLiveData, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the bit. Any other field id returns false,
        // so no rebind follows.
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
    private boolean onChangeVmIsResetButtonEnabled(LiveData<java.lang.Boolean> VmIsResetButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword2(com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> VmPassword2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsEmailValid(LiveData<java.lang.Boolean> VmIsEmailValid, int fieldId) {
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
        // The mask is copied and cleared in one locked step. A change that arrives while the views
        // are being updated sets a fresh bit and gets its own rebind instead of being wiped by
        // this pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmPasswordGetValue = null;
        boolean vmIsResetButtonEnabledGetValue = false;
        com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmPassword2 = null;
        boolean vmIsEmailValidGetValue = false;
        java.lang.String vmCodeGetValue = null;
        java.lang.String vmPassword2GetValue = null;
        com.valtetor.v3.data.livedata.CountDownLiveData vmCountDownLiveData = null;
        int vmCountDownLiveDataGetValue = 0;
        com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmCode = null;
        LiveData<java.lang.Boolean> vmIsEmailValid = null;
        java.lang.String vmEmailGetValue = null;
        int countDownHintVisibility = 0;
        boolean vmCountDownLiveDataGetValueInt0 = false;
        com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmPassword = null;
        LiveData<java.lang.Boolean> vmIsResetButtonEnabled = null;
        com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmEmail = null;
        boolean vmIsEmailValidGetValueVmCountDownLiveDataGetValueInt0BooleanFalse = false;
        com.valtetor.v3.ui.user.ForgetPasswordVm vm = mVm;

        // 0x2ff covers the full-rebind bit, the vm bit and the seven field bits. When none of them
        // is set, no vm value is read and every view block below is skipped as well.
        if ((dirtyFlags & 0x2ffL) != 0) {


            // 0x2a1 is full rebind 0x200, vm 0x80, email check 0x20 and count-down 0x1. Each block
            // below uses the same pattern with its own field bit.
            if ((dirtyFlags & 0x2a1L) != 0) {
                    if (vm != null) {
                        // read vm.countDownLiveData
                        vmCountDownLiveData = vm.getCountDownLiveData();
                    }
                    // Registration runs even when the LiveData is null. The slot's old observer is
                    // then dropped when the vm or its LiveData goes away, and the count stays at
                    // its default of 0.
                    updateLiveDataRegistration(0, vmCountDownLiveData);


                    // safeUnbox turns a null count into 0, so an unset count-down reads as
                    // finished: the hint is hidden and the timer does not block the send-code
                    // button.
                    if (vmCountDownLiveData != null) {
                        // read vm.countDownLiveData.getValue()
                        vmCountDownLiveDataGetValue = ViewDataBinding.safeUnbox(vmCountDownLiveData.getValue());
                    }


                    // read vm.countDownLiveData.getValue() == 0
                    vmCountDownLiveDataGetValueInt0 = (vmCountDownLiveDataGetValue) == (0);
                // Example for the visibility set just after this step: a count of 30 makes the
                // hint VISIBLE, while 0 makes it INVISIBLE, which still keeps its space in the
                // layout.
                if((dirtyFlags & 0x281L) != 0) {
                    if(vmCountDownLiveDataGetValueInt0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read vm.countDownLiveData.getValue() == 0 ? View.INVISIBLE : View.VISIBLE
                    countDownHintVisibility = ((vmCountDownLiveDataGetValueInt0) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            // Password is re-read when its own bit 0x2, the vm bit or a full rebind is set. A null
            // vm or LiveData leaves the value null, and that null is passed on to the field.
            if ((dirtyFlags & 0x282L) != 0) {

                    if (vm != null) {
                        // read vm.password
                        vmPassword = vm.getPassword();
                    }
                    updateLiveDataRegistration(1, vmPassword);


                    if (vmPassword != null) {
                        // read vm.password.getValue()
                        vmPasswordGetValue = vmPassword.getValue();
                    }
            }
            // Code follows the same rule with bit 0x4; its slot 2 is re-registered on every vm
            // swap, so the observer always tracks the current vm's LiveData.
            if ((dirtyFlags & 0x284L) != 0) {

                    if (vm != null) {
                        // read vm.code
                        vmCode = vm.getCode();
                    }
                    updateLiveDataRegistration(2, vmCode);


                    if (vmCode != null) {
                        // read vm.code.getValue()
                        vmCodeGetValue = vmCode.getValue();
                    }
            }
            // A null LiveData or a null value unboxes to false, so the reset button stays disabled
            // until the vm supplies true.
            if ((dirtyFlags & 0x288L) != 0) {

                    if (vm != null) {
                        // read vm.isResetButtonEnabled
                        vmIsResetButtonEnabled = vm.isResetButtonEnabled();
                    }
                    updateLiveDataRegistration(3, vmIsResetButtonEnabled);


                    if (vmIsResetButtonEnabled != null) {
                        // read vm.isResetButtonEnabled.getValue()
                        vmIsResetButtonEnabledGetValue = ViewDataBinding.safeUnbox(vmIsResetButtonEnabled.getValue());
                    }
            }
            // Second password field, bit 0x10 in slot 4, read and registered the same way as the
            // first.
            if ((dirtyFlags & 0x290L) != 0) {

                    if (vm != null) {
                        // read vm.password2
                        vmPassword2 = vm.getPassword2();
                    }
                    updateLiveDataRegistration(4, vmPassword2);


                    if (vmPassword2 != null) {
                        // read vm.password2.getValue()
                        vmPassword2GetValue = vmPassword2.getValue();
                    }
            }
            // Worked case for the send-code flag: with the email valid and a count of 0 it is
            // true; with the email valid and a count of 12, or with the email invalid, it is
            // false. The same 0x2a1 mask also runs the count-down block above, so the count used
            // here is read in this same pass.
            if ((dirtyFlags & 0x2a1L) != 0) {

                    if (vm != null) {
                        // read vm.isEmailValid
                        vmIsEmailValid = vm.isEmailValid();
                    }
                    updateLiveDataRegistration(5, vmIsEmailValid);


                    if (vmIsEmailValid != null) {
                        // read vm.isEmailValid.getValue()
                        vmIsEmailValidGetValue = ViewDataBinding.safeUnbox(vmIsEmailValid.getValue());
                    }


                    // read vm.isEmailValid.getValue() ? vm.countDownLiveData.getValue() == 0 : false
                    vmIsEmailValidGetValueVmCountDownLiveDataGetValueInt0BooleanFalse = ((vmIsEmailValidGetValue) ? (vmCountDownLiveDataGetValueInt0) : (false));
            }
            // Email is refreshed by its own bit 0x40, the vm bit or a full rebind, and is observed
            // in slot 6.
            if ((dirtyFlags & 0x2c0L) != 0) {

                    if (vm != null) {
                        // read vm.email
                        vmEmail = vm.getEmail();
                    }
                    updateLiveDataRegistration(6, vmEmail);


                    if (vmEmail != null) {
                        // read vm.email.getValue()
                        vmEmailGetValue = vmEmail.getValue();
                    }
            }
        }
        // emailInput is written only when the email, the vm or a full rebind is flagged, so
        // changes to other fields leave its text alone.
        if ((dirtyFlags & 0x2c0L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, vmEmailGetValue);
        }
        // Watchers and click listeners are attached only on a full rebind, which happens once
        // after construction. They read mVm when an event fires, so a later setVm needs no
        // reattachment.
        if ((dirtyFlags & 0x200L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailTextListener);
            TextViewBindingAdapter.setTextWatcher(this.codeInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, codeTextListener);
            this.sendCodeButton.setOnClickListener(fetchCodeListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordTextListener);
            TextViewBindingAdapter.setTextWatcher(this.password2Input, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, password2TextListener);
            this.resetButton.setOnClickListener(resetListener);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            // The code field gets the value read in the 0x284 block; a null value is passed on as
            // null.
            TextViewBindingAdapter.setText(this.codeInput, vmCodeGetValue);
        }
        // Runs when the count, the vm or a full rebind is flagged. The hint's visibility and the
        // count given to SignUpVm.setTextCodeWithCountDown both come from the single count read in
        // the 0x2a1 block.
        if ((dirtyFlags & 0x281L) != 0) {

            this.sendCodeButton.setEnabled(vmCountDownLiveDataGetValueInt0);
            com.valtetor.v3.ui.user.SignUpVm.setTextCodeWithCountDown(this.sendCodeButton, vmCountDownLiveDataGetValue);
            this.countDownHint.setVisibility(countDownHintVisibility);
        }
        // This runs after the count-down block, so the button keeps the combined count-down and
        // email check.
        if ((dirtyFlags & 0x2a1L) != 0) {

            this.sendCodeButton.setEnabled(vmIsEmailValidGetValueVmCountDownLiveDataGetValueInt0BooleanFalse);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            // passwordInput gets the value read under mask 0x282, so a vm swap also refreshes it.
            TextViewBindingAdapter.setText(this.passwordInput, vmPasswordGetValue);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            // password2Input follows the same rule with mask 0x290.
            TextViewBindingAdapter.setText(this.password2Input, vmPassword2GetValue);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            // The enabled state is the unboxed reset flag, false when it is missing.
            this.resetButton.setEnabled(vmIsResetButtonEnabledGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor. An id other than 1
        // or 2 falls through and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.valtetor.v3.ui.user.ForgetPasswordVm vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = (vm) != (null);
                // With no vm bound, a click is dropped, because the null check comes before the
                // call.
                if (vmJavaLangObjectNull) {
                    vm.fetchCode();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.valtetor.v3.ui.user.ForgetPasswordVm vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.reset();
                }
                break;
            }
        }
    }
}
