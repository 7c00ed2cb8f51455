/*
 * Declares the view holder for the debug test screen: a container LinearLayout and a status bar
 * component, plus three bindable variables (two strings and the owning test activity). The setters
 * are abstract and supplied by the concrete binding, and the getters return the stored values. The
 * static inflate and bind factories load the test layout resource through the data binding
 * library.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.v3.ui.base.StatusBarComponent;
import com.valtetor.v3.ui.debug.V3TestActivity;

public abstract class V3ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  /**
   * Bindable string variables; both stay null until their setters run.
   */
  @Bindable
  protected String mVm;

  @Bindable
  protected String mItem;

  /**
   * Returned by getView; null until setView is called.
   */
  @Bindable
  protected V3TestActivity mView;

  @NonNull
  public final StatusBarComponent statusBar;

  /**
   * Only the two views reach the constructor; the variables are filled later through the setters.
   */
  protected V3ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, StatusBarComponent statusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.statusBar = statusBar;
  }

  /**
   * Abstract setters for the three variables; callers can also reach them by numeric id through
   * setVariable.
   */
  public abstract void setVm(@Nullable String vm);

  @Nullable
  public String getVm() {
    return mVm;
  }

  public abstract void setItem(@Nullable String item);

  @Nullable
  public String getItem() {
    return mItem;
  }

  public abstract void setView(@Nullable V3TestActivity view);

  @Nullable
  public V3TestActivity getView() {
    return mView;
  }

  @NonNull
  public static V3ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so globally installed binding adapters apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static V3ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the test layout and casts its binding; attachToRoot decides whether the new tree is
    // added to root.
    return ViewDataBinding.<V3ActivityTestBinding>inflateInternal(inflater, com.valtetor.printer.R.layout.v3_activity_test, root, attachToRoot, component);
  }

  @NonNull
  public static V3ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static V3ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return ViewDataBinding.<V3ActivityTestBinding>inflateInternal(inflater, com.valtetor.printer.R.layout.v3_activity_test, null, false, component);
  }

  public static V3ActivityTestBinding bind(@NonNull View view) {
    // Works on a view already inflated from the test layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V3ActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (V3ActivityTestBinding)bind(component, view, com.valtetor.printer.R.layout.v3_activity_test);
  }
}
