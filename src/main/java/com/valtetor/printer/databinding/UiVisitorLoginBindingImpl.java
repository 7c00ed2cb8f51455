/*
 * Binds the visitor login screen to a VisitorLoginVm. vm.email is kept in step with the
 * EditTextPlus in both directions, vm.isEmailValid() enables or disables the Button, and both the
 * button click and the keyboard done action call vm.checkInEmail(). Setters and LiveData callbacks
 * set bits in mDirtyFlags and request a rebind, and executeBindings takes those bits and updates
 * only the affected views. The constructor maps the three views, builds the two callbacks and
 * calls invalidateAll, whose 0x10 bit makes the first pass install the listeners and read every
 * value.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtetor.v2code.utils.ktx.KMutableLiveData;
import com.valtetor.v2code.utils.ktx.ReturnValue;
import com.valtetor.v2code.view.EditTextPlus;

public class UiVisitorLoginBindingImpl extends UiVisitorLoginBinding  implements com.valtetor.printer.generated.callback.OnClickListener.Listener, com.valtetor.printer.generated.callback.OnEditorActionDoneListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view in this layout carries a binding expression, so none is located by id alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final EditTextPlus mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final cn.selrora.databinding.TextViewBindingAdapter.OnEditorActionDoneListener mCallback13;

    public UiVisitorLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: the root LinearLayout, the email field and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UiVisitorLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 LiveData slots are used: 0 for vm.isEmailValid() and 1 for vm.email.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditTextPlus) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.valtetor.printer.generated.callback.OnClickListener(this, 2);
        // The ids 2 and 1 arrive as sourceId in the callback methods below; neither method checks
        // them, because each listener type has a single source.
        mCallback13 = new com.valtetor.printer.generated.callback.OnEditorActionDoneListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask in executeBindings, so this one bit refreshes
                // everything.
                mDirtyFlags = 0x10L;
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
        // Id 23 selects the vm and id 22 the fragment; other ids return false.
        if (23 == variableId) {
            setVm((com.valtetor.v3.ui.user.VisitorLoginVm) variable);
        }
        else if (22 == variableId) {
            setView((com.valtetor.v3.ui.user.VisitorCheckInFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valtetor.v3.ui.user.VisitorLoginVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 lies in both 0x15 and 0x16, so a new vm causes both validity and email to be
            // re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable com.valtetor.v3.ui.user.VisitorCheckInFragment View) {
        // Only stores the fragment: no bit is set, no rebind is requested, and nothing in this
        // class reads mView.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsEmailValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmEmail((KMutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsEmailValid(androidx.lifecycle.LiveData<java.lang.Boolean> Vm, int fieldId) {
        // Bit 0x1 lies only in 0x15, so a validity change only toggles the button.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEmail(KMutableLiveData<java.lang.String> Vm, int fieldId) {
        // Bit 0x2 lies only in 0x16, so an email change only rewrites the text field.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so bits set during this pass wait for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.valtetor.v3.ui.user.VisitorLoginVm Vm = mVm;
        // Vm.isEmailValid()
        androidx.lifecycle.LiveData<java.lang.Boolean> vmIsEmailValid = null;
        // Vm.isEmailValid().value
        java.lang.Boolean vmIsEmailValidGetValue = null;
        boolean vmIsEmailValidGetValueInt0 = false;
        // vm.email::value
        java.lang.String vmEmailValue = null;
        // vm.email
        KMutableLiveData<java.lang.String> vmEmail = null;

        if ((dirtyFlags & 0x17L) != 0) {
                if ((dirtyFlags & 0x15L) != 0) {

                    if (Vm != null) {
                        // read vm.isEmailValid()
                        vmIsEmailValid = Vm.isEmailValid();
                    }
                    // This runs even when the vm is null, so slot 0 follows the current vm's
                    // validity LiveData.
                    updateLiveDataRegistration(0, vmIsEmailValid);

                    // A null vm, LiveData or value unboxes through safeUnbox to false, so the
                    // button stays disabled until validity is known to be true.
                    if (vmIsEmailValid != null) {
                        // read vm.isEmailValid().value
                        vmIsEmailValidGetValue = vmIsEmailValid.getValue();
                    }


                    // read safeUnbox(vm.isEmailValid().value)
                    vmIsEmailValidGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(vmIsEmailValidGetValue);
                }
            if ((dirtyFlags & 0x16L) != 0) {



                    if (Vm != null) {
                        // read vm.email
                        vmEmail = Vm.getEmail();
                    }
                    // Slot 1 is re-pointed at the current vm's email, so edits to it return
                    // through onChangeVmEmail.
                    updateLiveDataRegistration(1, vmEmail);


                    if (vmEmail != null) {
                        // read vm.email.value
                        vmEmailValue = vmEmail.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // These are installed only on the 0x10 pass: the done action goes to mCallback13, text
            // edits go to mboundView1androidTextAttrChanged, and clicks go to mCallback14.
            cn.selrora.databinding.TextViewBindingAdapter.setOnEditorActionDoneListener(this.mboundView1, mCallback13);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The setText adapter skips the write when the text already matches, so a user's own
            // edit echoed back through vm.email does not move the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmEmailValue);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.mboundView2.setEnabled(vmIsEmailValidGetValueInt0);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Vm
        com.valtetor.v3.ui.user.VisitorLoginVm Vm = mVm;
        // Vm != null
        boolean VmJavaLangObjectNull = false;



        // The vm is read at click time; with none set, the click is ignored.
        VmJavaLangObjectNull = (Vm) != (null);
        if (VmJavaLangObjectNull) {




            Vm.checkInEmail();
        }
    }
    @Override
    public final boolean _internalCallbackOnEditorActionDone(int sourceId , android.widget.TextView callbackArg_0) {
        // localize variables for thread safety
        // Vm.checkInEmail() != null
        boolean vmCheckInEmailJavaLangObjectNull = false;
        // vm.checkInEmail()
        ReturnValue vmCheckInEmail = null;
        // Vm
        com.valtetor.v3.ui.user.VisitorLoginVm Vm = mVm;
        // Vm != null
        boolean VmJavaLangObjectNull = false;



        // Returns the result of returnFalse() on the ReturnValue from checkInEmail(). If there is
        // no vm, or checkInEmail() returns null, it returns false.
        VmJavaLangObjectNull = (Vm) != (null);
        if (VmJavaLangObjectNull) {




            vmCheckInEmail = Vm.checkInEmail();

            vmCheckInEmailJavaLangObjectNull = (vmCheckInEmail) != (null);
        }
        return vmCheckInEmailJavaLangObjectNull ? vmCheckInEmail.returnFalse() : false;
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the field's text into vm.email when the vm and its email LiveData both exist. The
        // update returns through onChangeVmEmail as bit 0x2, and the setText above then finds
        // nothing to change.
        @Override
        public void onChange() {
            // Inverse of vm.email.value
            //         is vm.email.setValue(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // Vm
            com.valtetor.v3.ui.user.VisitorLoginVm Vm = mVm;
            // Vm != null
            boolean VmJavaLangObjectNull = false;
            // Vm.email
            KMutableLiveData<java.lang.String> vmEmail1 = null;
            // Vm.email != null
            boolean vmEmailVmJavaLangObjectNull = false;



            VmJavaLangObjectNull = (Vm) != (null);
            if (VmJavaLangObjectNull) {




                vmEmail1 = Vm.getEmail();

                vmEmailVmJavaLangObjectNull = (vmEmail1) != (null);
                if (vmEmailVmJavaLangObjectNull) {




                    vmEmail1.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isEmailValid()
        flag 1 (0x2L): vm.email
        flag 2 (0x4L): vm
        flag 3 (0x8L): view
        flag 4 (0x10L): null
    flag mapping end*/
}
