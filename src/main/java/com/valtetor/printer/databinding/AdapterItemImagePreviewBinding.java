package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;
import com.valtetor.v2code.entity.ImageViewInfo;

/**
 * Binding of one sticker cell in a photo page grid; the image view shows the item's url.
 */
public abstract class AdapterItemImagePreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @Bindable
  protected ImageViewInfo mItem;

  protected AdapterItemImagePreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
  }

  public abstract void setItem(@Nullable ImageViewInfo item);

  @Nullable
  public ImageViewInfo getItem() {
    return mItem;
  }

  @NonNull
  public static AdapterItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterItemImagePreviewBinding>inflateInternal(inflater, R.layout.adapter_item_image_preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemImagePreviewBinding bind(@NonNull View view) {
    return (AdapterItemImagePreviewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_item_image_preview);
  }
}
