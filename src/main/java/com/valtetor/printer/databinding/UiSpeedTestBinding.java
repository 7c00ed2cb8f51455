/*
 * Declares the binding for the ui_speed_test layout: two radio-button fields and a bindable
 * SpeedTestVm, set through the abstract setVm. Each inflate or bind overload fills in a missing
 * component with DataBindingUtil's default and passes R.layout.ui_speed_test to ViewDataBinding's
 * inflateInternal or bind.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;
import com.valtetor.v3.ui.debug.SpeedTestVm;

public abstract class UiSpeedTestBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioBle;

  @NonNull
  public final RadioButton radioWifi;

  @Bindable
  protected SpeedTestVm mVm;

  protected UiSpeedTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioBle, RadioButton radioWifi) {
    // _localFieldCount is passed on unchanged as the number of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.radioBle = radioBle;
    this.radioWifi = radioWifi;
  }

  public abstract void setVm(@Nullable SpeedTestVm vm);

  @Nullable
  public SpeedTestVm getVm() {
    return mVm;
  }

  @NonNull
  public static UiSpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attachToRoot are passed through, so the inflated view is attached only when
    // the caller asks for it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiSpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiSpeedTestBinding>inflateInternal(inflater, R.layout.ui_speed_test, root, attachToRoot, component);
  }

  @NonNull
  public static UiSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiSpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with a null parent and attachToRoot false, so it comes back detached.
    return ViewDataBinding.<UiSpeedTestBinding>inflateInternal(inflater, R.layout.ui_speed_test, null, false, component);
  }

  public static UiSpeedTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiSpeedTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a ui_speed_test layout.
    return (UiSpeedTestBinding)bind(component, view, R.layout.ui_speed_test);
  }
}
