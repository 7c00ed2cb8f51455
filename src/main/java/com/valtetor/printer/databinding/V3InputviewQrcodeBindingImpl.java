/*
 * Implements the QR code input binding with a dirty-bit scheme. `setView` and `invalidateAll` set
 * bits and request a rebind. `executeBindings` later takes and clears those bits under the object
 * lock and applies only the steps they select. Those steps attach an after-text-changed watcher on
 * `content` that forwards to the current helper, and apply InputItemView's input filters. One
 * `AfterTextChangedImpl` is created lazily and reused across passes, re-pointed at the latest
 * helper each time.
 */
package com.valtetor.printer.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valtetor.v2code.view.EditTextPlus;
import com.valtetor.v2code.view.InputItemView;
import com.valtetor.v2code.view.dragview.drawhelper.V3QrCodeImgDrawHelper;

 public class V3InputviewQrcodeBindingImpl extends V3InputviewQrcodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private AfterTextChangedImpl mAfterTextChangedListener;


    public V3InputviewQrcodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views: index 0 is the root LinearLayout and index 1 is the
        // `content` editor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private V3InputviewQrcodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // `onFieldChange` always returns false.
        super(bindingComponent, root, 0
            , (EditTextPlus) bindings[1]
            );
        this.content.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0x2 rather than OR-ing it. Because `executeBindings` tests 0x3 for
                // the watcher and 0x2 for the filters, this one bit reruns both steps.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 22 is routed here; any other id returns false so the caller knows it
        // was not applied.
        if (22 == variableId) {
            setView((V3QrCodeImgDrawHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable V3QrCodeImgDrawHelper view) {
        this.mView = view;
        synchronized(this) {
            // Sets only bit 0x1, so the next pass reattaches the watcher but skips `setupFilters`.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a `setView` that arrives during this pass
            // marks fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        V3QrCodeImgDrawHelper view = mView;
        TextViewBindingAdapter.AfterTextChanged viewAfterTextChanged = null;
        if ((dirtyFlags & 0x3L) != 0) {
                    // With a null helper, `viewAfterTextChanged` stays null and the watcher call
                    // below receives a null after-text-changed listener.
                    if (view != null) {
                        if (mAfterTextChangedListener == null) {
                            mAfterTextChangedListener = new AfterTextChangedImpl();
                        }
                        mAfterTextChangedListener.setValue(view);
                        viewAfterTextChanged = mAfterTextChangedListener;
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Before, on-change and inverse listeners are all null; only the after-text-changed
            // callback is bound.
            TextViewBindingAdapter.setTextWatcher(this.content, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, viewAfterTextChanged, (InverseBindingListener)null);
        }
        // Runs only when bit 0x2 is set, for example on the first pass queued by the constructor's
        // `invalidateAll`. Later `setView` calls do not reapply the filters.
        if ((dirtyFlags & 0x2L) != 0) {
            InputItemView.setupFilters(this.content, (String)null, false);
        }
    }
    // callback impls
    public static class AfterTextChangedImpl implements TextViewBindingAdapter.AfterTextChanged{
        private V3QrCodeImgDrawHelper value;
        /**
         * Returns null for a null helper, so a caller using the result inline gets no listener.
         * `executeBindings` ignores the return value and only calls this with a non-null helper.
         */
        public AfterTextChangedImpl setValue(V3QrCodeImgDrawHelper value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // Relies on `value` having been set non-null before this instance is installed as a
            // watcher, which `executeBindings` ensures.
            this.value.afterTextChanged(editable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
