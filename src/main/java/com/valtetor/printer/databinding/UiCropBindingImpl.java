/*
 * Binds a CropActivity to the crop screen: cancel, crop and rotate image buttons, a loading
 * indicator, a toolbar row and a content frame. setView and any change in the activity's loading
 * ObservableField set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits and pushes only the affected values onto the views. Click handling goes
 * through small reusable holders that forward to the activity's click methods. The crop button's
 * visibility is the negation of the loading value.
 */
package com.valtetor.printer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.selrora.databinding.ViewBindingAdapter;
import cn.selrora.databinding.ViewGroupBindingAdapterKt;

import com.valtetor.printer.R;
import com.valtetor.util.SystemUtil;
import com.valtetor.v3.ui.base.CropActivity;

public class UiCropBindingImpl extends UiCropBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The content frame is located by its id and lands in slot 6 of the seven-slot array built
        // by mapBindings; the constructor casts each slot to its view type.
        sViewsWithIds.put(R.id.content, 6);
    }
    // variables
    private OnClickListenerImpl mRotateClickListener;
    /**
     * Listener holders are created on the first bind that has a non-null activity and are reused
     * afterwards; only their target is swapped.
     */
    private OnClickListenerImpl1 mCancelClickListener;
    private OnClickListenerImpl2 mCropClickListener;

    public UiCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UiCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding watches: the loading field, registered
        // as local field 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.cancel.setTag(null);
        this.crop.setTag(null);
        this.loading.setTag(null);
        this.rootLayout.setTag(null);
        this.rotate.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; mDirtyFlags starts as all ones, and invalidateAll
        // overwrites it with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, but executeBindings also tests the masks 0x7 and 0x6, so
                // this one bit recomputes listeners, loading state and toolbar order; the toolbar
                // is reread only when this bit is set.
                mDirtyFlags = 0x4L;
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
        // 22 is the only variable id accepted; any other id returns false and changes nothing.
        if (22 == variableId) {
            setView((com.valtetor.v3.ui.base.CropActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable com.valtetor.v3.ui.base.CropActivity View) {
        this.mView = View;
        synchronized(this) {
            // Bit 0x2 refreshes listeners and the loading registration but not the toolbar, which
            // depends only on bit 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the loading ObservableField registered in executeBindings.
                return onChangeViewLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewLoading, int fieldId) {
        // Only change id 0 marks bit 0x1 and returns true so that a rebind follows; other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<Boolean> viewLoading = null;
        Boolean viewLoadingGet = null;
        boolean cropVisible = false;
        OnClickListenerImpl viewOnRotateClick = null;
        OnClickListenerImpl1 viewOnCancelClick = null;
        OnClickListenerImpl2 viewOnCropClick = null;
        com.valtetor.v3.ui.base.CropActivity view = mView;

        if ((dirtyFlags & 0x7L) != 0) {

                // Listeners need a non-null activity; when it is null all three locals stay null
                // and the buttons below lose their click handlers.
                if ((dirtyFlags & 0x6L) != 0 && view != null) {
                    // read (view::onRotateClick)
                    if (mRotateClickListener == null) {
                        mRotateClickListener = new OnClickListenerImpl();
                    }
                    viewOnRotateClick = mRotateClickListener.setValue(view);
                    // read (view::onCancelClick)
                    if (mCancelClickListener == null) {
                        mCancelClickListener = new OnClickListenerImpl1();
                    }
                    viewOnCancelClick = mCancelClickListener.setValue(view);
                    // read (view::onCropClick)
                    if (mCropClickListener == null) {
                        mCropClickListener = new OnClickListenerImpl2();
                    }
                    viewOnCropClick = mCropClickListener.setValue(view);
                }

                if (view != null) {
                    // read view.getLoading()
                    viewLoading = view.getLoading();
                }
                // Registration runs on every pass, so the watched field always follows whatever
                // ObservableField the current activity returns.
                updateRegistration(0, viewLoading);

                // A null activity or a null field leaves viewLoadingGet null; safeUnbox then gives
                // false and the crop button is shown. Example: loading true makes cropVisible
                // false, so crop is hidden while loading is set true.
                if (viewLoading != null) {
                    // read view.getLoading().get()
                    viewLoadingGet = viewLoading.get();
                }
                // read !view.getLoading().get()
                cropVisible = !ViewDataBinding.safeUnbox(viewLoadingGet);
        }
        // A loading change on its own sets only bit 0x1, which misses this mask, so a loading
        // toggle never reassigns click listeners.
        if ((dirtyFlags & 0x6L) != 0) {
            this.cancel.setOnClickListener(viewOnCancelClick);
            this.crop.setOnClickListener(viewOnCropClick);
            this.rotate.setOnClickListener(viewOnRotateClick);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapter.setVisibility(this.crop, cropVisible);
            ViewBindingAdapter.setVisibility(this.loading, viewLoadingGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Toolbar children are reversed in landscape; because this depends only on bit 0x4, a
            // later orientation change is applied only after invalidateAll.
            ViewGroupBindingAdapterKt.setReversed(this.toolbar, SystemUtil.isLandscapeScreen(getRoot().getContext()));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CropActivity value;
        public OnClickListenerImpl setValue(CropActivity value) {
            this.value = value;
            // Returning null for a null target lets the caller hand the result straight to
            // setOnClickListener, which clears the handler instead of installing one that would
            // dereference null in onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the activity's rotate handler.
            this.value.onRotateClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CropActivity value;
        public OnClickListenerImpl1 setValue(CropActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the activity's cancel handler.
            this.value.onCancelClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CropActivity value;
        public OnClickListenerImpl2 setValue(CropActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the activity's crop handler.
            this.value.onCropClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewLoading
        flag 1 (0x2L): view
        flag 2 (0x4L): null
    flag mapping end*/
}
