/*
 * Declares typed access to the fragment_setting_info layout: the versionName text view and a
 * bindable InfoSettingFragment variable. setView is left to the concrete binding, which stores
 * into mView and schedules a rebind, and getView reads the same field back. The static inflate and
 * bind overloads resolve to inflateInternal or bind with R.layout.fragment_setting_info, using the
 * default component when none is given.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;
import com.valtetor.v3.ui.setting.InfoSettingFragment;

public abstract class FragmentSettingInfoBinding extends ViewDataBinding {
  /**
   * Written by the concrete setView and read by getView. It stays null until a view is set.
   */
  @Bindable
  protected InfoSettingFragment mView;

  @NonNull
  public final TextView versionName;

  protected FragmentSettingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView versionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.versionName = versionName;
  }

  /**
   * The concrete implementation also marks the binding dirty, so the logo's long-click listener is
   * rebuilt.
   */
  public abstract void setView(@Nullable InfoSettingFragment view);

  @Nullable
  public InfoSettingFragment getView() {
    return mView;
  }

  @NonNull
  public static FragmentSettingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each component-less overload ends here or at bind, after supplying
    // DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<FragmentSettingInfoBinding>inflateInternal(inflater, R.layout.fragment_setting_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<FragmentSettingInfoBinding>inflateInternal(inflater, R.layout.fragment_setting_info, null, false, component);
  }

  @NonNull
  public static FragmentSettingInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingInfoBinding)bind(component, view, R.layout.fragment_setting_info);
  }
}
