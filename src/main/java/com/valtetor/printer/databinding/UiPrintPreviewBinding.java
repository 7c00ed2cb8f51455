/*
 * Declares the binding for R.layout.ui_print_preview: it holds the toolbar and progress bar views,
 * plus a bindable PrintPreviewFragment and PrintPreviewVm whose setters a concrete subclass
 * implements. The static inflate and bind overloads create or attach the binding. Those without a
 * component argument pass DataBindingUtil's default component, and the inflate overloads without a
 * parent leave the root unattached.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;
import com.valtetor.v3.ui.printer.PrintPreviewFragment;
import com.valtetor.v3.ui.printer.PrintPreviewVm;

public abstract class UiPrintPreviewBinding extends ViewDataBinding {

  @NonNull
  public final Toolbar caToolbar;

  @NonNull
  public final ProgressBar progress2;

  @Bindable protected PrintPreviewFragment mView;

  @Bindable protected PrintPreviewVm mVm;

  /**
   * Only stores the two views; the superclass receives the component, the root and the count of
   * observed fields the subclass will track.
   */
  protected UiPrintPreviewBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Toolbar caToolbar, @NonNull ProgressBar progress2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caToolbar = caToolbar;
    this.progress2 = progress2;
  }

  /**
   * The concrete subclass implements both setters; the getters only return the protected fields,
   * which stay null until set.
   */
  public abstract void setView(@Nullable PrintPreviewFragment view);

  @Nullable
  public PrintPreviewFragment getView() {
    return mView;
  }

  public abstract void setVm(@Nullable PrintPreviewVm vm);

  @Nullable
  public PrintPreviewVm getVm() {
    return mVm;
  }

  @Deprecated
  @NonNull
  public static UiPrintPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates ui_print_preview, attaching it to parent only when attachToParent
    // is true, and returns the binding for the new views.
    return ViewDataBinding.<UiPrintPreviewBinding>inflateInternal(inflater, R.layout.ui_print_preview, parent, attachToParent, component);
  }

  @NonNull
  public static UiPrintPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiPrintPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiPrintPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching, so the caller must add the
    // root view itself.
    return ViewDataBinding.<UiPrintPreviewBinding>inflateInternal(inflater, R.layout.ui_print_preview, null, false, component);
  }

  @Deprecated
  @NonNull
  public static UiPrintPreviewBinding bind(View view, @Nullable Object component) {
    // Looks up the binding for an already inflated ui_print_preview view and casts it to this
    // type.
    return (UiPrintPreviewBinding)bind(component, view, R.layout.ui_print_preview);
  }

  @NonNull
  public static UiPrintPreviewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
