/*
 * Binds the guide screen, a pager holding two included guide pages plus a page indicator, to a
 * GuideVm and a GuideFragment. The vm's current page index, an ObservableInt, drives the pager's
 * current item, and a listener writes the pager's position back, so the two stay in step. The
 * fragment's page list supplies the first two items to the included page bindings. Dirty bits set
 * by setVm, setView, invalidateAll and onFieldChange decide which parts executeBindings refreshes,
 * and each pass ends by running the two included bindings.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import cn.selrora.databinding.ViewPagerBindingAdapter;

public class UiGuideBindingImpl extends UiGuideBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five bound slots: 0 the root, 1 the pager, 2 the indicator, and 3 and 4 for the two
        // layout_guide_page inclusions declared inside slot 1, the pager.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"layout_guide_page", "layout_guide_page"},
            new int[] {3, 4},
            new int[] {com.valtetor.printer.R.layout.layout_guide_page,
                com.valtetor.printer.R.layout.layout_guide_page});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    private final com.valtetor.printer.databinding.LayoutGuidePageBinding guidePage1;
    @NonNull
    private final com.valtetor.printer.databinding.LayoutGuidePageBinding guidePage2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener viewPagerCurrentItemListener = new androidx.databinding.InverseBindingListener() {
        // When the pager reports a new current item, that position is stored in
        // vm.currentPageIndex; with a null vm or a null index field the position is not recorded.
        // Storing a new value fires onChangeVmCurrentPageIndex, so the next pass calls
        // setCurrentItem with the index the pager already shows.
        @Override
        public void onChange() {
            // Inverse of vm.getCurrentPageIndex()
            //         is vm.getCurrentPageIndex().set((int) viewPager.getCurrentItem())
            // viewPager.getCurrentItem()
            int viewPagerCurrentItem = viewPager.getCurrentItem();
            // vm
            com.valtetor.v3.ui.setting.GuideVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // vm.getCurrentPageIndex()
                androidx.databinding.ObservableInt vmCurrentPageIndex = vm.getCurrentPageIndex();
                // vm.getCurrentPageIndex() != null
                boolean vmCurrentPageIndexJavaLangObjectNull = (vmCurrentPageIndex) != (null);
                if (vmCurrentPageIndexJavaLangObjectNull) {
                    vmCurrentPageIndex.set(((int) (viewPagerCurrentItem)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;

    public UiGuideBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UiGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, the currentPageIndex ObservableInt observed through
        // updateRegistration.
        super(bindingComponent, root, 1
            , (me.relex.circleindicator.CircleIndicator) bindings[2]
            , (cn.selrora.common.widget.ViewPagerLayout) bindings[1]
            );
        this.indicator.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.guidePage1 = (com.valtetor.printer.databinding.LayoutGuidePageBinding) bindings[3];
        // setContainedBinding registers each included page binding as a child of this one.
        setContainedBinding(this.guidePage1);
        this.guidePage2 = (com.valtetor.printer.databinding.LayoutGuidePageBinding) bindings[4];
        setContainedBinding(this.guidePage2);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 page index, 0x2 vm, 0x4 view, 0x8 full rebind. Both included pages are
                // also invalidated, so they redo all of their own bindings on the next pass.
                mDirtyFlags = 0x8L;
        }
        guidePage1.invalidateAll();
        guidePage2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included page counts as pending for this binding too.
        if (guidePage1.hasPendingBindings()) {
            return true;
        }
        if (guidePage2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setVm((com.valtetor.v3.ui.setting.GuideVm) variable);
        }
        else if (22 == variableId) {
            setView((com.valtetor.v3.ui.setting.GuideFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valtetor.v3.ui.setting.GuideVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable com.valtetor.v3.ui.setting.GuideFragment View) {
        this.mView = View;
        // Unlike the forgot-password form, the view is read by the bindings here; bit 0x4 makes
        // the next pass fetch the page list again.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is passed on to both included pages, so their observers follow the
        // same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        guidePage1.setLifecycleOwner(lifecycleOwner);
        guidePage2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCurrentPageIndex((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a whole-value change, marks bit 0x1; other field ids return false and cause
     * no rebind.
     */
    private boolean onChangeVmCurrentPageIndex(androidx.databinding.ObservableInt VmCurrentPageIndex, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmCurrentPageIndexGet = 0;
        androidx.databinding.ObservableInt vmCurrentPageIndex = null;
        java.util.List<com.valtetor.v3.ui.setting.GuideFragment.PageItem> viewGetPages = null;
        com.valtetor.v3.ui.setting.GuideFragment.PageItem getPages2 = null;
        com.valtetor.v3.ui.setting.GuideFragment.PageItem getPages0 = null;
        com.valtetor.v3.ui.setting.GuideVm vm = mVm;
        com.valtetor.v3.ui.setting.GuideFragment view = mView;

        // 0xb is full rebind 0x8, vm 0x2 and page index 0x1. A null vm or index field unregisters
        // slot 0 and leaves the index at 0.
        if ((dirtyFlags & 0xbL) != 0) {

                if (vm != null) {
                    // read vm.currentPageIndex
                    vmCurrentPageIndex = vm.getCurrentPageIndex();
                }
                updateRegistration(0, vmCurrentPageIndex);


                if (vmCurrentPageIndex != null) {
                    // read vm.currentPageIndex.get()
                    vmCurrentPageIndexGet = vmCurrentPageIndex.get();
                }
        }
        // 0xc is full rebind 0x8 and view 0x4; a change of page index alone does not touch the
        // page items.
        if ((dirtyFlags & 0xcL) != 0) {

                // read view.getPages()
                if (view != null) {
                    viewGetPages = view.getPages();
                }

                // getFromList yields null for an index past the end. A list with one entry gives
                // the second page a null item, and an empty list gives both pages null.
                if (viewGetPages != null) {
                    // read view.getPages().get(0)
                    getPages0 = getFromList(viewGetPages, 0);
                    // read view.getPages().get(1)
                    getPages2 = getFromList(viewGetPages, 1);
                }
        }
        // The pager wiring is done only on a full rebind: the indicator follows the pager, and the
        // position listener is attached once.
        if ((dirtyFlags & 0x8L) != 0) {

            this.indicator.setViewPager(this.viewPager);
            // The indicator's visibility is the negation of SystemUtil.isLandscapeScreen for the
            // root's context. It is checked only on a full rebind, so later vm or view changes do
            // not re-check it.
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.indicator, !com.valtetor.util.SystemUtil.isLandscapeScreen(this.getRoot().getContext()));
            cn.selrora.databinding.ViewPagerBindingAdapter.setCurrentItemAttrChanged(this.viewPager, viewPagerCurrentItemListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.guidePage1.setItem(getPages0);
            this.guidePage1.setView(view);
            this.guidePage2.setItem(getPages2);
            this.guidePage2.setView(view);
        }
        // The current item is set after the pages have received their items in this pass.
        if ((dirtyFlags & 0xbL) != 0) {

            ViewPagerBindingAdapter.setCurrentItem(this.viewPager, vmCurrentPageIndexGet, (Boolean) null);
        }
        // The included pages run their pending bindings last, after receiving item and view above,
        // so they bind with the values set in this same pass.
        executeBindingsOn(guidePage1);
        executeBindingsOn(guidePage2);
    }
}
