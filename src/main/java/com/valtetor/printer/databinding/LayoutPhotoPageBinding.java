/*
 * Declares the public face of the photo page binding: static inflate and bind factories and an
 * item variable of type V2PhotoVM.PageItem. Each factory resolves R.layout.layout_photo_page, so
 * the object returned is the binding for that layout, cast to this type. The short overloads pass
 * the default data binding component to the longer ones. No bound views are exposed as fields; a
 * subclass supplies setItem and the rebinding it triggers.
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
public abstract class LayoutPhotoPageBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public static LayoutPhotoPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil.getDefaultComponent(), so callers that don't pass a
        // component share the app-wide default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutPhotoPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching only if attachToRoot is true,
        // and returns its binding. The cast holds because the layout id is fixed to
        // layout_photo_page.
        return (LayoutPhotoPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_photo_page, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutPhotoPageBinding inflate(LayoutInflater inflater) {
        // This overload also uses the default component; the one it calls inflates with no parent
        // and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutPhotoPageBinding inflate(LayoutInflater inflater, Object component) {
        return (LayoutPhotoPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_photo_page, null, false, component);
    }
    public static LayoutPhotoPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutPhotoPageBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view. The view must come from layout_photo_page or the cast to
        // this type cannot hold.
        return (LayoutPhotoPageBinding)bind(component, view, R.layout.layout_photo_page);
    }

    // Item
    @Nullable
    public com.valtetor.v2code.viewmodel.V2PhotoVM.PageItem getItem() {
        // Returns the last value passed to setItem, or null before any call.
        return mItem;
    }
    /**
     * Sets the item variable of this binding.
     */
    public abstract void setItem(@Nullable com.valtetor.v2code.viewmodel.V2PhotoVM.PageItem Item);
    // variables
    @Bindable
    protected com.valtetor.v2code.viewmodel.V2PhotoVM.PageItem mItem;

    /**
     * localFieldCount is the number of observable fields the subclass tracks; the implementation
     * passes 0.
     */
    protected LayoutPhotoPageBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
