/*
 * Binds a print-preview screen to a PrintPreviewVm and the job held in its observable job field,
 * showing the job label, a page counter, a page image, a status message, a progress bar and cancel
 * and retry buttons. Setters and observer callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits and refreshes only the views whose
 * bits are set. Two observable local fields are tracked: slot 1 is the vm's job field and slot 0
 * is the job it currently holds. Both are registered again on every binding pass, so observation
 * follows whichever vm and job are current.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selrora.databinding.Converters;
import cn.selrora.databinding.ImageViewBindingAdapter;
import cn.selrora.databinding.ViewBindingAdapter;

import com.valtetor.printer.R;

public class UiPrintPreviewBindingImpl extends UiPrintPreviewBinding  {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; the toolbar lands in slot 10 of the 11-slot
     * array built by mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ca_toolbar, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private OnClickListenerImpl mVmOnCancelClickAndroidViewViewOnClickListener;
    /**
     * Cached click listeners, like the cancel listener above, are created lazily in
     * executeBindings and pointed at the current vm on later passes instead of being allocated
     * again.
     */
    private OnClickListenerImpl1 mVmOnRetryClickAndroidViewViewOnClickListener;

    public UiPrintPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the view array with slots 0 to 10 from the inflated tree; the private constructor
        // then casts each slot to its widget type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UiPrintPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, matching slots 0 and 1 in onFieldChange;
        // the toolbar from slot 10 and the progress bar from slot 5 go to the base class.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.ProgressBar) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.progress2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the invalidate-all bit, and every refresh mask in executeBindings
                // includes it, so the next pass rewrites all views; plain assignment is enough
                // because this bit supersedes any others.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet serviced counts as pending, including bits set while a pass is
            // running.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its id: 23 goes to setVm and 22 goes to setView. Any other id returns
     * false, so the caller knows this layout does not declare that variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23: vm
        if (23 == variableId) {
            // A value of another type fails this cast with ClassCastException.
            setVm((com.valtetor.v3.ui.printer.PrintPreviewVm) variable);
        }
        // 22: view
        else if (22 == variableId) {
            setView((com.valtetor.v3.ui.printer.PrintPreviewFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.valtetor.v3.ui.printer.PrintPreviewVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 falls in the 0x204 mask, which rebuilds the click listeners. It also falls
            // in the 0x7 part of every other mask, so the job and all job-derived views are
            // re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setView(@Nullable com.valtetor.v3.ui.printer.PrintPreviewFragment View) {
        // Only stores the fragment: no dirty bit is set, and executeBindings never reads it, so no
        // rebind follows.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the held job and 1 is the vm's job field, matching the registrations
        // in executeBindings; any other id returns false, meaning nothing needs rebinding.
        switch (localFieldId) {
            case 0 :
                return onChangeVmJobGet((com.valtetor.v3.data.MultilinePrinter.Job) object, fieldId);
            case 1 :
                return onChangeVmJob((androidx.databinding.ObservableField<com.valtetor.v3.data.MultilinePrinter.Job>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmJobGet(com.valtetor.v3.data.MultilinePrinter.Job VmJobGet, int fieldId) {
        // fieldId 0 means the whole object changed and sets 0x1. Each other id sets the bit that
        // its refresh block tests: 18 sets 0x10 (state block), 15 sets 0x20 (progress), 13 sets
        // 0x40 (counter and image), 4 sets 0x80 (image only) and 12 sets 0x100 (message).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                return true;
            }
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                return true;
            }
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                return true;
            }
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                return true;
            }
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                return true;
            }
        }
        // Property ids not listed here do not affect this layout, so false tells the caller that
        // no rebind is needed.
        return false;
    }
    private boolean onChangeVmJob(androidx.databinding.ObservableField<com.valtetor.v3.data.MultilinePrinter.Job> VmJob, int fieldId) {
        // Only 0, 18 and 13 are handled on the job field itself. 0 means the field now holds
        // another job and sets 0x2, which re-reads the job and moves the slot 0 registration onto
        // it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                return true;
            }
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                return true;
            }
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so bits that observers set during this
        // pass stay pending for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        com.valtetor.v3.ui.printer.PrintPreviewVm vm = mVm;
        OnClickListenerImpl vmOnCancelClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 vmOnRetryClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<com.valtetor.v3.data.MultilinePrinter.Job> vmJob = null;
        com.valtetor.v3.data.MultilinePrinter.Job vmJobGet = null;
        int vmJobGetPageIndex = 0;
        java.io.File vmJobGetCachePdfFile = null;
        java.lang.String vmJobGetPageIndexInt1JavaLangString = null;
        java.lang.String stringbuilderVmJobGetPageIndexJavalangString = null;
        java.lang.String vmJobGetLabel = null;
        boolean vmJobGetJavaLangObjectNull = false;
        boolean vmJobGetJavaLangObjectNotNull = false;
        int vmJobGetProgressToProgress = 0;
        android.printservice.PrintJob vmJobGetState = null;
        boolean vmJobGetStateIsBlocked = false;
        boolean vmJobGetStateIsBlockedOrFailed = false;
        java.lang.String vmJobGetMsg = null;

        // 0x3f7 covers the invalidate, vm, job and job-property bits; the reads below run only
        // when one of these is pending.
        if ((dirtyFlags & 0x3f7L) != 0) {

            // Listeners are rebuilt only when the vm changed or everything was invalidated. With a
            // null vm both locals stay null, so the buttons below receive null listeners and lose
            // their handlers.
            if (((dirtyFlags & 0x204L) != 0) && vm != null) {
                // read vm::onCancelClick
                vmOnCancelClickAndroidViewViewOnClickListener = (((this.mVmOnCancelClickAndroidViewViewOnClickListener == null) ? (this.mVmOnCancelClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : this.mVmOnCancelClickAndroidViewViewOnClickListener).setValue(vm));
                // read vm::onRetryClick
                vmOnRetryClickAndroidViewViewOnClickListener = (((this.mVmOnRetryClickAndroidViewViewOnClickListener == null) ? (this.mVmOnRetryClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : this.mVmOnRetryClickAndroidViewViewOnClickListener).setValue(vm));
            }

            if (vm != null) {
                // read vm.job
                vmJob = vm.getJob();
            }
            // Registers slot 1 again on every pass, so changes to the current vm's job field
            // arrive as localFieldId 1. With no vm, the value registered is null.
            updateRegistration(1, vmJob);

            if (vmJob != null) {
                // read vm.job.get()
                vmJobGet = vmJob.get();
            }
            // Slot 0 follows the job object now held, so its property changes arrive as
            // localFieldId 0.
            updateRegistration(0, vmJobGet);

            // 0x2c7 adds the page bit 0x40 and the image bit 0x80 to the vm and job bits; these
            // two values feed the page image and, through 0x247, the counter.
            if ((dirtyFlags & 0x2c7L) != 0) {
                if (vmJobGet != null) {
                    // read vm.job.get().pageIndex
                    vmJobGetPageIndex = vmJobGet.getPageIndex();
                    // read vm.job.get().cachePdfFile
                    vmJobGetCachePdfFile = vmJobGet.getCachePdfFile();
                }
                if ((dirtyFlags & 0x247L) != 0) {
                    // read ((vm.job.get().pageIndex) + (1)) + ("/")
                    vmJobGetPageIndexInt1JavaLangString = ((vmJobGetPageIndex) + (1)) + ("/");
                }
            }
            // Job presence drives visibility: the label row shows only when there is a job, and
            // mboundView9 shows only when there is none.
            if ((dirtyFlags & 0x207L) != 0) {
                if (vmJobGet != null) {
                    // read vm.job.get().label
                    vmJobGetLabel = vmJobGet.getLabel();
                }
                // read vm.job.get() == null
                vmJobGetJavaLangObjectNull = (vmJobGet) == (null);
                // read vm.job.get() != null
                vmJobGetJavaLangObjectNotNull = (vmJobGet) != (null);
            }
            if ((dirtyFlags & 0x247L) != 0) {
                // read ((vm.job.get().pageIndex) + (1)) + ("/") + (vm.job.get().pageCount)
                stringbuilderVmJobGetPageIndexJavalangString = vmJobGetPageIndexInt1JavaLangString + ((vmJobGet != null) ? (vmJobGet.getPageCount()) : (0));
            }
            if ((dirtyFlags & 0x227L) != 0) {
                // read vm.job.get().progress
                vmJobGetProgressToProgress = Converters.toProgress(this.progress2, 0.0f, 1.0f, ((vmJobGet != null) ? (vmJobGet.getProgress()) : (0.0f)));
            }
            if ((dirtyFlags & 0x217L) != 0) {
                if (vmJobGet != null) {
                    // read vm.job.get().state
                    vmJobGetState = vmJobGet.getState();
                }
                if (vmJobGetState != null) {
                    // read vm.job.get().state.isBlocked()
                    vmJobGetStateIsBlocked = vmJobGetState.isBlocked();
                }
                // Records which branch was taken: 0x800 when blocked and 0x400 when not blocked.
                // Only 0x400 lets the failed state be read below.
                if (vmJobGetStateIsBlocked) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            if (((dirtyFlags & 0x307L) != 0) && vmJobGet != null) {
                // read vm.job.get().msg
                vmJobGetMsg = vmJobGet.getMsg();
            }
        }
        // the failed state is only read when the job is not blocked
        if (((dirtyFlags & 0x400L) != 0) && vmJobGetState != null) {
            vmJobGetStateIsBlockedOrFailed = vmJobGetState.isFailed();
        }
        // Blocked forces true; otherwise the isFailed result stands. For example, a job that is
        // not blocked but failed sets 0x400, reads true, and shows mboundView7. Without the state
        // bits the value is reset to false, but mboundView7's visibility is then left as it was.
        if ((dirtyFlags & 0x217L) != 0) {
            if (vmJobGetStateIsBlocked) {
                vmJobGetStateIsBlockedOrFailed = true;
            }
        }
        else {
            vmJobGetStateIsBlockedOrFailed = false;
        }

        if ((dirtyFlags & 0x207L) != 0) {
            ViewBindingAdapter.setVisibility(this.mboundView1, vmJobGetJavaLangObjectNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmJobGetLabel);
            ViewBindingAdapter.setVisibility(this.mboundView9, vmJobGetJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            this.mboundView3.setOnClickListener(vmOnCancelClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(vmOnRetryClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x217L) != 0) {
            // The retry button shows only when the job is blocked; the message view shows when it
            // is blocked or failed.
            ViewBindingAdapter.setVisibility(this.mboundView4, vmJobGetStateIsBlocked);
            ViewBindingAdapter.setVisibility(this.mboundView7, vmJobGetStateIsBlockedOrFailed);
        }
        if ((dirtyFlags & 0x2c7L) != 0) {
            // Receives the cached PDF file and the zero-based page index; with no job these are
            // null and 0.
            ImageViewBindingAdapter.setModel(this.mboundView6, vmJobGetCachePdfFile, vmJobGetPageIndex);
        }
        if ((dirtyFlags & 0x307L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmJobGetMsg);
        }
        if ((dirtyFlags & 0x247L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, stringbuilderVmJobGetPageIndexJavalangString);
        }
        if ((dirtyFlags & 0x227L) != 0) {
            this.progress2.setProgress(vmJobGetProgressToProgress);
        }
    }
    // callback impls
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        /**
         * The vm that clicks are forwarded to. setValue returns null for a null vm, so the binding
         * installs null instead of a listener with no target.
         */
        private com.valtetor.v3.ui.printer.PrintPreviewVm value;
        public OnClickListenerImpl1 setValue(com.valtetor.v3.ui.printer.PrintPreviewVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards retry clicks to the vm captured by the most recent setValue.
            this.value.onRetryClick(arg0); 
        }
    }
    /**
     * Same as the retry listener but forwards to onCancelClick; one instance is reused across
     * passes by calling setValue again.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.valtetor.v3.ui.printer.PrintPreviewVm value;
        public OnClickListenerImpl setValue(com.valtetor.v3.ui.printer.PrintPreviewVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: vm.job.get()
        0x2L: vm.job
        0x4L: vm
        0x10L - 0x100L: properties of vm.job.get()
        0x200L: invalidate all
        0x400L: vm.job.get().state is not blocked
        0x800L: vm.job.get().state is blocked
    flag mapping end*/
}
