/*
 * Abstract binding type for the file list layout that exposes seven views as public final fields:
 * four text buttons, a back image, a RecyclerView and a StatusBarComponent. The implementation's
 * constructor pulls them from the mapped slot array and passes them to the protected constructor,
 * which stores each once. inflate and bind reach that implementation through the default
 * DataBindingComponent and the layout id.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.printer.R;
import com.valtetor.v3.ui.base.StatusBarComponent;

/**
 * Binding of the file list screen: status bar, file list and the action buttons. No variables.
 */
public abstract class V2ActivityFileBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnModify;

  @NonNull
  public final TextView btnNew;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusBarComponent statusBar;

  /**
   * View parameters come in alphabetical order of field name, not slot order, so each caller must
   * cast the right slot into each position.
   */
  protected V2ActivityFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnDelete, TextView btnModify, TextView btnNew, TextView btnOpen, ImageView ivBack,
      RecyclerView recyclerView, StatusBarComponent statusBar) {
    // _localFieldCount is how many observable fields the subclass watches; the implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnModify = btnModify;
    this.btnNew = btnNew;
    this.btnOpen = btnOpen;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
  }

  @NonNull
  public static V2ActivityFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns a fully built binding whose seven fields are already set.
    return ViewDataBinding.<V2ActivityFileBinding>inflateInternal(inflater, R.layout.v2_activity_file, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static V2ActivityFileBinding bind(@NonNull View view) {
    // The view must come from this layout, or the returned binding will not be of this type.
    return (V2ActivityFileBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.v2_activity_file);
  }
}
