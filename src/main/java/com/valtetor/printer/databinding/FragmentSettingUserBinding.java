/*
 * Declares the typed binding for the user-settings layout. It exposes the username TextView and
 * the bound fragment, and offers static inflate and bind entry points that all resolve to
 * R.layout.fragment_setting_user. Overloads without a component fall back to DataBindingUtil's
 * default component. Wiring the fragment into the views is left to a subclass through setView.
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
import com.valtetor.v3.ui.setting.UserSettingFragment;

public abstract class FragmentSettingUserBinding extends ViewDataBinding {
  @NonNull
  public final TextView username;

  @Bindable
  protected UserSettingFragment mView;

  protected FragmentSettingUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.username = username;
  }

  public abstract void setView(@Nullable UserSettingFragment view);

  @Nullable
  public UserSettingFragment getView() {
    return mView;
  }

  @NonNull
  public static FragmentSettingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether the inflated tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingUserBinding>inflateInternal(inflater, R.layout.fragment_setting_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<FragmentSettingUserBinding>inflateInternal(inflater, R.layout.fragment_setting_user, null, false, component);
  }

  @NonNull
  public static FragmentSettingUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated fragment_setting_user layout, since
    // the lookup uses that layout id.
    return (FragmentSettingUserBinding)bind(component, view, R.layout.fragment_setting_user);
  }
}
