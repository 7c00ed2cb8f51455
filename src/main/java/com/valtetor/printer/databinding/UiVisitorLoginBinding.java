/*
 * Declares the binding API for the visitor login layout: the fragment and view-model variables the
 * layout binds, plus static helpers that inflate ui_visitor_login or attach to a view already
 * built from it. Subclasses implement setView and setVm, while the getters simply return the
 * stored fields. Each helper without a component argument forwards to its deprecated overload with
 * DataBindingUtil's default component.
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
import com.valtetor.v3.ui.user.VisitorCheckInFragment;
import com.valtetor.v3.ui.user.VisitorLoginVm;

public abstract class UiVisitorLoginBinding extends ViewDataBinding {

  @Bindable
  protected VisitorCheckInFragment mView;

  @Bindable
  protected VisitorLoginVm mVm;

  /**
   * _localFieldCount sets how many observable slots the base class keeps; the implementation below
   * passes 2.
   */
  protected UiVisitorLoginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setView(@Nullable VisitorCheckInFragment View);

  @Nullable
  public VisitorCheckInFragment getView() {
    return mView;
  }

  public abstract void setVm(@Nullable VisitorLoginVm Vm);

  @Nullable
  public VisitorLoginVm getVm() {
    return mVm;
  }

  @NonNull
  public static UiVisitorLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other version, {@link #inflate}, with a proper instance of
   * DataBindingComponent available.
   */
  @Deprecated
  @NonNull
  public static UiVisitorLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiVisitorLoginBinding>inflateInternal(inflater, R.layout.ui_visitor_login, root, attachToRoot, component);
  }

  @NonNull
  public static UiVisitorLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other version, {@link #inflate}, with a proper instance of
   * DataBindingComponent available.
   */
  @Deprecated
  @NonNull
  public static UiVisitorLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<UiVisitorLoginBinding>inflateInternal(inflater, R.layout.ui_visitor_login, null, false, component);
  }

  public static UiVisitorLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other version, {@link #bind}, with a proper instance of
   * DataBindingComponent available.
   */
  @Deprecated
  public static UiVisitorLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ui_visitor_login, whose layout id is passed so
    // that the matching binding is created.
    return (UiVisitorLoginBinding)bind(component, view, R.layout.ui_visitor_login);
  }
}
