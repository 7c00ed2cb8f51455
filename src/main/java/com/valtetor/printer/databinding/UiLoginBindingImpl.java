/*
 * Binds the login layout to a LoginVm. It observes the vm's login-enabled, username and password
 * LiveData and pushes their values into the login button and two text fields; it writes typed text
 * back into the username and password LiveData; and it routes login clicks and the password
 * field's done action to vm.login(). setVm, invalidateAll and the onChange methods record changes
 * as bits in mDirtyFlags under a lock on this object. executeBindings then snapshots those bits
 * and updates only the matching views. The click and editor listeners read mVm when an event
 * fires, so they keep working after setVm without being reinstalled.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

/**
 * Implementing both callback Listener interfaces is what lets this binding be passed as the target
 * when mCallback16 and mCallback17 are constructed.
 */
public class UiLoginBindingImpl extends UiLoginBinding implements com.valtetor.printer.generated.callback.OnEditorActionDoneListener.Listener, com.valtetor.printer.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings has no included layouts and no extra id-only views to
        // resolve.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Going by executeBindings, mboundView1 shows the username and mboundView2 the password;
     * mboundView3, 5 and 6 get the sign-up, visitor and reset-password click handlers.
     */
    @NonNull
    private final com.valtetor.v2code.view.EditTextPlus mboundView1;
    @NonNull
    private final com.valtetor.v2code.view.EditTextPlus mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    private final cn.selrora.databinding.TextViewBindingAdapter.OnEditorActionDoneListener mCallback16;
    /**
     * mCallback17 handles login button clicks and mCallback16 handles the password field's done
     * action. Both are created once in the constructor and installed only when the all-bindings
     * bit is set.
     */
    private final View.OnClickListener mCallback17;
    /**
     * These vm click adapters are created lazily in executeBindings and reused on later passes;
     * setValue points them at the current vm.
     */
    private OnClickListenerImpl mVmOnSignUpClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mVmOnResetPasswordClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmOnVisitorLoginAndroidViewViewOnClickListener;

    public UiLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout yields 7 views, at indices 0 to 6 of bindings; index 4 is the public login
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UiLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots, matching the localFieldId cases 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[4]
            );
        // Each view's tag is reset to null once the view has been captured in a field.
        this.login.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.valtetor.v2code.view.EditTextPlus) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.valtetor.v2code.view.EditTextPlus) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Associates this binding with the root view so it can later be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback16 = new com.valtetor.printer.generated.callback.OnEditorActionDoneListener(this, 1);
        mCallback17 = new com.valtetor.printer.generated.callback.OnClickListener(this, 2);
        // Must come last: it sets the all-bindings bit and requests the first executeBindings,
        // which uses the fields and listeners assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the all-ones starting value. 0x20
                // alone triggers every block in executeBindings, because each mask there (0x28,
                // 0x29, 0x2a, 0x2c, 0x2f) includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even the vm-only 0x8, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 23 is the vm id and 22 the view id; any other id changes nothing and returns false, so
        // the caller can tell the variable was not applied.
        boolean variableSet = true;
        // 23: vm, 22: view
        if (23 == variableId) {
            setVm((com.valtetor.v3.ui.user.LoginVm) variable);
        }
        else if (22 == variableId) {
            setView((com.valtetor.v3.ui.user.LoginFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valtetor.v3.ui.user.LoginVm Vm) {
        // mVm is written before the bit is set, so the requested rebind reads the new vm. Example:
        // with nothing else pending, the flags become 0x8, and executeBindings matches 0x28, 0x29,
        // 0x2a and 0x2c, re-reading every vm property. It does not match 0x20, so the fixed
        // listeners are left as they are.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Observers of the binding's vm property (id 23) are told before the rebind is requested.
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable com.valtetor.v3.ui.user.LoginFragment View) {
        // Only stores the fragment: executeBindings never reads mView, so no dirty bit or rebind
        // follows.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a LiveData registered through updateLiveDataRegistration changes;
        // localFieldId is the slot it was registered under (0 enabled state, 1 username, 2
        // password). Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLoginButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmUsername((com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmPassword((com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole value
    private boolean onChangeVmIsLoginButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> VmIsLoginButtonEnabled, int fieldId) {
        // Bit 0x1 is matched only by masks 0x29 and 0x2f, so a later pass refreshes just the login
        // button's enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUsername(com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> VmUsername, int fieldId) {
        // Bit 0x2 selects mask 0x2a: the username is re-read and pushed into mboundView1, and
        // nothing else is touched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword(com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> VmPassword, int fieldId) {
        // Bit 0x4 selects mask 0x2c: only the password text in mboundView2 is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives while the
            // views are updating sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what get applied when vm is null: null text, a false enabled state
        // and null click listeners.
        androidx.lifecycle.LiveData<java.lang.Boolean> vmIsLoginButtonEnabled = null;
        boolean vmIsLoginButtonEnabledBoxedLoginPrintVmValueInt = false;
        com.valtetor.v3.ui.user.LoginVm vm = mVm;
        java.lang.String vmUsernameLoginPrintVmValueString = null;
        java.lang.Boolean vmIsLoginButtonEnabledLoginPrintVmValue = null;
        java.lang.String vmPasswordLoginPrintVmValueString = null;
        com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmUsernameLoginPrintVm = null;
        com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmPasswordLoginPrintVm = null;
        OnClickListenerImpl vmOnSignUpClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 vmOnResetPasswordClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 vmOnVisitorLoginAndroidViewViewOnClickListener = null;

        // 0x2f is the union of every bit, so this guards all reads from the vm.
        if ((dirtyFlags & 0x2fL) != 0) {


            if ((dirtyFlags & 0x28L) != 0) {

                    // With vm null the three listener locals stay null, and the 0x28 block below
                    // clears the click listeners on mboundView3, 5 and 6.
                    if (vm != null) {
                        // read vm::onSignUpClick
                        vmOnSignUpClickAndroidViewViewOnClickListener = ((mVmOnSignUpClickAndroidViewViewOnClickListener == null) ? (mVmOnSignUpClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmOnSignUpClickAndroidViewViewOnClickListener).setValue(vm);
                        // read vm::onResetPasswordClick
                        vmOnResetPasswordClickAndroidViewViewOnClickListener = ((mVmOnResetPasswordClickAndroidViewViewOnClickListener == null) ? (mVmOnResetPasswordClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmOnResetPasswordClickAndroidViewViewOnClickListener).setValue(vm);
                        // read vm::onVisitorLogin
                        vmOnVisitorLoginAndroidViewViewOnClickListener = ((mVmOnVisitorLoginAndroidViewViewOnClickListener == null) ? (mVmOnVisitorLoginAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmOnVisitorLoginAndroidViewViewOnClickListener).setValue(vm);
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (vm != null) {
                        // read vm.isLoginButtonEnabled
                        vmIsLoginButtonEnabled = vm.isLoginButtonEnabled();
                    }
                    // Slot 0 is re-registered on each pass, moving the observer to whichever
                    // LiveData vm returns now; passing null unregisters the slot.
                    updateLiveDataRegistration(0, vmIsLoginButtonEnabled);


                    // read vm.isLoginButtonEnabled.getValue()
                    vmIsLoginButtonEnabledLoginPrintVmValue = vmIsLoginButtonEnabled != null ? vmIsLoginButtonEnabled.getValue() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLoginButtonEnabled.getValue())
                    vmIsLoginButtonEnabledBoxedLoginPrintVmValueInt = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLoginButtonEnabledLoginPrintVmValue);
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (vm != null) {
                        // read vm.username
                        vmUsernameLoginPrintVm = vm.getUsername();
                    }
                    // Slot 1 tracks the username LiveData; its changes come back through
                    // onChangeVmUsername as bit 0x2.
                    updateLiveDataRegistration(1, vmUsernameLoginPrintVm);


                    // read vm.username.value
                    vmUsernameLoginPrintVmValueString = vmUsernameLoginPrintVm != null ? vmUsernameLoginPrintVm.getValue() : null;
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (vm != null) {
                        // read vm.password
                        vmPasswordLoginPrintVm = vm.getPassword();
                    }
                    // Slot 2 tracks the password LiveData; its changes come back through
                    // onChangeVmPassword as bit 0x4.
                    updateLiveDataRegistration(2, vmPasswordLoginPrintVm);


                    // read vm.password.value
                    vmPasswordLoginPrintVmValueString = vmPasswordLoginPrintVm != null ? vmPasswordLoginPrintVm.getValue() : null;
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // safeUnbox turns a null Boolean into false, so the button is disabled when vm, its
            // LiveData or the value is null. The mask 0x29 matches the read block, so this runs
            // exactly when that value was computed.
            this.login.setEnabled(vmIsLoginButtonEnabledBoxedLoginPrintVmValueInt);
        }
        // Runs only after invalidateAll. These listeners read mVm when they fire, so a later setVm
        // does not reinstall them. The text watchers carry the two inverse listeners that write
        // edits back to the vm.
        if ((dirtyFlags & 0x20L) != 0) {

            this.login.setOnClickListener(mCallback17);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            cn.selrora.databinding.TextViewBindingAdapter.setOnEditorActionDoneListener(this.mboundView2, mCallback16);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        // Username text follows bit 0x2 or a vm change; a null vm or LiveData sets null text.
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmUsernameLoginPrintVmValueString);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmPasswordLoginPrintVmValueString);
        }
        // A vm change retargets the three click listeners; with vm null they are set to null,
        // because setValue was never reached.
        if ((dirtyFlags & 0x28L) != 0) {

            this.mboundView3.setOnClickListener(vmOnSignUpClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(vmOnVisitorLoginAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(vmOnResetPasswordClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.user.LoginVm value;
        /**
         * Points this reusable adapter at vm and returns it, or returns null for a null vm so that
         * no listener is installed.
         */
        public OnClickListenerImpl setValue(com.valtetor.v3.ui.user.LoginVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click on mboundView3, with the clicked view, to onSignUpClick.
            this.value.onSignUpClick(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.user.LoginVm value;
        public OnClickListenerImpl1 setValue(com.valtetor.v3.ui.user.LoginVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Same pattern as OnClickListenerImpl, forwarding mboundView6 clicks to
            // onResetPasswordClick.
            this.value.onResetPasswordClick(view);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.user.LoginVm value;
        public OnClickListenerImpl2 setValue(com.valtetor.v3.ui.user.LoginVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Same pattern, forwarding mboundView5 clicks to onVisitorLogin.
            this.value.onVisitorLogin(view);
        }
    }
    /**
     * Writes the username field's new text into vm.username whenever the text changes. With a null
     * vm or a null LiveData the edit is dropped and the field keeps the typed text.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.username.value
            //         is vm.username.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.username
            com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmUsername = null;
            // vm
            com.valtetor.v3.ui.user.LoginVm vm = mVm;
            // vm.username != null
            boolean vmUsernameJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmUsername = vm.getUsername();
                vmUsernameJavaLangObjectNull = (vmUsername) != (null);
                if (vmUsernameJavaLangObjectNull) {




                    // Setting the LiveData fires onChangeVmUsername through slot 1, which
                    // schedules setText on this same field with the value it already shows.
                    vmUsername.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors the username listener, writing the password field's text into vm.password under the
     * same null checks.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.password.value
            //         is vm.password.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.password
            com.valtetor.v2code.utils.ktx.KMutableLiveData<java.lang.String> vmPassword = null;
            // vm.password != null
            boolean vmPasswordJavaLangObjectNull = false;
            // vm
            com.valtetor.v3.ui.user.LoginVm vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPassword = vm.getPassword();
                vmPasswordJavaLangObjectNull = (vmPassword) != (null);
                if (vmPasswordJavaLangObjectNull) {




                    vmPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
// callback impls
    public final boolean _internalCallbackOnEditorActionDone(int sourceId , android.widget.TextView callbackArg_0) {
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.login().returnFalse()
        boolean vmLoginOContextReturnValueContextReturnValue = false;
        // vm::login
        com.valtetor.v2code.utils.ktx.ReturnValue vmLogin = null;
        // vm.login() != null
        boolean vmLoginOContextReturnValueJavaLangObjectNull = false;
        // vm
        com.valtetor.v3.ui.user.LoginVm vm = mVm;





        // Handles the password field's done action (mCallback16, source id 1, which is not
        // checked). It calls vm.login() once and returns that result's returnFalse(); when vm or
        // the result is null it returns false.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            vmLogin = vm.login();


            vmLoginOContextReturnValueJavaLangObjectNull = (vmLogin) != (null);
            if (vmLoginOContextReturnValueJavaLangObjectNull) {




                vmLoginOContextReturnValueContextReturnValue = vmLogin.returnFalse();
            }
        }
        return vmLoginOContextReturnValueContextReturnValue;
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm::login
        com.valtetor.v2code.utils.ktx.ReturnValue vmLogin = null;
        // vm.login() != null
        boolean vmLoginOContextReturnValueJavaLangObjectNull = false;
        // vm
        com.valtetor.v3.ui.user.LoginVm vm = mVm;





        // Handles login button clicks (mCallback17, source id 2). It calls vm.login() and, if the
        // result is non-null, calls returnUnit() on it. Nothing happens when vm is null.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vmLogin = vm.login();


            vmLoginOContextReturnValueJavaLangObjectNull = (vmLogin) != (null);
            if (vmLoginOContextReturnValueJavaLangObjectNull) {



                vmLogin.returnUnit();
            }
        }
    }
// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isLoginButtonEnabled
        flag 1 (0x2L): vm.username
        flag 2 (0x4L): vm.password
        flag 3 (0x8L): vm
        flag 5 (0x20L): all bindings
    flag mapping end*/
}
