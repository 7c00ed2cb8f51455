package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;
import com.valtetor.v2code.view.BatteryView;
import com.valtetor.v2code.viewmodel.V2WifiVM;
import com.valtetor.v3.data.PrinterConnectionManager;
import com.valtetor.v3.ui.base.StatusBarComponent;

/**
 * Binding of the status bar, a merge layout whose seven views are added straight into
 * StatusBarComponent. Its variables are the connection manager, the component and the Wi-Fi VM.
 */
public abstract class ComponentStatusBarBinding extends ViewDataBinding {
  @NonNull
  public final BatteryView battery;

  @NonNull
  public final ImageView charging;

  @NonNull
  public final ImageView createFile;

  @NonNull
  public final ImageView openFile;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final ImageView switchDeviceType;

  @NonNull
  public final ImageView wifi;

  @Bindable
  protected PrinterConnectionManager mPcm;

  @Bindable
  protected StatusBarComponent mView;

  @Bindable
  protected V2WifiVM mWifiVm;

  protected ComponentStatusBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BatteryView battery, ImageView charging, ImageView createFile, ImageView openFile,
      ImageView setting, ImageView switchDeviceType, ImageView wifi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.battery = battery;
    this.charging = charging;
    this.createFile = createFile;
    this.openFile = openFile;
    this.setting = setting;
    this.switchDeviceType = switchDeviceType;
    this.wifi = wifi;
  }

  public abstract void setPcm(@Nullable PrinterConnectionManager pcm);

  @Nullable
  public PrinterConnectionManager getPcm() {
    return mPcm;
  }

  public abstract void setView(@Nullable StatusBarComponent view);

  @Nullable
  public StatusBarComponent getView() {
    return mView;
  }

  public abstract void setWifiVm(@Nullable V2WifiVM wifiVm);

  @Nullable
  public V2WifiVM getWifiVm() {
    return mWifiVm;
  }

  /**
   * The layout is a merge, so a parent is needed and attachToRoot must be true.
   */
  @NonNull
  public static ComponentStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ComponentStatusBarBinding>inflateInternal(inflater, R.layout.component_status_bar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComponentStatusBarBinding bind(@NonNull View view) {
    return (ComponentStatusBarBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.component_status_bar);
  }
}
