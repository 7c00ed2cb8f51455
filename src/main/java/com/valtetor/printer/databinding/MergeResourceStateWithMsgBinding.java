/*
 * Declares the binding for the merge_resource_state_with_msg layout, which holds an empty-state
 * TextView, an error TextView and a loading ProgressBar. It also holds a CharSequence message
 * variable. The static inflate and bind methods resolve that layout id and cast the result to this
 * type. The short overloads fill in the default data binding component. The three views are fixed
 * at construction and exposed as final fields.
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
public abstract class MergeResourceStateWithMsgBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public static MergeResourceStateWithMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component and forwards root and attachToRoot unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MergeResourceStateWithMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout under root and returns its binding; the cast relies
        // on the fixed layout id.
        return (MergeResourceStateWithMsgBinding)ViewDataBinding.inflateInternal(inflater, R.layout.merge_resource_state_with_msg, root, attachToRoot, component);
    }
    @NonNull
    public static MergeResourceStateWithMsgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MergeResourceStateWithMsgBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent and false, so the views are inflated without being attached
        // anywhere.
        return (MergeResourceStateWithMsgBinding)ViewDataBinding.inflateInternal(inflater, R.layout.merge_resource_state_with_msg, null, false, component);
    }
    public static MergeResourceStateWithMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MergeResourceStateWithMsgBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout for the returned binding to match this type.
        return (MergeResourceStateWithMsgBinding)bind(component, view, R.layout.merge_resource_state_with_msg);
    }

    // Vm
    @Nullable
    public CharSequence getVm() {
        // Returns the last message passed to setVm, or null if none was set.
        return mVm;
    }
    /**
     * Sets the vm variable of this binding.
     */
    public abstract void setVm(@Nullable CharSequence Vm);
    // variables
    @Bindable
    protected CharSequence mVm;
    // values
    @NonNull
    public final android.widget.TextView resourceEmpty;
    @NonNull
    public final android.widget.TextView resourceError;
    @NonNull
    public final android.widget.ProgressBar resourceLoading;

    /**
     * The three views are stored once here and never reassigned, so subclasses must pass them in
     * already resolved.
     */
    protected MergeResourceStateWithMsgBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, android.widget.TextView resourceEmpty, android.widget.TextView resourceError, android.widget.ProgressBar resourceLoading) {
        super(bindingComponent, root, localFieldCount);
        this.resourceEmpty = resourceEmpty;
        this.resourceError = resourceError;
        this.resourceLoading = resourceLoading;
    }
}
