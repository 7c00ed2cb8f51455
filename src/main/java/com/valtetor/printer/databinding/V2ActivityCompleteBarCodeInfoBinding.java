/*
 * Abstract binding type for the barcode details layout. Both factories hand the layout's resource
 * id and the default DataBindingComponent to the data-binding runtime, which builds the generated
 * implementation for that layout.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;

/**
 * Binding of v2_activity_complete_bar_code_info (the barcode details screen). It has no variables and no views bound by id; callers reach the
 * views through getRoot().
 */
public abstract class V2ActivityCompleteBarCodeInfoBinding extends ViewDataBinding {
  protected V2ActivityCompleteBarCodeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static V2ActivityCompleteBarCodeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and returns its binding. With attachToRoot false, root
    // only supplies layout params and the view is not added to it.
    return ViewDataBinding.<V2ActivityCompleteBarCodeInfoBinding>inflateInternal(inflater, R.layout.v2_activity_complete_bar_code_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static V2ActivityCompleteBarCodeInfoBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the cast holds only if the view really comes
    // from this layout id.
    return (V2ActivityCompleteBarCodeInfoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.v2_activity_complete_bar_code_info);
  }
}
