/*
 * Declares the typed view holder for the main editing screen layout: final fields for its views
 * plus a bindable reference to the main activity. Instances come only from the static inflate and
 * bind factories. These resolve the layout resource and return the concrete subclass the data
 * binding library maps to it. The protected constructor stores the views that subclass has already
 * located. The activity reference is written through the abstract setView, read through getView,
 * and stays null until a caller sets it.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.v2code.view.dragview.drawhelper.DisplayContentLayout;
import com.valtetor.v3.ui.base.StatusBarComponent;
import com.valtetor.v3.widget.layout.FastScrollTwoWayVerticalScrollView;
import com.valtetor.v3.widget.layout.TwoWayHorizontalScrollView;

public abstract class V3ActivityMainBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so it refers to the same view
   * for the binding's lifetime.
   */
  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ImageView algorithmType;

  @NonNull
  public final ImageView barCodeAction;

  @NonNull
  public final ImageView clearAction;

  @NonNull
  public final ImageView controlAction;

  @NonNull
  public final ImageView controlClose;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final ImageView copy;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView delete2;

  @NonNull
  public final LinearLayout edgeDetection;

  @NonNull
  public final SeekBar edgeDetectionSeekBar;

  @NonNull
  public final ImageView editAction;

  @NonNull
  public final FrameLayout flDisplayBaseview;

  @NonNull
  public final ImageView grayLevelAction;

  @NonNull
  public final SeekBar grayLevelSeekBar;

  @NonNull
  public final TwoWayHorizontalScrollView horizontalScroll;

  @NonNull
  public final ImageView inserve;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivLeftArrow;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final Space lineV1;

  @NonNull
  public final ConstraintLayout llInservel;

  @NonNull
  public final ImageView mirror;

  @NonNull
  public final ImageView pictureAction;

  @NonNull
  public final ImageView qrCodeAction;

  /**
   * Typed as the custom DisplayContentLayout rather than a framework view, so callers reach its
   * own methods without a cast.
   */
  @NonNull
  public final DisplayContentLayout rlContent;

  @NonNull
  public final RelativeLayout rlInputView;

  @NonNull
  public final ImageView rotate;

  @NonNull
  public final ImageView rotateRight;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Typed as the app's StatusBarComponent, so callers use it directly without casting.
   */
  @NonNull
  public final StatusBarComponent statusBar;

  @NonNull
  public final ImageView textAction;

  @NonNull
  public final ImageView textRotate;

  @NonNull
  public final TextView tvInservel;

  @NonNull
  public final ImageView verticalMirror;

  @NonNull
  public final FastScrollTwoWayVerticalScrollView verticalScroll;

  @NonNull
  public final LinearLayout zoom;

  @NonNull
  public final SeekBar zoomSeekBar;

  @Bindable
  protected com.valtetor.v2code.activity.V3MainActivity mView;

  protected V3ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionLayout, ImageView algorithmType, ImageView barCodeAction,
      ImageView clearAction, ImageView controlAction, ImageView controlClose,
      ConstraintLayout controlLayout, ImageView copy, ImageView delete, ImageView delete2,
      LinearLayout edgeDetection, SeekBar edgeDetectionSeekBar, ImageView editAction,
      FrameLayout flDisplayBaseview, ImageView grayLevelAction, SeekBar grayLevelSeekBar,
      TwoWayHorizontalScrollView horizontalScroll, ImageView inserve, ImageView ivDownload,
      ImageView ivLeftArrow, ImageView ivRightArrow, Space lineV1, ConstraintLayout llInservel,
      ImageView mirror, ImageView pictureAction, ImageView qrCodeAction, DisplayContentLayout rlContent,
      RelativeLayout rlInputView, ImageView rotate, ImageView rotateRight, SeekBar seekBar,
      StatusBarComponent statusBar, ImageView textAction, ImageView textRotate, TextView tvInservel,
      ImageView verticalMirror, FastScrollTwoWayVerticalScrollView verticalScroll,
      LinearLayout zoom, SeekBar zoomSeekBar) {
    // The local field count tells the base class how many observable fields to track for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments follow parameter order. Many parameters share the types ImageView, SeekBar and
    // LinearLayout, so swapping two of them would still compile but bind the wrong views.
    this.actionLayout = actionLayout;
    this.algorithmType = algorithmType;
    this.barCodeAction = barCodeAction;
    this.clearAction = clearAction;
    this.controlAction = controlAction;
    this.controlClose = controlClose;
    this.controlLayout = controlLayout;
    this.copy = copy;
    this.delete = delete;
    this.delete2 = delete2;
    this.edgeDetection = edgeDetection;
    this.edgeDetectionSeekBar = edgeDetectionSeekBar;
    this.editAction = editAction;
    this.flDisplayBaseview = flDisplayBaseview;
    this.grayLevelAction = grayLevelAction;
    this.grayLevelSeekBar = grayLevelSeekBar;
    this.horizontalScroll = horizontalScroll;
    this.inserve = inserve;
    this.ivDownload = ivDownload;
    this.ivLeftArrow = ivLeftArrow;
    this.ivRightArrow = ivRightArrow;
    this.lineV1 = lineV1;
    this.llInservel = llInservel;
    this.mirror = mirror;
    this.pictureAction = pictureAction;
    this.qrCodeAction = qrCodeAction;
    this.rlContent = rlContent;
    this.rlInputView = rlInputView;
    this.rotate = rotate;
    this.rotateRight = rotateRight;
    this.seekBar = seekBar;
    this.statusBar = statusBar;
    this.textAction = textAction;
    this.textRotate = textRotate;
    this.tvInservel = tvInservel;
    this.verticalMirror = verticalMirror;
    this.verticalScroll = verticalScroll;
    this.zoom = zoom;
    this.zoomSeekBar = zoomSeekBar;
  }

  /**
   * Abstract here; the concrete binding decides how storing the activity affects pending bindings.
   */
  public abstract void setView(@Nullable com.valtetor.v2code.activity.V3MainActivity view);

  @Nullable
  public com.valtetor.v2code.activity.V3MainActivity getView() {
    // Returns null until setView has been given a non-null activity.
    return mView;
  }

  @NonNull
  public static V3ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so binding adapters installed through
    // DataBindingUtil.setDefaultComponent take effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static V3ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only when attachToRoot is true, and
    // returns the binding of the new root view cast to this type.
    return ViewDataBinding.<V3ActivityMainBinding>inflateInternal(inflater, com.valtetor.printer.R.layout.v3_activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static V3ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container until the caller adds the view somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static V3ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<V3ActivityMainBinding>inflateInternal(inflater, com.valtetor.printer.R.layout.v3_activity_main, null, false, component);
  }

  public static V3ActivityMainBinding bind(@NonNull View view) {
    // Binds to a tree already inflated from this same layout, such as one set with setContentView;
    // the view passed in should be that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V3ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to this class's implementation.
    return (V3ActivityMainBinding)bind(component, view, com.valtetor.printer.R.layout.v3_activity_main);
  }
}
