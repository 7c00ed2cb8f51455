package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.R;
import com.valtetor.v3.ui.pairing.GuidePageComponent;

/**
 * Binding of one pairing-guide card: preview image, title, message, an action and a next button.
 * GuidePageComponent fills the views itself; the view variable is only stored.
 */
public abstract class ComponentGuidePageBinding extends ViewDataBinding {
  @NonNull
  public final TextView action;

  @NonNull
  public final TextView message;

  @NonNull
  public final View next;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView title;

  @Bindable
  protected GuidePageComponent mView;

  protected ComponentGuidePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView action, TextView message, View next, ImageView preview, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.message = message;
    this.next = next;
    this.preview = preview;
    this.title = title;
  }

  public abstract void setView(@Nullable GuidePageComponent view);

  @Nullable
  public GuidePageComponent getView() {
    return mView;
  }

  @NonNull
  public static ComponentGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ComponentGuidePageBinding>inflateInternal(inflater, R.layout.component_guide_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComponentGuidePageBinding bind(@NonNull View view) {
    return (ComponentGuidePageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.component_guide_page);
  }
}
