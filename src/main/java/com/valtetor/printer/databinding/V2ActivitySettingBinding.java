/*
 * Gives typed access to the id-bearing views of the settings layout: InputItemView rows, Buttons,
 * TextViews used as actions, a back ImageView, a RecyclerView and grouping LinearLayouts. No
 * bindable variables are declared, so callers work with these public fields directly. Each static
 * factory either inflates R.layout.v2_activity_setting fresh or binds a view already inflated from
 * it, and uses the default binding component when none is passed.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.printer.R;
import com.valtetor.v2code.view.InputItemView;

public abstract class V2ActivitySettingBinding extends ViewDataBinding {
  /**
   * btnGray is an InputItemView, as are btnReadtime, btnWritetime and every timeParams field, so
   * code that reads or fills these rows goes through that custom view's own methods.
   */
  @NonNull
  public final InputItemView btnGray;

  @NonNull
  public final Button btnPrintDefault;

  @NonNull
  public final Button btnRead;

  @NonNull
  public final InputItemView btnReadtime;

  /**
   * btnRestoreFactorySettings, btnSyncGrayLevel and btnSyncTime are TextViews, not Buttons; only
   * btnPrintDefault, btnRead, btnWritePrint and checkUpdate are Button instances.
   */
  @NonNull
  public final TextView btnRestoreFactorySettings;

  @NonNull
  public final TextView btnSyncGrayLevel;

  @NonNull
  public final TextView btnSyncTime;

  @NonNull
  public final Button btnWritePrint;

  @NonNull
  public final InputItemView btnWritetime;

  @NonNull
  public final Button checkUpdate;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBtnBottom;

  @NonNull
  public final LinearLayout llPrintSetting;

  @NonNull
  public final LinearLayout llRightMenu;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTimesetting;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * rlInputView is a LinearLayout, so it is cast and laid out as one despite its prefix.
   */
  @NonNull
  public final LinearLayout rlInputView;

  @NonNull
  public final InputItemView timeParamsBeginDelay;

  @NonNull
  public final InputItemView timeParamsBeginVol;

  @NonNull
  public final InputItemView timeParamsLeftOrRight;

  @NonNull
  public final InputItemView timeParamsNumCode;

  @NonNull
  public final InputItemView timeParamsPrintFile;

  @NonNull
  public final InputItemView timeParamsPrintGray;

  @NonNull
  public final InputItemView timeParamsPrintSpare;

  @NonNull
  public final InputItemView timeParamsRasterize;

  @NonNull
  public final InputItemView timeParamsRowDelay;

  @NonNull
  public final InputItemView timeParamsWidth;

  /**
   * TextView for the version string; nothing in this class sets its text.
   */
  @NonNull
  public final TextView tvCurrentversion;

  /**
   * Parameters follow the field names in alphabetical order and are assigned one to one. Many
   * share a type, so a subclass that passes views out of order still compiles but wires the wrong
   * view to a field.
   */
  protected V2ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InputItemView btnGray, Button btnPrintDefault, Button btnRead, InputItemView btnReadtime,
      TextView btnRestoreFactorySettings, TextView btnSyncGrayLevel, TextView btnSyncTime,
      Button btnWritePrint, InputItemView btnWritetime, Button checkUpdate, ImageView ivBack,
      LinearLayout llBtnBottom, LinearLayout llPrintSetting, LinearLayout llRightMenu,
      LinearLayout llRoot, LinearLayout llTimesetting, LinearLayout llUpdate,
      RecyclerView recyclerView, LinearLayout rlInputView, InputItemView timeParamsBeginDelay,
      InputItemView timeParamsBeginVol, InputItemView timeParamsLeftOrRight,
      InputItemView timeParamsNumCode, InputItemView timeParamsPrintFile,
      InputItemView timeParamsPrintGray, InputItemView timeParamsPrintSpare,
      InputItemView timeParamsRasterize, InputItemView timeParamsRowDelay,
      InputItemView timeParamsWidth, TextView tvCurrentversion) {
    // This class declares no variables, so _localFieldCount is whatever the subclass reports for
    // its observable slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGray = btnGray;
    this.btnPrintDefault = btnPrintDefault;
    this.btnRead = btnRead;
    this.btnReadtime = btnReadtime;
    this.btnRestoreFactorySettings = btnRestoreFactorySettings;
    this.btnSyncGrayLevel = btnSyncGrayLevel;
    this.btnSyncTime = btnSyncTime;
    this.btnWritePrint = btnWritePrint;
    this.btnWritetime = btnWritetime;
    this.checkUpdate = checkUpdate;
    this.ivBack = ivBack;
    this.llBtnBottom = llBtnBottom;
    this.llPrintSetting = llPrintSetting;
    this.llRightMenu = llRightMenu;
    this.llRoot = llRoot;
    this.llTimesetting = llTimesetting;
    this.llUpdate = llUpdate;
    this.recyclerView = recyclerView;
    this.rlInputView = rlInputView;
    this.timeParamsBeginDelay = timeParamsBeginDelay;
    this.timeParamsBeginVol = timeParamsBeginVol;
    this.timeParamsLeftOrRight = timeParamsLeftOrRight;
    this.timeParamsNumCode = timeParamsNumCode;
    this.timeParamsPrintFile = timeParamsPrintFile;
    this.timeParamsPrintGray = timeParamsPrintGray;
    this.timeParamsPrintSpare = timeParamsPrintSpare;
    this.timeParamsRasterize = timeParamsRasterize;
    this.timeParamsRowDelay = timeParamsRowDelay;
    this.timeParamsWidth = timeParamsWidth;
    this.tvCurrentversion = tvCurrentversion;
  }

  @NonNull
  public static V2ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil. A non-null root with attachToRoot false
    // contributes only layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V2ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed settings layout and returns its binding, typed through the explicit type
    // argument.
    return ViewDataBinding.<V2ActivitySettingBinding>inflateInternal(inflater, R.layout.v2_activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static V2ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V2ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the inflated tree detached, with no parent layout params.
    return ViewDataBinding.<V2ActivitySettingBinding>inflateInternal(inflater, R.layout.v2_activity_setting, null, false, component);
  }

  public static V2ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V2ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view inflated from v2_activity_setting and casts it to this
    // abstract type.
    return (V2ActivitySettingBinding)bind(component, view, R.layout.v2_activity_setting);
  }
}
