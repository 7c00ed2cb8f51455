/*
 * Abstract binding for R.layout.layout_guide_page that exposes four views and two bindable
 * variables: a GuideFragment as view and a GuideFragment.PageItem as item. The constructor stores
 * the button, detail, img and title views passed in by the subclass. The abstract setters leave
 * storing into mView and mItem to that subclass. The static inflate and bind overloads route to
 * inflateInternal or the parent bind for this layout, using DataBindingUtil.getDefaultComponent()
 * when no component is given.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;
import com.valtetor.v3.ui.setting.GuideFragment;

public abstract class LayoutGuidePageBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextView detail;

  @NonNull
  public final FrameLayout img;

  @NonNull
  public final TextView title;

  /**
   * getView returns this GuideFragment variable, not a View; the root view is reached through
   * ViewDataBinding.getRoot.
   */
  @Bindable
  protected GuideFragment mView;

  @Bindable
  protected GuideFragment.PageItem mItem;

  /**
   * The views arrive in the order button, detail, img, title and are stored into final fields, so
   * the same instances serve every later binding.
   */
  protected LayoutGuidePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, TextView detail, FrameLayout img, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.detail = detail;
    this.img = img;
    this.title = title;
  }

  /**
   * Implementations must store the fragment in mView for getView to return it.
   */
  public abstract void setView(@Nullable GuideFragment view);

  @Nullable
  public GuideFragment getView() {
    return mView;
  }

  /**
   * Implementations must store the page in mItem for getItem to return it.
   */
  public abstract void setItem(@Nullable GuideFragment.PageItem item);

  @Nullable
  public GuideFragment.PageItem getItem() {
    return mItem;
  }

  @NonNull
  public static LayoutGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated page is added to root; root still supplies layout
    // parameters otherwise.
    return ViewDataBinding.<LayoutGuidePageBinding>inflateInternal(inflater, R.layout.layout_guide_page, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the page comes back detached.
    return ViewDataBinding.<LayoutGuidePageBinding>inflateInternal(inflater, R.layout.layout_guide_page, null, false, component);
  }

  public static LayoutGuidePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGuidePageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_guide_page.
    return (LayoutGuidePageBinding)bind(component, view, R.layout.layout_guide_page);
  }
}
