/*
 * Declares the typed binding for the item_photo_tab layout. It carries two bindable variables: a
 * V2PhotoVM.PageItem and the V2PhotoVM it belongs to. It exposes no view fields. All static
 * inflate and bind overloads resolve to R.layout.item_photo_tab, and the subclass implements
 * setItem and setVm to refresh the tab.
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
import com.valtetor.v2code.viewmodel.V2PhotoVM;

public abstract class ItemPhotoTabBinding extends ViewDataBinding {
  @Bindable
  protected V2PhotoVM.PageItem mItem;

  @Bindable
  protected V2PhotoVM mVm;

  protected ItemPhotoTabBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable V2PhotoVM.PageItem item);

  @Nullable
  public V2PhotoVM.PageItem getItem() {
    return mItem;
  }

  public abstract void setVm(@Nullable V2PhotoVM vm);

  @Nullable
  public V2PhotoVM getVm() {
    return mVm;
  }

  @NonNull
  public static ItemPhotoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPhotoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is marked @Deprecated. It passes the given component to inflateInternal
    // instead of the default one.
    return ViewDataBinding.<ItemPhotoTabBinding>inflateInternal(inflater, R.layout.item_photo_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhotoTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPhotoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPhotoTabBinding>inflateInternal(inflater, R.layout.item_photo_tab, null, false, component);
  }

  @NonNull
  public static ItemPhotoTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPhotoTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated item_photo_tab layout.
    return (ItemPhotoTabBinding)bind(component, view, R.layout.item_photo_tab);
  }
}
