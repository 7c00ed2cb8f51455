/*
 * Declares the view holder for the barcode text input layout, exposing its EditTextPlus field and
 * a bindable barcode draw helper that receives the field's text changes. The factories load that
 * layout resource through the data binding library. The helper is written through the abstract
 * setView and read through getView.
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

import com.valtetor.v2code.view.EditTextPlus;

public abstract class V3InputviewBarcodeBinding extends ViewDataBinding {
  /**
   * The editable barcode text field; the binding applies a character filter and an
   * after-text-changed watcher to it.
   */
  @NonNull
  public final EditTextPlus content;

  /**
   * Null until setView runs; while it is null the field gets no after-text-changed callback from
   * the binding.
   */
  @Bindable
  protected com.valtetor.v2code.view.dragview.drawhelper.V3BarCodeDrawHelper mView;

  protected V3InputviewBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextPlus content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setView(@Nullable com.valtetor.v2code.view.dragview.drawhelper.V3BarCodeDrawHelper view);

  @Nullable
  public com.valtetor.v2code.view.dragview.drawhelper.V3BarCodeDrawHelper getView() {
    return mView;
  }

  @NonNull
  public static V3InputviewBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, keeping the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static V3InputviewBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the parent and attach flag through, so a caller embedding the input view can add it
    // straight into a container.
    return ViewDataBinding.<V3InputviewBarcodeBinding>inflateInternal(inflater, com.valtetor.printer.R.layout.v3_inputview_barcode, root, attachToRoot, component);
  }

  @NonNull
  public static V3InputviewBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static V3InputviewBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<V3InputviewBarcodeBinding>inflateInternal(inflater, com.valtetor.printer.R.layout.v3_inputview_barcode, null, false, component);
  }

  public static V3InputviewBarcodeBinding bind(@NonNull View view) {
    // Binds an existing root inflated from the barcode input layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V3InputviewBarcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to this class's implementation.
    return (V3InputviewBarcodeBinding)bind(component, view, com.valtetor.printer.R.layout.v3_inputview_barcode);
  }
}
