/*
 * Declares the binding for the sticker manager layout. It holds the input field, its InputLayout
 * and the list view, plus two bindable variables, a StickerManagerFragment and a StickerManagerVm,
 * whose setters a subclass supplies. The static inflate and bind methods create or attach the
 * binding for R.layout.ui_sticker_manager, using the default component when none is given.
 */
package com.valtetor.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.printer.R;
import com.valtetor.v2code.view.InputLayout;
import com.valtetor.v3.ui.setting.StickerManagerFragment;
import com.valtetor.v3.ui.setting.StickerManagerVm;

public abstract class UiStickerManagerBinding extends ViewDataBinding {

    @NonNull
    public final EditText input;

    @NonNull
    public final InputLayout inputLayout;

    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Both bindable fields stay null until a subclass setter assigns them.
     */
    @Bindable
    protected StickerManagerFragment mView;

    @Bindable
    protected StickerManagerVm mVm;

    /**
     * _localFieldCount is how many observables the subclass tracks by local id. The three views
     * are assigned once here and never reassigned.
     */
    protected UiStickerManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      EditText input,
                                      InputLayout inputLayout,
                                      RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.input = input;
        this.inputLayout = inputLayout;
        this.recyclerView = recyclerView;
    }

    public StickerManagerFragment getView() {
        return mView;
    }

    public abstract void setView(@Nullable StickerManagerFragment view);

    public StickerManagerVm getVm() {
        return mVm;
    }

    public abstract void setVm(@Nullable StickerManagerVm vm);

    @NonNull
    public static UiStickerManagerBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component that the deprecated overload otherwise takes as an
        // argument.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UiStickerManagerBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root and attaches it only when attachToRoot is
        // true.
        return ViewDataBinding.<UiStickerManagerBinding>inflateInternal(inflater, R.layout.ui_sticker_manager, root, attachToRoot, component);
    }

    @NonNull
    public static UiStickerManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UiStickerManagerBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<UiStickerManagerBinding>inflateInternal(inflater, R.layout.ui_sticker_manager, null, false, component);
    }

    public static UiStickerManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UiStickerManagerBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view. The cast holds only if the view was inflated from
        // ui_sticker_manager.
        return (UiStickerManagerBinding) bind(component, view, R.layout.ui_sticker_manager);
    }
}
