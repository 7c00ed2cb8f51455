/*
 * Declares the binding for the text input layout. It exposes the style buttons, the `content`
 * editor, the text-style row and the font item as final view fields. It also holds two bindable
 * variables: a `V3TextDrawHelper` and a voice-input flag. Inflate overloads without a component
 * forward DataBindingUtil's default component to deprecated overloads, which inflate
 * `R.layout.v3_inputview_text` through ViewDataBinding. `bind` attaches to a view already inflated
 * from that layout. Both setters are abstract, so a subclass decides how changes are recorded and
 * rebound.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;
import com.valtetor.v2code.view.EditTextPlus;
import com.valtetor.v2code.view.InputItemView;
import com.valtetor.v2code.view.dragview.drawhelper.V3TextDrawHelper;

public abstract class V3InputviewTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnLineBottom;

  @NonNull
  public final ImageView btnLineCenter;

  @NonNull
  public final ImageView btnTextBold;

  @NonNull
  public final ImageView btnTextItalics;

  @NonNull
  public final ImageView btnTextRolate90;

  @NonNull
  public final EditTextPlus content;

  @NonNull
  public final LinearLayout llTextStyle;

  @NonNull
  public final InputItemView tvFont;

  /**
   * Null until a subclass `setView` stores a helper; `getView` returns it as is.
   */
  @Bindable
  protected V3TextDrawHelper mView;

  /**
   * A boxed Boolean, so it can be null, which is distinct from false. `getVoiceInputEnabled`
   * returns null until a value has been set.
   */
  @Bindable
  protected Boolean mVoiceInputEnabled;

  /**
   * Stores the view references the subclass passes in. Each must come from the same
   * `v3_inputview_text` root as `_root`, because the fields are final and never reassigned.
   */
  protected V3InputviewTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnLineBottom, ImageView btnLineCenter, ImageView btnTextBold,
      ImageView btnTextItalics, ImageView btnTextRolate90, EditTextPlus content,
      LinearLayout llTextStyle, InputItemView tvFont) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLineBottom = btnLineBottom;
    this.btnLineCenter = btnLineCenter;
    this.btnTextBold = btnTextBold;
    this.btnTextItalics = btnTextItalics;
    this.btnTextRolate90 = btnTextRolate90;
    this.content = content;
    this.llTextStyle = llTextStyle;
    this.tvFont = tvFont;
  }

  public abstract void setView(@Nullable V3TextDrawHelper view);

  @Nullable
  public V3TextDrawHelper getView() {
    return mView;
  }

  public abstract void setVoiceInputEnabled(@Nullable Boolean voiceInputEnabled);

  @Nullable
  public Boolean getVoiceInputEnabled() {
    return mVoiceInputEnabled;
  }

  @NonNull
  public static V3InputviewTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V3InputviewTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards `root` and `attachToRoot` unchanged, so they behave as in a plain LayoutInflater
    // inflate of this layout.
    return ViewDataBinding.<V3InputviewTextBinding>inflateInternal(inflater, R.layout.v3_inputview_text, root, attachToRoot, component);
  }

  @NonNull
  public static V3InputviewTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V3InputviewTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and no attachment, so the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<V3InputviewTextBinding>inflateInternal(inflater, R.layout.v3_inputview_text, null, false, component);
  }

  public static V3InputviewTextBinding bind(@NonNull View view) {
    // Uses the default binding component, so callers don't need to supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V3InputviewTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes `view` is the root of a `v3_inputview_text` layout, since that is the
    // layout id passed to bind.
    return (V3InputviewTextBinding)bind(component, view, R.layout.v3_inputview_text);
  }
}
