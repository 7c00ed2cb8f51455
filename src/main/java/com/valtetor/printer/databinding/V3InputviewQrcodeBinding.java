/*
 * Declares the binding for the QR code input layout. It exposes the layout's one editable
 * `content` field and a bindable `V3QrCodeImgDrawHelper` variable. Static factories either inflate
 * `R.layout.v3_inputview_qrcode` or bind a view that is already inflated. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads, which do the
 * work through ViewDataBinding. `setView` is abstract, so a subclass decides how a new helper is
 * recorded and rebound.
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

import com.valtetor.printer.R;
import com.valtetor.v2code.view.EditTextPlus;
import com.valtetor.v2code.view.dragview.drawhelper.V3QrCodeImgDrawHelper;

public abstract class V3InputviewQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final EditTextPlus content;

  /**
   * Read through `getView` and written only by the subclass's `setView`, so it stays null until a
   * helper is set.
   */
  @Bindable
  protected V3QrCodeImgDrawHelper mView;

  protected V3InputviewQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextPlus content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setView(@Nullable V3QrCodeImgDrawHelper view);

  @Nullable
  public V3QrCodeImgDrawHelper getView() {
    return mView;
  }

  @NonNull
  public static V3InputviewQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component so callers don't need to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V3InputviewQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The `root` and `attachToRoot` arguments are handed to ViewDataBinding unchanged, so they
    // decide the new view's layout params and parent just as in a plain inflate.
    return ViewDataBinding.<V3InputviewQrcodeBinding>inflateInternal(inflater, R.layout.v3_inputview_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static V3InputviewQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V3InputviewQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attach false, so the returned binding's root view has no
    // parent yet.
    return ViewDataBinding.<V3InputviewQrcodeBinding>inflateInternal(inflater, R.layout.v3_inputview_qrcode, null, false, component);
  }

  public static V3InputviewQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V3InputviewQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes `view` is the root of a `v3_inputview_qrcode` layout, since that layout id
    // is what is passed to bind.
    return (V3InputviewQrcodeBinding)bind(component, view, R.layout.v3_inputview_qrcode);
  }
}
