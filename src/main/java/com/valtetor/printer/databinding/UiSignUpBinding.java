/*
 * Declares the abstract binding for the sign-up layout, which exposes no id-bearing views and only
 * carries a SignUpFragment and a SignUpVm for its expressions. Subclasses implement the two
 * setters, and the getters return whatever was last stored, which is null before that. The static
 * inflate and bind methods build or attach the binding for R.layout.ui_sign_up, with the shorter
 * overloads supplying DataBindingUtil's default component.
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
import com.valtetor.v3.ui.user.SignUpFragment;
import com.valtetor.v3.ui.user.SignUpVm;

public abstract class UiSignUpBinding extends ViewDataBinding {
  /**
   * Bindable, so a change can be announced to observers by property id.
   */
  @Bindable
  protected SignUpFragment mView;

  @Bindable
  protected SignUpVm mVm;

  /**
   * Only the observable field count goes to the base class; there are no view fields to assign.
   */
  protected UiSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setView(SignUpFragment View);

  public SignUpFragment getView() {
    return mView;
  }

  public abstract void setVm(SignUpVm Vm);

  public SignUpVm getVm() {
    return mVm;
  }

  @NonNull
  public static UiSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<UiSignUpBinding>inflateInternal(inflater, R.layout.ui_sign_up, root, attachToRoot, component);
  }

  @NonNull
  public static UiSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UiSignUpBinding>inflateInternal(inflater, R.layout.ui_sign_up, null, false, component);
  }

  public static UiSignUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiSignUpBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from ui_sign_up.
    return (UiSignUpBinding)bind(component, view, R.layout.ui_sign_up);
  }
}
