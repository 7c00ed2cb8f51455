/*
 * Declares the abstract binding for the network-setup layout: it exposes the layout's id-bearing
 * views as public final fields, plus a SetupNetVm and a SetupNetFragment for the layout's
 * expressions. A subclass supplies the views through the constructor and implements the two
 * setters. The static inflate and bind methods create or attach the binding for
 * R.layout.ui_setup_net, and the shorter overloads pass DataBindingUtil's default component.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valtetor.printer.R;
import com.valtetor.v3.ui.pairing.GuidePageComponent;
import com.valtetor.v3.ui.pairing.SetupNetFragment;
import com.valtetor.v3.ui.pairing.SetupNetVm;
import com.valtetor.v3.widget.layout.AppCompatScrollView;

public abstract class UiSetupNetBinding extends ViewDataBinding {
  @NonNull
  public final ViewAnimator animatorContainer;

  @NonNull
  public final GuidePageComponent guideLocation;

  @NonNull
  public final GuidePageComponent guideP1;

  @NonNull
  public final GuidePageComponent guideWifi;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView results;

  @NonNull
  public final AppCompatScrollView setupNetLayout;

  @NonNull
  public final AutoCompleteTextView ssid;

  /**
   * Bindable, so a change can be announced to observers by property id; getVm returns it, and it
   * is null until set.
   */
  @Bindable
  protected SetupNetVm mVm;

  /**
   * Same as mVm, but it holds the fragment that the layout's expressions can call into.
   */
  @Bindable
  protected SetupNetFragment mView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the base class
   * receives it with the component and root.
   */
  protected UiSetupNetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewAnimator animatorContainer, GuidePageComponent guideLocation, GuidePageComponent guideP1,
      GuidePageComponent guideWifi, SwipeRefreshLayout refreshLayout, RecyclerView results,
      AppCompatScrollView setupNetLayout, AutoCompleteTextView ssid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animatorContainer = animatorContainer;
    this.guideLocation = guideLocation;
    this.guideP1 = guideP1;
    this.guideWifi = guideWifi;
    this.refreshLayout = refreshLayout;
    this.results = results;
    this.setupNetLayout = setupNetLayout;
    this.ssid = ssid;
  }

  public abstract void setVm(SetupNetVm Vm);

  public SetupNetVm getVm() {
    return mVm;
  }

  public abstract void setView(SetupNetFragment View);

  public SetupNetFragment getView() {
    return mView;
  }

  @NonNull
  public static UiSetupNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiSetupNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<UiSetupNetBinding>inflateInternal(inflater, R.layout.ui_setup_net, root, attachToRoot, component);
  }

  @NonNull
  public static UiSetupNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiSetupNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root itself.
    return ViewDataBinding.<UiSetupNetBinding>inflateInternal(inflater, R.layout.ui_setup_net, null, false, component);
  }

  public static UiSetupNetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiSetupNetBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from ui_setup_net instead of inflating a new one.
    return (UiSetupNetBinding)bind(component, view, R.layout.ui_setup_net);
  }
}
