/*
 * Declares the binding for R.layout.ui_login: it holds the login button and two bindable
 * variables, a LoginFragment and a LoginVm, whose setters a concrete subclass implements. The
 * static inflate and bind overloads create or attach the binding; the overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;
import com.valtetor.v3.ui.user.LoginFragment;
import com.valtetor.v3.ui.user.LoginVm;

public abstract class UiLoginBinding extends ViewDataBinding {

  @NonNull
  public final Button login;

  @Bindable protected LoginFragment mView;

  @Bindable protected LoginVm mVm;

  /**
   * Only stores the login button; the superclass receives the component, the root and the number
   * of observed fields the subclass tracks.
   */
  protected UiLoginBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Button login) {
    super(_bindingComponent, _root, _localFieldCount);
    this.login = login;
  }

  public abstract void setView(@Nullable LoginFragment view);

  @Nullable
  public LoginFragment getView() {
    return mView;
  }

  public abstract void setVm(@Nullable LoginVm vm);

  @Nullable
  public LoginVm getVm() {
    return mVm;
  }

  @Deprecated
  @NonNull
  public static UiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, or with a null parent, the caller must add the root view itself.
    return ViewDataBinding.<UiLoginBinding>inflateInternal(inflater, R.layout.ui_login, parent, attachToParent, component);
  }

  @NonNull
  public static UiLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UiLoginBinding>inflateInternal(inflater, R.layout.ui_login, null, false, component);
  }

  @Deprecated
  @NonNull
  public static UiLoginBinding bind(View view, @Nullable Object component) {
    // Looks up the binding for an already inflated ui_login view and casts it to this type.
    return (UiLoginBinding)bind(component, view, R.layout.ui_login);
  }

  @NonNull
  public static UiLoginBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
