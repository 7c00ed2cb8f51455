/*
 * Binds the sticker manager screen to a StickerManagerVm and a StickerManagerFragment. The vm's
 * query LiveData drives the search field in both directions, and the vm's items LiveData fills the
 * RecyclerView and decides whether the list or the empty-state text is shown. A click on the image
 * view calls the fragment's onBackPressed. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes those bits and refreshes only the
 * views whose inputs changed. The constructor maps the views, creates the click callback and then
 * calls invalidateAll, so the first pass installs the listeners and the adapter.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selrora.databinding.AdapterViewBindingAdapters;
import cn.selrora.databinding.ViewBindingAdapter;

import com.valtetor.printer.R;
import com.valtetor.v2code.utils.ktx.KMutableLiveData;

public class UiStickerManagerBindingImpl extends UiStickerManagerBinding  implements com.valtetor.printer.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // inputLayout has an id but no binding expression, so it is located by id into slot 6 of
        // the bindings array, the slot the constructor casts to InputLayout.
        sViewsWithIds.put(R.id.inputLayout, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public UiStickerManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills seven slots: 0 to 5 for the views with expressions and 6 for
        // inputLayout from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UiStickerManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots this binding observes: 0 for vm.items and 1 for
        // vm.query, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[2]
            , (com.valtetor.v2code.view.InputLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Each bound view's tag is cleared once mapping is done, while the root receives the
        // binding itself through setRootTag.
        this.input.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.valtetor.printer.generated.callback.OnClickListener(this, 1);
        // invalidateAll runs last, after every field the bind pass reads has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, yet every mask in executeBindings (0x17, 0x15, 0x16, 0x10)
                // contains it, so a full invalidation re-reads the query and the items and
                // reinstalls the watcher and the click listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a bind pass is still owed; executeBindings resets the flags to 0.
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
        // 23 and 22 are the same ids that setVm and setView pass to notifyPropertyChanged; any
        // other id returns false and changes nothing.
        if (23 == variableId) {
            setVm((com.valtetor.v3.ui.setting.StickerManagerVm) variable);
        }
        else if (22 == variableId) {
            setView((com.valtetor.v3.ui.setting.StickerManagerFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valtetor.v3.ui.setting.StickerManagerVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 lies in both 0x15 and 0x16, so a new vm causes both its items and its query to
            // be re-read and re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable com.valtetor.v3.ui.setting.StickerManagerFragment View) {
        this.mView = View;
        synchronized(this) {
            // 0x8 lies in none of the executeBindings masks, so this rebind refreshes no views;
            // the fragment is read only when the back click fires.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and returning true tells
        // the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmItems((androidx.lifecycle.LiveData<java.util.List<com.valtetor.v3.ui.setting.StickerItem>>) object, fieldId);
            case 1 :
                return onChangeVmQuery((KMutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItems(androidx.lifecycle.LiveData<java.util.List<com.valtetor.v3.ui.setting.StickerItem>> Vm, int fieldId) {
        // Only fieldId 0 marks the items dirty. Bit 0x1 lies only in 0x15, so only the list, its
        // adapter and the two visibility flags refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQuery(KMutableLiveData<java.lang.String> Vm, int fieldId) {
        // Bit 0x2 lies only in 0x16, so a query change rewrites only the text field.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // updating sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.valtetor.v3.ui.setting.StickerManagerVm Vm = mVm;
        com.valtetor.v3.ui.setting.StickerManagerFragment View = mView;
        java.lang.String VmQueryValue = null;
        KMutableLiveData<java.lang.String> VmQuery = null;
        java.util.List<com.valtetor.v3.ui.setting.StickerItem> VmItemsGetValue0 = null;
        androidx.lifecycle.LiveData<java.util.List<com.valtetor.v3.ui.setting.StickerItem>> VmItems = null;
        boolean vmItemsEmptyGetValueInt1 = false;
        int vmItemsEmptyGetValueSize0 = 0;
        boolean vmItemsEmptyGetValueSizeInt0 = false;

        // 0x17 covers every bit except 0x8, so a change to the fragment alone skips all reads.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {

                if (Vm != null) {
                    // read vm.items
                    VmItems = Vm.getItems();
                }
                // This runs even when the vm is null, so slot 0 follows whichever items LiveData
                // the current vm exposes, and later changes come back through onChangeVmItems.
                updateLiveDataRegistration(0, VmItems);


                if (VmItems != null) {
                    // read vm.items.value
                    VmItemsGetValue0 = VmItems.getValue();
                }

                    // read vm.items.value.size()
                if (VmItemsGetValue0 != null) {
                    vmItemsEmptyGetValueSize0 = VmItemsGetValue0.size();
                }
                else
                {
                    vmItemsEmptyGetValueSize0 = 0;
                }
                // A null list counts as size 0. For example, 3 items give an empty flag of false
                // and a list flag of true, while a null or empty list gives the reverse.
                vmItemsEmptyGetValueInt1 = (vmItemsEmptyGetValueSize0 == 0);
                vmItemsEmptyGetValueSizeInt0 = (vmItemsEmptyGetValueSize0 > 0);
            }
            if ((dirtyFlags & 0x16L) != 0) {



                    if (Vm != null) {
                        // read vm.query
                        VmQuery = Vm.getQuery();
                    }
                    // Slot 1 is re-pointed the same way at the current vm's query, so changes to
                    // it route through onChangeVmQuery.
                    updateLiveDataRegistration(1, VmQuery);


                    if (VmQuery != null) {
                        // read vm.query.value
                        VmQueryValue = VmQuery.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // This runs only on a query or vm change. The setText adapter leaves the field alone
            // when the text already matches, so a user's edit echoed back through vm.query does
            // not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.input, VmQueryValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The watcher is installed once, on the 0x10 pass; inputandroidTextAttrChanged then
            // pushes every edit into vm.query.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.input, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputandroidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Since the size is never negative, exactly one of the empty-state text and the list
            // receives true.
            ViewBindingAdapter.setVisibility(this.mboundView5, vmItemsEmptyGetValueInt1);
            ViewBindingAdapter.setVisibility(this.recyclerView, vmItemsEmptyGetValueSizeInt0);
            // Hands the current list to the RecyclerView with item_sticker as the row layout; a
            // null list is passed through as it is.
            AdapterViewBindingAdapters.setAdapter(this.recyclerView, VmItemsGetValue0, (cn.selrora.widget.recycle.MultiType)null, (cn.selrora.widget.recycle.BindingRecycleAdapter)null, (androidx.lifecycle.LifecycleOwner)null, R.layout.item_sticker, null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // View
        com.valtetor.v3.ui.setting.StickerManagerFragment View = mView;
        // View != null
        boolean ViewJavaLangObjectNull = false;



        // mView is read at click time, so setView needs no rebind. With no fragment set, the click
        // does nothing. sourceId is not checked because 1 is the only click source.
        ViewJavaLangObjectNull = (View) != (null);
        if (ViewJavaLangObjectNull) {




            View.onBackPressed();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the field's current text and writes it to vm.query when both the vm and its query
        // exist, otherwise the edit is dropped. The setValue returns through onChangeVmQuery as
        // bit 0x2.
        @Override
        public void onChange() {
            // Inverse of Vm.query.value
            //         is Vm.query.setValue(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(input);
            // localize variables for thread safety
            // Vm
            com.valtetor.v3.ui.setting.StickerManagerVm Vm = mVm;
            // Vm != null
            boolean VmJavaLangObjectNull = false;
            // Vm.query
            KMutableLiveData<java.lang.String> VmQuery1 = null;
            // Vm.query != null
            boolean VmQueryVmJavaLangObjectNull = false;



            VmJavaLangObjectNull = (Vm) != (null);
            if (VmJavaLangObjectNull) {




                VmQuery1 = Vm.getQuery();

                VmQueryVmJavaLangObjectNull = (VmQuery1) != (null);
                if (VmQueryVmJavaLangObjectNull) {




                    VmQuery1.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.items
        flag 1 (0x2L): vm.query
        flag 2 (0x4L): vm
        flag 3 (0x8L): view
        flag 4 (0x10L): null
    flag mapping end*/
}
