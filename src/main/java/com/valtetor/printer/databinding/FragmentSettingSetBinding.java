/*
 * Holds the views and bindable variables for the fragment_setting_set layout. It keeps final
 * references to the scroll container, the action row and seven InputItemView rows, plus three
 * bindable values: a test-print flag, the SetSettingFragment that handles clicks, and a
 * V2SettingVM. The static inflate and bind methods pass the layout id to ViewDataBinding, which
 * returns the binding for that layout cast to this type. Subclasses implement the abstract setters
 * and decide how each change reaches the views.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;
import com.valtetor.v2code.view.InputItemView;
import com.valtetor.v2code.viewmodel.V2SettingVM;
import com.valtetor.v3.ui.setting.SetSettingFragment;

/**
 * Callers get instances only through the static inflate and bind methods; the three abstract
 * setters are what subclasses must supply.
 */
public abstract class FragmentSettingSetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final InputItemView grayLevel;

  @NonNull
  public final InputItemView grayScale;

  @NonNull
  public final InputItemView inkColor;

  @NonNull
  public final InputItemView interfaceMaterial;

  @NonNull
  public final InputItemView plusWidth;

  @NonNull
  public final InputItemView printDirection;

  @NonNull
  public final InputItemView rorL;

  @NonNull
  public final ScrollView scroll;

  /**
   * Read during binding to set the visibility of the grayScale, plusWidth and rorL rows; no other
   * row depends on it.
   */
  @Bindable
  protected boolean mIsTestPrintParam;

  /**
   * Every click listener the subclass installs forwards to this fragment; while it is null no
   * listeners are attached.
   */
  @Bindable
  protected SetSettingFragment mView;

  @Bindable
  protected V2SettingVM mVm;

  /**
   * Receives views that the subclass has already found in the inflated tree. Because the fields
   * are final, these references stay fixed for the life of the binding.
   */
  protected FragmentSettingSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actions, InputItemView grayLevel, InputItemView grayScale, InputItemView inkColor,
      InputItemView interfaceMaterial, InputItemView plusWidth, InputItemView printDirection,
      InputItemView rorL, ScrollView scroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actions = actions;
    this.grayLevel = grayLevel;
    this.grayScale = grayScale;
    this.inkColor = inkColor;
    this.interfaceMaterial = interfaceMaterial;
    this.plusWidth = plusWidth;
    this.printDirection = printDirection;
    this.rorL = rorL;
    this.scroll = scroll;
  }

  @Nullable
  public SetSettingFragment getView() {
    return mView;
  }

  @Nullable
  public V2SettingVM getVm() {
    return mVm;
  }

  public boolean getIsTestPrintParam() {
    return mIsTestPrintParam;
  }

  public abstract void setIsTestPrintParam(boolean isTestPrintParam);

  public abstract void setVm(@Nullable V2SettingVM vm);

  public abstract void setView(@Nullable SetSettingFragment view);

  @NonNull
  public static FragmentSettingSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: when true the inflated tree is added to root, and
    // when false root only supplies layout parameters.
    return ViewDataBinding.<FragmentSettingSetBinding>inflateInternal(inflater, R.layout.fragment_setting_set, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root gets no layout parameters from
    // a parent.
    return ViewDataBinding.<FragmentSettingSetBinding>inflateInternal(inflater, R.layout.fragment_setting_set, null, false, component);
  }

  public static FragmentSettingSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_setting_set layout, or the lookup cannot
    // produce this binding.
    return (FragmentSettingSetBinding)bind(component, view, R.layout.fragment_setting_set);
  }
}
