/*
 * Declares the binding for the ui_activate_device layout, with a Button, a wifiName TextView and
 * an ActivateDeviceFragment variable. The static inflate and bind methods resolve that layout id
 * and cast the result to this type. The short overloads use the default data binding component.
 * The fragment held in mView is what a subclass uses to wire the button.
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
public abstract class UiActivateDeviceBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public static UiActivateDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UiActivateDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates ui_activate_device under root, attaching only when asked, and
        // the cast holds because that layout id is fixed here.
        return (UiActivateDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ui_activate_device, root, attachToRoot, component);
    }
    @NonNull
    public static UiActivateDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UiActivateDeviceBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and no attachment.
        return (UiActivateDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ui_activate_device, null, false, component);
    }
    public static UiActivateDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiActivateDeviceBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from ui_activate_device.
        return (UiActivateDeviceBinding)bind(component, view, R.layout.ui_activate_device);
    }

    // View
    @Nullable
    public com.valtetor.v3.ui.setting.ActivateDeviceFragment getView() {
        // Returns whatever was last passed to setView, possibly null.
        return mView;
    }
    /**
     * Sets the view variable of this binding.
     */
    public abstract void setView(@Nullable com.valtetor.v3.ui.setting.ActivateDeviceFragment View);
    // variables
    @Bindable
    protected com.valtetor.v3.ui.setting.ActivateDeviceFragment mView;
    // values
    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final android.widget.TextView wifiName;

    /**
     * Both views are resolved before this constructor runs and kept in final fields.
     */
    protected UiActivateDeviceBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, android.widget.Button button, android.widget.TextView wifiName) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.wifiName = wifiName;
    }
}
