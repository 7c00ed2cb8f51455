/*
 * Declares the binding for the about screen layout. It holds final references to the back and
 * launcher image views, the root LinearLayout and the version text view, and offers static helpers
 * that inflate v2_activity_about or bind a view already built from it. The fields are assigned
 * once in the constructor, which subclasses call after locating the views. Overloads without a
 * component use DataBindingUtil's default one.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;

public abstract class V2ActivityAboutBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLauncher;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvVersion;

  protected V2ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivLauncher, LinearLayout llRoot, TextView tvVersion) {
    // The implementation passes 0 here, so this layout observes no LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivLauncher = ivLauncher;
    this.llRoot = llRoot;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static V2ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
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
  public static V2ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<V2ActivityAboutBinding>inflateInternal(inflater, R.layout.v2_activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static V2ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other version, {@link #inflate}, with a proper instance of
   * DataBindingComponent available.
   */
  @Deprecated
  @NonNull
  public static V2ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to provide layout parameters.
    return ViewDataBinding.<V2ActivityAboutBinding>inflateInternal(inflater, R.layout.v2_activity_about, null, false, component);
  }

  public static V2ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other version, {@link #bind}, with a proper instance of
   * DataBindingComponent available.
   */
  @Deprecated
  public static V2ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout is v2_activity_about.
    return (V2ActivityAboutBinding)bind(component, view, R.layout.v2_activity_about);
  }
}
