/*
 * Keeps the photo screen in step with a V2PhotoVM and a V2PhotoActivity through a bitmask of dirty
 * flags. Setters and observable-change callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the mask under a lock and re-applies only the sections
 * whose inputs changed: the page list for the tab strip and ViewPager, the current page index, the
 * selected-image list for the RecyclerView, and five click listeners. The ViewPager also writes
 * back, because its current-item listener pushes the shown page into vm.currentPageIndex. The
 * previous page list and view model are kept so the next setItems call receives them alongside the
 * new ones.
 */
package com.valtetor.printer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import cn.selrora.databinding.AdapterViewBindingAdapters;
import cn.selrora.databinding.ViewGroupBindingAdapter;
import cn.selrora.databinding.ViewPagerBindingAdapter;
import cn.selrora.widget.pager.BindingPagerAdapter;
import cn.selrora.widget.recycle.BindingRecycleAdapter;
import cn.selrora.widget.recycle.LayoutManagers;
import cn.selrora.widget.recycle.MultiType;

import com.valtetor.printer.R;
import com.valtetor.v2code.activity.V2PhotoActivity;
import com.valtetor.v2code.entity.ImageViewInfo;
import com.valtetor.v2code.viewmodel.V2PhotoVM;

import java.util.List;

public class V2ActivityPhotoBindingImpl extends V2ActivityPhotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // iv_back and toolLayout are found by id and placed in slots 9 and 10 of the 11-entry
        // bindings array. Slots 0 to 8 are filled by mapBindings for the views that carry bound
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 9);
        sViewsWithIds.put(R.id.toolLayout, 10);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Together with mboundView3 above, the ImageViews 3, 4, 5, 7 and 8 receive the five click
     * listeners: 3 settings, 4 image pick, 5 camera, 7 delete, 8 finish.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    /**
     * Container filled from vm.imagePages with one R.layout.item_photo_tab child per page through
     * ViewGroupBindingAdapter.setItems.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    // variables
    @Nullable
    private OnClickListenerImpl mViewOnFinishClickAndroidViewViewOnClickListener;
    /**
     * Like the finish listener above, each cached listener is created on the first rebind that has
     * a non-null view. It is then reused, with only its target activity replaced.
     */
    @Nullable
    private OnClickListenerImpl1 mViewOnSettingClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mViewOnImagePickClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mViewOnDeleteClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mViewOnCameraClickAndroidViewViewOnClickListener;
    /**
     * Page list, item layout and view model from the previous page rebind. They are passed as the
     * old values on the next setItems call and are updated only at the end of a pass that touched
     * the pages.
     */
    @Nullable
    private List<V2PhotoVM.PageItem> mOldVmImagePagesGetValue;
    private int mOldAndroidLayoutItemPhotoTab;
    @Nullable
    private V2PhotoVM mOldVm;
    // Inverse Binding Event Handlers

    private InverseBindingListener viewPagercurrentItemAttrChanged = new InverseBindingListener() {
        // Reads the pager's current item and stores it in vm.currentPageIndex; if vm or that field
        // is null, the change is dropped. ObservableInt.set notifies only when the value differs,
        // and a notification marks flag 0. The next rebind then calls setCurrentItem with the same
        // index.
        @Override
        public void onChange() {
            // Inverse of vm.currentPageIndex.get()
            //         is vm.currentPageIndex.set(viewPager.getCurrentItem())
            int vmCurrentPageIndexGet = viewPager.getCurrentItem();
            // vm
            V2PhotoVM vm = mVm;
            // vm.currentPageIndex
            ObservableInt vmCurrentPageIndex = null;

            // mVm can be null before setVm is called or after it is set to null.
            if (vm != null) {
                vmCurrentPageIndex = vm.currentPageIndex;

                if (vmCurrentPageIndex != null) {
                    vmCurrentPageIndex.set(vmCurrentPageIndexGet);
                }
            }
        }
    };

    public V2ActivityPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills 11 slots, using sViewsWithIds for the two id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private V2ActivityPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 is vm.currentPageIndex, 1 is vm.imagePages and 2 is
        // vm.selectedImage, matching the cases in onFieldChange and the registrations in
        // executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        // Tags on the captured views are cleared once the views are held in fields. setRootTag
        // then tags the root with this binding so it can be looked up from the root view later.
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.rootView.setTag(null);
        this.selectedRecyclerView.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Sets only the invalidate-all bit, which is enough to make the first executeBindings run
        // every section.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is contained in every mask executeBindings tests (0x2f, 0x29, 0x2a, 0x2c,
                // 0x30 and 0x20), so this single bit runs every section, including the one-time
                // setup. Assigning rather than OR-ing is harmless because nothing is left out.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed; this layout has no included bindings to
            // check as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23: vm, 22: view
        if (23 == variableId) {
            setVm((V2PhotoVM) variable);
        }
        else if (22 == variableId) {
            setView((V2PhotoActivity) variable);
        }
        else {
            // Any other id is reported as not set, so generic callers can tell that this layout
            // does not declare that variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable V2PhotoVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is in masks 0x29, 0x2a and 0x2c but not in 0x30. For example, a new vm gives 0x8
            // & 0x29 = 0x8, so the page index, page list and selected images are re-read and
            // re-registered, while the click listeners are left alone.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding's own vm property before the rebind is requested.
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable V2PhotoActivity View) {
        this.mView = View;
        synchronized(this) {
            // 0x10 matches only mask 0x30, so a new activity re-targets and reassigns the click
            // listeners and touches nothing else.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings. Returning true tells the base class that a rebind is needed, and
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCurrentPageIndex((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeVmImagePages((androidx.lifecycle.LiveData<java.util.List<com.valtetor.v2code.viewmodel.V2PhotoVM.PageItem>>) object, fieldId);
            case 2 :
                return onChangeVmSelectedImage((androidx.databinding.ObservableArrayList<com.valtetor.v2code.entity.ImageViewInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurrentPageIndex(androidx.databinding.ObservableInt VmCurrentPageIndex, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-object change that ObservableInt sends on set; any other
            // field id is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmImagePages(androidx.lifecycle.LiveData<java.util.List<com.valtetor.v2code.viewmodel.V2PhotoVM.PageItem>> VmImagePages, int fieldId) {
        switch (fieldId) {
            // A change of the LiveData value arrives as field id 0 and marks the page-list bit.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmSelectedImage(androidx.databinding.ObservableArrayList<com.valtetor.v2code.entity.ImageViewInfo> VmSelectedImage, int fieldId) {
        switch (fieldId) {
            // Any change to the list's contents arrives as field id 0 and marks the selected-image
            // bit.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the same lock the setters use. A change arriving
        // during the bind then sets a fresh bit and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when vm or one of its fields is null: null
        // lists and page index 0.
        java.util.List<com.valtetor.v2code.viewmodel.V2PhotoVM.PageItem> vmImagePagesGetValue = null;
        int vmCurrentPageIndexGet = 0;
        ObservableArrayList<ImageViewInfo> vmSelectedImage = null;
        com.valtetor.v2code.viewmodel.V2PhotoVM vm = mVm;
        com.valtetor.v2code.activity.V2PhotoActivity view = mView;
        LiveData<List<V2PhotoVM.PageItem>> vmImagePages = null;
        ObservableInt vmCurrentPageIndex = null;
        OnClickListenerImpl viewOnFinishClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewOnSettingClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewOnImagePickClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewOnDeleteClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 viewOnCameraClickAndroidViewViewOnClickListener = null;

        // 0x2f covers bits 0 to 3 plus invalidate-all, meaning any change tied to vm; a change to
        // view alone (0x10) skips the whole block.
        if ((dirtyFlags & 0x2fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                if (vm != null) {
                    // read vm.currentPageIndex
                    vmCurrentPageIndex = vm.currentPageIndex;
                }
                // Called even with null so that slot 0 drops the previous observable; after vm is
                // replaced, only the new vm's currentPageIndex is observed.
                updateRegistration(0, vmCurrentPageIndex);

                if (vmCurrentPageIndex != null) {
                    // read vm.currentPageIndex.get()
                    vmCurrentPageIndexGet = vmCurrentPageIndex.get();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                if (vm != null) {
                    // read vm.imagePages
                    vmImagePages = vm.imagePages;
                }
                // Registers slot 1 on the LiveData. getValue can return null before any value is
                // set, in which case null is handed to both page adapters.
                updateLiveDataRegistration(1, vmImagePages);

                if (vmImagePages != null) {
                    // read vm.imagePages.getValue()
                    vmImagePagesGetValue = vmImagePages.getValue();
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                if (vm != null) {
                    // read vm.selectedImage
                    vmSelectedImage = vm.selectedImage;
                }
                // The list itself is observed, and its contents are not read here; the same list
                // object is passed to the RecyclerView adapter below.
                updateRegistration(2, vmSelectedImage);
            }
        }
        // When view is null, the listener locals stay null, so the 0x30 block below clears all
        // five click listeners.
        if ((dirtyFlags & 0x30L) != 0 && view != null) {
            // read view::onFinishClick
            if (mViewOnFinishClickAndroidViewViewOnClickListener == null) {
                mViewOnFinishClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // setValue swaps the target activity and returns the same instance, so the image views
            // keep one listener object across rebinds.
            viewOnFinishClickAndroidViewViewOnClickListener = mViewOnFinishClickAndroidViewViewOnClickListener.setValue(view);
            // read view::onSettingClick
            if (mViewOnSettingClickAndroidViewViewOnClickListener == null) {
                mViewOnSettingClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
            }
            viewOnSettingClickAndroidViewViewOnClickListener = mViewOnSettingClickAndroidViewViewOnClickListener.setValue(view);
            // read view::onImagePickClick
            if (mViewOnImagePickClickAndroidViewViewOnClickListener == null) {
                mViewOnImagePickClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
            }
            viewOnImagePickClickAndroidViewViewOnClickListener = mViewOnImagePickClickAndroidViewViewOnClickListener.setValue(view);
            // read view::onDeleteClick
            if (mViewOnDeleteClickAndroidViewViewOnClickListener == null) {
                mViewOnDeleteClickAndroidViewViewOnClickListener = new OnClickListenerImpl3();
            }
            viewOnDeleteClickAndroidViewViewOnClickListener = mViewOnDeleteClickAndroidViewViewOnClickListener.setValue(view);
            // read view::onCameraClick
            if (mViewOnCameraClickAndroidViewViewOnClickListener == null) {
                mViewOnCameraClickAndroidViewViewOnClickListener = new OnClickListenerImpl4();
            }
            viewOnCameraClickAndroidViewViewOnClickListener = mViewOnCameraClickAndroidViewViewOnClickListener.setValue(view);
        }
        // Runs on a view change or invalidate-all even when view is null, so listeners are always
        // replaced as a set.
        if ((dirtyFlags & 0x30L) != 0) {
            this.mboundView3.setOnClickListener(viewOnSettingClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewOnImagePickClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(viewOnCameraClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(viewOnDeleteClickAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(viewOnFinishClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
                // The page list drives two views: the tab strip, which gets both the previous and
                // the new values, and the pager adapter built on R.layout.layout_photo_page.
                ViewGroupBindingAdapter.setItems(this.mboundView6, mOldAndroidLayoutItemPhotoTab, mOldVmImagePagesGetValue, mOldVm, (LifecycleOwner) null, R.layout.item_photo_tab, vmImagePagesGetValue, vm, (LifecycleOwner) null);
                AdapterViewBindingAdapters.setAdapter(this.viewPager, vmImagePagesGetValue, (MultiType) null, (BindingPagerAdapter) null, (LifecycleOwner) null, R.layout.layout_photo_page, null);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // Runs only under invalidate-all, meaning the first bind or an explicit
                // invalidateAll. The setup is the layout manager for the selected-image list and
                // installing the pager's write-back listener.
                AdapterViewBindingAdapters.setLayoutManager(this.selectedRecyclerView, LayoutManagers.linear(0, false));
                cn.selrora.databinding.ViewPagerBindingAdapter.setCurrentItemAttrChanged(this.viewPager, viewPagercurrentItemAttrChanged);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
                // Rebinds the selected-image adapter with R.layout.item_image when the list or vm
                // changes.
                AdapterViewBindingAdapters.setAdapter(this.selectedRecyclerView, vmSelectedImage, (MultiType) null, (BindingRecycleAdapter) null, (LifecycleOwner) null, R.layout.item_image, null);
        }
        if ((dirtyFlags & 0x29L) != 0) {
                // Comes after the pager adapter call above, so in a pass that changes both, the
                // page list is in place before the index is applied.
                ViewPagerBindingAdapter.setCurrentItem(this.viewPager, vmCurrentPageIndexGet, (Boolean) null);
        }
        if ((dirtyFlags & 0x2aL) != 0) {


                // Saved after setItems has used the old values, so the next page rebind sees this
                // pass's values as old.
                this.mOldAndroidLayoutItemPhotoTab = R.layout.item_photo_tab;
                this.mOldVmImagePagesGetValue = vmImagePagesGetValue;
                this.mOldVm = vm;
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private V2PhotoActivity value;
        /**
         * Returns null for a null activity, so a missing target gives no listener rather than a
         * listener with nothing to call.
         */
        public OnClickListenerImpl setValue(V2PhotoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click and the clicked view to the activity's onFinishClick.
            this.value.onFinishClick(view); 
        }
    }
    /**
     * Same pattern as the listener above, forwarding clicks to onSettingClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private V2PhotoActivity value;
        public OnClickListenerImpl1 setValue(V2PhotoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSettingClick(view); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onImagePickClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private V2PhotoActivity value;
        public OnClickListenerImpl2 setValue(V2PhotoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onImagePickClick(view); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onDeleteClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private V2PhotoActivity value;
        public OnClickListenerImpl3 setValue(V2PhotoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onDeleteClick(view); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onCameraClick.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private V2PhotoActivity value;
        public OnClickListenerImpl4 setValue(V2PhotoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCameraClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.currentPageIndex
        flag 1 (0x2L): vm.imagePages
        flag 2 (0x4L): vm.selectedImage
        flag 3 (0x8L): vm
        flag 4 (0x10L): view
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
