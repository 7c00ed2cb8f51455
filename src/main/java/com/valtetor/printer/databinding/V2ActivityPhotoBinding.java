/*
 * Gives typed access to the views of the photo screen layout and holds two bindable variables: an
 * activity that handles clicks and a view model that supplies the data. The concrete subclass
 * implements setView and setVm. Every static inflate and bind factory resolves to
 * R.layout.v2_activity_photo: inflate creates that layout fresh, and bind attaches to a view
 * already inflated from it. Each factory uses the default binding component when none is passed. A
 * caller gets a binding from one of these factories, then sets vm and view so the layout's
 * expressions have values to read.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valtetor.printer.R;
import com.valtetor.v2code.activity.V2PhotoActivity;
import com.valtetor.v2code.viewmodel.V2PhotoVM;

public abstract class V2ActivityPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView selectedRecyclerView;

  @NonNull
  public final LinearLayout toolLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Read back through getView. In this document only the subclass's setView writes it, and that
   * setter also marks it dirty and requests a rebind.
   */
  @Bindable
  protected V2PhotoActivity mView;

  /**
   * Read back through getVm and written by the subclass's setVm, which schedules a rebind of
   * everything the layout reads from it.
   */
  @Bindable
  protected V2PhotoVM mVm;

  /**
   * _localFieldCount tells the base class how many observable slots to track. The view arguments
   * are already located in the inflated layout and are stored unchanged in the public fields.
   */
  protected V2ActivityPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LinearLayout rootView, RecyclerView selectedRecyclerView,
      LinearLayout toolLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rootView = rootView;
    this.selectedRecyclerView = selectedRecyclerView;
    this.toolLayout = toolLayout;
    this.viewPager = viewPager;
  }

  public abstract void setView(@Nullable V2PhotoActivity view);

  @Nullable
  public V2PhotoActivity getView() {
    return mView;
  }

  public abstract void setVm(@Nullable V2PhotoVM vm);

  @Nullable
  public V2PhotoVM getVm() {
    return mVm;
  }

  @NonNull
  public static V2ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given and attachToRoot is false, LayoutInflater uses root only to build layout
    // params and does not add the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V2ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed photo layout and returns the binding created for it,
    // typed through the explicit type argument.
    return ViewDataBinding.<V2ActivityPhotoBinding>inflateInternal(inflater, R.layout.v2_activity_photo, root, attachToRoot, component);
  }

  @NonNull
  public static V2ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V2ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the inflated tree gets no parent and no parent-derived
    // layout params.
    return ViewDataBinding.<V2ActivityPhotoBinding>inflateInternal(inflater, R.layout.v2_activity_photo, null, false, component);
  }

  public static V2ActivityPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V2ActivityPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds the binding for a view inflated from v2_activity_photo; the result is
    // cast to this abstract type.
    return (V2ActivityPhotoBinding)bind(component, view, R.layout.v2_activity_photo);
  }
}
