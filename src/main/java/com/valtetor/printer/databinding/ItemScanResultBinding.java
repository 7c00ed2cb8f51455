/*
 * Declares the typed binding for the item_scan_result layout. It has three public TextViews,
 * address, name and rssi, set once by the constructor, plus one bindable ScanResultItem. All
 * static inflate and bind overloads resolve to R.layout.item_scan_result, and those without a
 * component use DataBindingUtil's default. The subclass implements setItem to fill the views.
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
import com.valtetor.v3.ui.pairing.ScanResultItem;

public abstract class ItemScanResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rssi;

  @Bindable
  protected ScanResultItem mItem;

  /**
   * The order address, name, rssi must match what the subclass passes. All three are TextViews, so
   * a swap would still compile.
   */
  protected ItemScanResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, TextView name, TextView rssi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.name = name;
    this.rssi = rssi;
  }

  public abstract void setItem(@Nullable ScanResultItem item);

  @Nullable
  public ScanResultItem getItem() {
    // Null until setItem is first called.
    return mItem;
  }

  @NonNull
  public static ItemScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is marked @Deprecated. It passes the given component to inflateInternal
    // instead of the default one.
    return ViewDataBinding.<ItemScanResultBinding>inflateInternal(inflater, R.layout.item_scan_result, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root.
    return ViewDataBinding.<ItemScanResultBinding>inflateInternal(inflater, R.layout.item_scan_result, null, false, component);
  }

  @NonNull
  public static ItemScanResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScanResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated item_scan_result layout.
    return (ItemScanResultBinding)bind(component, view, R.layout.item_scan_result);
  }
}
