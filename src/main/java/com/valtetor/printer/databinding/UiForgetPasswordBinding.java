/*
 * Declares the binding for the ui_forget_password layout with two variables, a
 * ForgetPasswordFragment and a ForgetPasswordVm. Each variable is read through a getter here and
 * written through an abstract setter that a subclass provides. The inflate and bind overloads
 * without a component add DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those call inflateInternal or bind with this layout id and cast the result.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;
import com.valtetor.v3.ui.user.ForgetPasswordFragment;
import com.valtetor.v3.ui.user.ForgetPasswordVm;

public abstract class UiForgetPasswordBinding extends ViewDataBinding {
    /**
     * Both fields stay null until their setters run, and the getters return them as stored.
     */
    @Bindable protected ForgetPasswordFragment mView;
    @Bindable protected ForgetPasswordVm mVm;

    /**
     * localFieldCount is the number of observables the subclass registers for change tracking.
     */
    protected UiForgetPasswordBinding(final Object bindingComponent, final View root,
            final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setView(@Nullable ForgetPasswordFragment View);

    public ForgetPasswordFragment getView() {
        return mView;
    }

    public abstract void setVm(@Nullable ForgetPasswordVm Vm);

    public ForgetPasswordVm getVm() {
        return mVm;
    }

    @NonNull
    public static UiForgetPasswordBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UiForgetPasswordBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final Object bindingComponent) {
        // No parent is passed and attachToRoot is false, so the returned root is detached until
        // the caller adds it to a hierarchy.
        return ((UiForgetPasswordBinding)inflateInternal(layoutInflater, R.layout.ui_forget_password, null, false, bindingComponent));
    }

    @NonNull
    public static UiForgetPasswordBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(layoutInflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UiForgetPasswordBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final Object bindingComponent) {
        // root supplies layout params for the inflated view and, if attachToRoot is true, becomes
        // its parent.
        return ((UiForgetPasswordBinding)inflateInternal(layoutInflater, R.layout.ui_forget_password, root, attachToRoot, bindingComponent));
    }

    @NonNull
    public static UiForgetPasswordBinding bind(@NonNull final View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UiForgetPasswordBinding bind(@NonNull final View root,
            @Nullable final Object bindingComponent) {
        // The layout id tells the library which binding to create for an existing root; the cast
        // relies on that view having been inflated from ui_forget_password.
        return ((UiForgetPasswordBinding)bind(bindingComponent, root, R.layout.ui_forget_password));
    }
}
