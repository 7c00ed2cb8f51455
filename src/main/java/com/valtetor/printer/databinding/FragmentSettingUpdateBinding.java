/*
 * Holds the views and bindable variables for the fragment_setting_update layout. It keeps final
 * references to a check-update button, text views for device info, version name and a message, and
 * a CircularProgressBar, plus bindable UpdateSettingFragment and V2SettingVM values. Subclasses
 * implement the setters and decide how changes reach the views. The static inflate and bind
 * methods pass the layout id to ViewDataBinding and cast the result to this type.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;
import com.valtetor.v2code.viewmodel.V2SettingVM;
import com.valtetor.v3.ui.setting.UpdateSettingFragment;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class FragmentSettingUpdateBinding extends ViewDataBinding {
  @NonNull
  public final Button checkUpdate;

  @NonNull
  public final TextView deviceInfo;

  /**
   * Progress indicator from the castorflex circular progress bar library, referenced here as a
   * plain view.
   */
  @NonNull
  public final CircularProgressBar loading;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView versionName;

  /**
   * Fragment exposed to the layout as a bindable variable; null until setView is called.
   */
  @Bindable
  protected UpdateSettingFragment mView;

  @Bindable
  protected V2SettingVM mVm;

  /**
   * Receives views the subclass has already found in the inflated tree; the references are final
   * and fixed for the binding's life.
   */
  protected FragmentSettingUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button checkUpdate, TextView deviceInfo, CircularProgressBar loading,
      TextView message, TextView versionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkUpdate = checkUpdate;
    this.deviceInfo = deviceInfo;
    this.loading = loading;
    this.message = message;
    this.versionName = versionName;
  }

  @Nullable
  public UpdateSettingFragment getView() {
    return mView;
  }

  @Nullable
  public V2SettingVM getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable V2SettingVM vm);

  public abstract void setView(@Nullable UpdateSettingFragment view);

  @NonNull
  public static FragmentSettingUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: when true the tree is added to root, and when
    // false root only supplies layout parameters.
    return ViewDataBinding.<FragmentSettingUpdateBinding>inflateInternal(inflater, R.layout.fragment_setting_update, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent layout parameters.
    return ViewDataBinding.<FragmentSettingUpdateBinding>inflateInternal(inflater, R.layout.fragment_setting_update, null, false, component);
  }

  public static FragmentSettingUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_setting_update layout.
    return (FragmentSettingUpdateBinding)bind(component, view, R.layout.fragment_setting_update);
  }
}
