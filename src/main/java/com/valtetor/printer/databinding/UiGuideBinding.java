/*
 * Base binding type for the ui_guide layout. It holds the page indicator and pager views and the
 * GuideVm and GuideFragment variables, and offers static inflate and bind helpers that build an
 * instance for R.layout.ui_guide. UiGuideBindingImpl supplies setVm, setView and the view updates;
 * callers use only this type.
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

import cn.selrora.common.widget.ViewPagerLayout;

import com.valtetor.printer.R;
import com.valtetor.v3.ui.setting.GuideFragment;
import com.valtetor.v3.ui.setting.GuideVm;

import me.relex.circleindicator.CircleIndicator;

public abstract class UiGuideBinding extends ViewDataBinding {
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ViewPagerLayout viewPager;

  @Bindable
  protected GuideVm mVm;

  @Bindable
  protected GuideFragment mView;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve; the views arrive
   * already found in the inflated layout.
   */
  protected UiGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleIndicator indicator, ViewPagerLayout viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  public abstract void setVm(@Nullable GuideVm vm);

  @Nullable
  public GuideVm getVm() {
    return mVm;
  }

  @Nullable
  public GuideFragment getView() {
    return mView;
  }

  public abstract void setView(@Nullable GuideFragment view);

  @NonNull
  public static UiGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The short overloads pass DataBindingUtil's default component to the longer ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.ui_guide and returns the binding created for it, cast to
    // this type.
    return (UiGuideBinding)ViewDataBinding.<UiGuideBinding>inflateInternal(inflater, R.layout.ui_guide, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static UiGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view to a
    // container itself.
    return (UiGuideBinding)ViewDataBinding.<UiGuideBinding>inflateInternal(inflater, R.layout.ui_guide, null, false, bindingComponent);
  }

  public static UiGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiGuideBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds a view tree that already exists; the layout id tells the library which binding type to
    // build for it.
    return (UiGuideBinding)bind(bindingComponent, view, R.layout.ui_guide);
  }
}
