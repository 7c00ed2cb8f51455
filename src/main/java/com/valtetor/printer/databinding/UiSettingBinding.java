/*
 * Declares the abstract binding for the setting layout: it holds the container view and the
 * fragment exposed to the layout's expressions. Static factories inflate R.layout.ui_setting or
 * attach to an existing view. The overloads without a component pass DataBindingUtil's default
 * component, so every path ends in inflateInternal or bind with the same layout id.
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

import cn.selrora.widget.PreviewFrameLayout;

import com.valtetor.printer.R;
import com.valtetor.v3.ui.setting.SettingFragment;

public abstract class UiSettingBinding extends ViewDataBinding {
  @NonNull
  public final PreviewFrameLayout settingContainer;

  /**
   * Bindable, so a change can be announced to observers; UiSettingBindingImpl.setView writes it.
   */
  @Bindable
  protected SettingFragment mView;

  protected UiSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PreviewFrameLayout settingContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingContainer = settingContainer;
  }

  public abstract void setView(SettingFragment View);

  public SettingFragment getView() {
    return mView;
  }

  @NonNull
  public static UiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot works as in LayoutInflater: when true the inflated tree is added to root, and
    // when false root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiSettingBinding>inflateInternal(inflater, R.layout.ui_setting, root, attachToRoot, component);
  }

  @NonNull
  public static UiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return ViewDataBinding.<UiSettingBinding>inflateInternal(inflater, R.layout.ui_setting, null, false, component);
  }

  public static UiSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from ui_setting instead of inflating a new tree.
    return (UiSettingBinding)bind(component, view, R.layout.ui_setting);
  }
}
