/*
 * Declares the binding for the ui_crop layout: a CropActivity variable and seven views, covering
 * the cancel, crop, rotate and loading images, a content frame, a root layout and a toolbar. The
 * static inflate and bind methods resolve R.layout.ui_crop and cast the result to this type. The
 * short overloads pass the default data binding component. setView is abstract, so a subclass
 * decides how the activity is bound.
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

/**
 * An abstract class to handle layout and id resolution,
 * as well as correct setting of variables
 */
public abstract class UiCropBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public static UiCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and passes root and attachToRoot through.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UiCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates ui_crop and returns its binding; the cast holds because the
        // layout id is fixed.
        return (UiCropBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ui_crop, root, attachToRoot, component);
    }
    @NonNull
    public static UiCropBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UiCropBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching.
        return (UiCropBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ui_crop, null, false, component);
    }
    public static UiCropBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiCropBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from ui_crop for the returned binding to be of this type.
        return (UiCropBinding)bind(component, view, R.layout.ui_crop);
    }

    // View
    @Nullable
    public com.valtetor.v3.ui.base.CropActivity getView() {
        // Returns the last activity passed to setView, or null before any call.
        return mView;
    }
    /**
     * Sets the view variable of this binding.
     */
    public abstract void setView(@Nullable com.valtetor.v3.ui.base.CropActivity View);
    // variables
    @Bindable
    protected com.valtetor.v3.ui.base.CropActivity mView;
    // values
    @NonNull
    public final android.widget.ImageView cancel;
    @NonNull
    public final android.widget.FrameLayout content;
    @NonNull
    public final android.widget.ImageView crop;
    @NonNull
    public final android.widget.ImageView loading;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView rotate;
    @NonNull
    public final android.widget.LinearLayout toolbar;

    /**
     * The seven views arrive already resolved and are stored in final fields, so they cannot be
     * swapped after construction.
     */
    protected UiCropBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, android.widget.ImageView cancel, android.widget.FrameLayout content, android.widget.ImageView crop, android.widget.ImageView loading, android.widget.LinearLayout rootLayout, android.widget.ImageView rotate, android.widget.LinearLayout toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.cancel = cancel;
        this.content = content;
        this.crop = crop;
        this.loading = loading;
        this.rootLayout = rootLayout;
        this.rotate = rotate;
        this.toolbar = toolbar;
    }
}
