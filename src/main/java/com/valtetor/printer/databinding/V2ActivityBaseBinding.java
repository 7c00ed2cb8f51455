/*
 * Declares the binding for the base activity layout v2_activity_base: final references to a
 * RelativeLayout container and the root LinearLayout, set once by the constructor, plus static
 * helpers that inflate that layout or bind a view already built from it. Helpers without a
 * component argument pass DataBindingUtil's default component to their deprecated overloads.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;

public abstract class V2ActivityBaseBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout llRoot;

  protected V2ActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, LinearLayout llRoot) {
    // _localFieldCount tells the base class how many observable slots to keep.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.llRoot = llRoot;
  }

  @NonNull
  public static V2ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other version, {@link #inflate}, with a proper instance of
   * DataBindingComponent available.
   */
  @Deprecated
  @NonNull
  public static V2ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<V2ActivityBaseBinding>inflateInternal(inflater, R.layout.v2_activity_base, root, attachToRoot, component);
  }

  @NonNull
  public static V2ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other version, {@link #inflate}, with a proper instance of
   * DataBindingComponent available.
   */
  @Deprecated
  @NonNull
  public static V2ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the layout with no parent and without attaching.
    return ViewDataBinding.<V2ActivityBaseBinding>inflateInternal(inflater, R.layout.v2_activity_base, null, false, component);
  }

  public static V2ActivityBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other version, {@link #bind}, with a proper instance of
   * DataBindingComponent available.
   */
  @Deprecated
  public static V2ActivityBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from v2_activity_base.
    return (V2ActivityBaseBinding)bind(component, view, R.layout.v2_activity_base);
  }
}
