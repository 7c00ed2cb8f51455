/*
 * Declares the binding for the ui_device_type_selection layout, which holds one
 * DeviceTypeSelectionFragment variable, together with the static factories that create it. Each
 * factory without a component argument adds DataBindingUtil's default component and forwards to
 * the deprecated overload. That overload calls inflateInternal or bind with this layout id and
 * casts the result. UiDeviceTypeSelectionBindingImpl supplies setView and the click wiring.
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
import com.valtetor.v3.ui.pairing.DeviceTypeSelectionFragment;

public abstract class UiDeviceTypeSelectionBinding extends ViewDataBinding {
    /**
     * Written by setView in the subclass and returned unchanged by getView; it is null until
     * setView runs.
     */
    @Bindable protected DeviceTypeSelectionFragment mView;

    /**
     * localFieldCount is the number of observables the subclass watches;
     * UiDeviceTypeSelectionBindingImpl passes 0.
     */
    protected UiDeviceTypeSelectionBinding(final Object bindingComponent, final View root,
            final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setView(@Nullable DeviceTypeSelectionFragment View);

    public DeviceTypeSelectionFragment getView() {
        return mView;
    }

    @NonNull
    public static UiDeviceTypeSelectionBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UiDeviceTypeSelectionBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final Object bindingComponent) {
        // No parent is given and attachToRoot is false, so the returned root is detached and the
        // caller must add it to a view hierarchy.
        return ((UiDeviceTypeSelectionBinding)inflateInternal(layoutInflater, R.layout.ui_device_type_selection, null, false, bindingComponent));
    }

    @NonNull
    public static UiDeviceTypeSelectionBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(layoutInflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UiDeviceTypeSelectionBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final Object bindingComponent) {
        // root supplies layout params for the inflated view and, if attachToRoot is true, becomes
        // its parent.
        return ((UiDeviceTypeSelectionBinding)inflateInternal(layoutInflater, R.layout.ui_device_type_selection, root, attachToRoot, bindingComponent));
    }

    @NonNull
    public static UiDeviceTypeSelectionBinding bind(@NonNull final View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UiDeviceTypeSelectionBinding bind(@NonNull final View root,
            @Nullable final Object bindingComponent) {
        // The layout id tells the library which binding to create for an already inflated root;
        // the cast relies on that layout being ui_device_type_selection.
        return ((UiDeviceTypeSelectionBinding)bind(bindingComponent, root, R.layout.ui_device_type_selection));
    }
}
