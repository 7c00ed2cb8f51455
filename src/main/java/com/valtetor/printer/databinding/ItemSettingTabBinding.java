/*
 * Abstract binding for R.layout.item_setting_tab that holds one bindable V2MainDrawItemEntity and
 * offers static factories. Every inflate overload ends in inflateInternal with that layout id, and
 * both bind overloads cast what the parent bind returns for the same layout. Overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). Subclasses supply setItem, which must
 * store the value in mItem for getItem to return it.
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
import com.valtetor.v2code.entity.V2MainDrawItemEntity;

public abstract class ItemSettingTabBinding extends ViewDataBinding {
  @Bindable
  protected V2MainDrawItemEntity mItem;

  protected ItemSettingTabBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations decide how the views refresh; getItem reflects only what they write to mItem.
   */
  public abstract void setItem(@Nullable V2MainDrawItemEntity item);

  @Nullable
  public V2MainDrawItemEntity getItem() {
    return mItem;
  }

  @NonNull
  public static ItemSettingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root still supplies layout
    // parameters when it is not.
    return ViewDataBinding.<ItemSettingTabBinding>inflateInternal(inflater, R.layout.item_setting_tab,
        root, attachToRoot, component);
  }

  @NonNull
  public static ItemSettingTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is inflated detached, so attachToRoot is fixed to false here.
    return ViewDataBinding.<ItemSettingTabBinding>inflateInternal(inflater, R.layout.item_setting_tab, null, false, component);
  }

  public static ItemSettingTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_setting_tab.
    return (ItemSettingTabBinding)bind(component, view, R.layout.item_setting_tab);
  }
}
