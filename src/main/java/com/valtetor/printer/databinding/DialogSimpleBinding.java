/*
 * Declares typed access to the four views of the dialog_simple layout: two buttons, a text input
 * and a message. Every static inflate and bind overload resolves to inflateInternal or bind with
 * R.layout.dialog_simple. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(), and the layout has no variables, so callers only read the
 * view fields.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;

public abstract class DialogSimpleBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button ok;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observed fields.
   */
  protected DialogSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, EditText input, TextView message, Button ok) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.input = input;
    this.message = message;
    this.ok = ok;
  }

  /**
   * root is the optional parent; with attachToRoot true the inflated layout is added to it.
   */
  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSimpleBinding>inflateInternal(inflater, R.layout.dialog_simple, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the result anywhere.
   */
  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSimpleBinding>inflateInternal(inflater, R.layout.dialog_simple, null, false, component);
  }

  /**
   * Binds a view that was already inflated from dialog_simple rather than inflating a new one.
   */
  @NonNull
  public static DialogSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSimpleBinding)bind(component, view, R.layout.dialog_simple);
  }
}
