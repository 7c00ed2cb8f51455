/*
 * Keeps the main screen's views in step with a V3MainActivity held as the "view" variable and with
 * the observable fields it exposes: two booleans for which panels show, floats for gray level and
 * zoom, and a ui-state object with flags and an algorithm choice. Each reported change ORs its own
 * bit into a 64-bit dirty mask under the object lock. executeBindings then copies and clears that
 * mask, reads only the values whose bits are set, and pushes them onto views through setters and
 * binding adapters. Seek bars send user drags back the other way through inverse listeners that
 * convert progress into a factor and store it in the model. Clicks, touch-down and seek-bar
 * tracking go to the activity's handler methods through small reusable adapter classes, and two
 * id-tagged clicks set the algorithm type directly.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtetor.printer.R;

/**
 * It also implements the callback listener interface, so the two click listeners built with source
 * ids 1 and 2 land in _internalCallbackOnClick.
 */
public class V3ActivityMainBindingImpl extends V3ActivityMainBinding implements com.valtetor.printer.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so null is passed on to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression. Each maps to a fixed slot, 28 to 42, in
        // the bindings array. Slots 0 to 27 hold the views that carry bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_display_baseview, 28);
        sViewsWithIds.put(R.id.verticalScroll, 29);
        sViewsWithIds.put(R.id.rl_content, 30);
        sViewsWithIds.put(R.id.seekBar, 31);
        sViewsWithIds.put(R.id.delete, 32);
        sViewsWithIds.put(R.id.iv_download, 33);
        sViewsWithIds.put(R.id.copy, 34);
        sViewsWithIds.put(R.id.delete2, 35);
        sViewsWithIds.put(R.id.zoom, 36);
        sViewsWithIds.put(R.id.ll_inservel, 37);
        sViewsWithIds.put(R.id.iv_left_arrow, 38);
        sViewsWithIds.put(R.id.tv_inservel, 39);
        sViewsWithIds.put(R.id.iv_right_arrow, 40);
        sViewsWithIds.put(R.id.line_v_1, 41);
        sViewsWithIds.put(R.id.rl_input_view, 42);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Bound views without an id are held only here. Slot 0 is the root, slot 7 follows
     * grayLevelShow, and slots 22 and 24 follow the algorithm type.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView22;
    @NonNull
    private final android.widget.ImageView mboundView24;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // listeners
    private OnClickListenerImpl mViewOnCreateFileClickAndroidViewViewOnClickListener;
    /**
     * Cached adapters, one per activity method reference. executeBindings creates each one on
     * first need and afterwards only re-points it with setValue, so a rebind reuses the same
     * listener instance.
     */
    private OnClickListenerImpl1 mViewOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewOnOpenFileClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewOnActionClickAndroidViewViewOnClickListener;
    private OnStopTrackingTouchImpl mViewOnGrayLevelStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch;
    private OnStartTrackingTouchImpl mViewOnGrayLevelStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch;
    private RunnableImpl mViewOnActionLayoutTouchDownJavaLangRunnable;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener edgeDetectionSeekBarandroidProgressAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the edge-detection bar's progress changes. Converters.toFactor turns the
        // progress into a factor for the 0.0 to 1.0 range, which is stored as
        // uiState.algorithmValuePercent.
        @Override
        public void onChange() {
            // Inverse of View.edgeDetectionSeekBar.getProgress()
            //         is view.uiState.algorithmValuePercent = cn.selrora.databinding.Converters.toFactor(view.edgeDetectionSeekBar, 0.0f, 1.0f, progress)
            int progress = V3ActivityMainBindingImpl.this.edgeDetectionSeekBar.getProgress();
            // localize variables for thread safety
            // view.uiState != null
            boolean viewUiStateJavaLangObjectNull = false;
            // view.uiState
            com.valtetor.v2code.activity.V3MainActivityUiState viewUiState = null;
            // cn.selrora.databinding.Converters.toFactor(view.edgeDetectionSeekBar, 0.0f, 1.0f, progress)
            float convertersToFactorEdgeDetectionSeekBarProgress = 0f;
            // view
            com.valtetor.v2code.activity.V3MainActivity view = mView;
            // view != null
            boolean viewJavaLangObjectNull = false;



            viewJavaLangObjectNull = (view) != (null);
            // Both levels are null-checked. With no activity bound, or an activity without a
            // uiState, the new progress is not stored anywhere and no error is raised.
            if (viewJavaLangObjectNull) {


                viewUiState = view.uiState;

                viewUiStateJavaLangObjectNull = (viewUiState) != (null);
                if (viewUiStateJavaLangObjectNull) {



                    cn.selrora.databinding.Converters.toFactor(edgeDetectionSeekBar, 0.0f, 1.0f, progress);

                    convertersToFactorEdgeDetectionSeekBarProgress = cn.selrora.databinding.Converters.toFactor(edgeDetectionSeekBar, 0.0f, 1.0f, progress);


                    // After this, the model holds the value. executeBindings converts it back with
                    // toProgress using the same 0.0 and 1.0 bounds, so the two conversions must
                    // keep matching bounds.
                    viewUiState.setAlgorithmValuePercent(convertersToFactorEdgeDetectionSeekBarProgress);
                }
            }
        }
    };
    /**
     * The same round trip for the gray-level bar, but with a lower bound of 0.1, matching the 0.1
     * passed to toProgress in executeBindings.
     */
    private androidx.databinding.InverseBindingListener grayLevelSeekBarandroidProgressAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of View.grayLevelSeekBar.getProgress()
            //         is view.grayLevel.set(cn.selrora.databinding.Converters.toFactor(view.grayLevelSeekBar, 0.1f, 1.0f, progress))
            int progress = V3ActivityMainBindingImpl.this.grayLevelSeekBar.getProgress();
            // localize variables for thread safety
            // view
            com.valtetor.v2code.activity.V3MainActivity view = mView;
            // view.grayLevel != null
            boolean viewGrayLevelJavaLangObjectNull = false;
            // view.grayLevel
            androidx.databinding.ObservableFloat viewGrayLevel = null;
            // cn.selrora.databinding.Converters.toFactor(view.grayLevelSeekBar, 0.1f, 1.0f, progress)
            float convertersToFactorGrayLevelSeekBarProgress = 0f;
            // view != null
            boolean viewJavaLangObjectNull = false;



            viewJavaLangObjectNull = (view) != (null);
            if (viewJavaLangObjectNull) {


                viewGrayLevel = view.grayLevel;

                viewGrayLevelJavaLangObjectNull = (viewGrayLevel) != (null);
                if (viewGrayLevelJavaLangObjectNull) {



                    cn.selrora.databinding.Converters.toFactor(grayLevelSeekBar, 0.1f, 1.0f, progress);

                    convertersToFactorGrayLevelSeekBarProgress = cn.selrora.databinding.Converters.toFactor(grayLevelSeekBar, 0.1f, 1.0f, progress);


                    // ObservableFloat.set notifies the slot-2 registration when the value changes,
                    // which sets bit 0x4. The next pass then reapplies the bar's progress and
                    // horizontalScroll's alpha from this value.
                    viewGrayLevel.set(convertersToFactorGrayLevelSeekBarProgress);
                }
            }
        }
    };
    /**
     * The zoom bar follows the same pattern with bounds 0.0 to 1.0, writing into zoomPercent (slot
     * 4, bit 0x10).
     */
    private androidx.databinding.InverseBindingListener zoomSeekBarandroidProgressAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of View.zoomSeekBar.getProgress()
            //         is view.zoomPercent.set(cn.selrora.databinding.Converters.toFactor(view.zoomSeekBar, 0.0f, 1.0f, progress))
            int progress = V3ActivityMainBindingImpl.this.zoomSeekBar.getProgress();
            // localize variables for thread safety
            // view
            com.valtetor.v2code.activity.V3MainActivity view = mView;
            // view.zoomPercent != null
            boolean viewZoomPercentJavaLangObjectNull = false;
            // view.zoomPercent
            androidx.databinding.ObservableFloat viewZoomPercent = null;
            // view != null
            boolean viewJavaLangObjectNull = false;
            // cn.selrora.databinding.Converters.toFactor(view.zoomSeekBar, 0.0f, 1.0f, progress)
            float convertersToFactorZoomSeekBarProgress = 0f;



            viewJavaLangObjectNull = (view) != (null);
            if (viewJavaLangObjectNull) {


                viewZoomPercent = view.zoomPercent;

                viewZoomPercentJavaLangObjectNull = (viewZoomPercent) != (null);
                if (viewZoomPercentJavaLangObjectNull) {



                    cn.selrora.databinding.Converters.toFactor(zoomSeekBar, 0.0f, 1.0f, progress);

                    convertersToFactorZoomSeekBarProgress = cn.selrora.databinding.Converters.toFactor(zoomSeekBar, 0.0f, 1.0f, progress);


                    viewZoomPercent.set(convertersToFactorZoomSeekBarProgress);
                }
            }
        }
    };
    // state
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree into an array of 43 slots, using sViewsWithIds to
     * place the id-only views, and hands the array to the private constructor.
     */
    public V3ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private V3ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots this binding tracks, matching localFieldId cases
        // 0 to 4 in onFieldChange. Each cast takes the view stored at the given slot.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.SeekBar) bindings[26]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.SeekBar) bindings[8]
            , (com.valtetor.v3.widget.layout.TwoWayHorizontalScrollView) bindings[2]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.Space) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.valtetor.v2code.view.dragview.drawhelper.DisplayContentLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.SeekBar) bindings[31]
            , (com.valtetor.v3.ui.base.StatusBarComponent) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[16]
            , (com.valtetor.v3.widget.layout.FastScrollTwoWayVerticalScrollView) bindings[29]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.SeekBar) bindings[21]
            );
        // Once the views are mapped, their binding tags are cleared. The root then gets this
        // binding through setRootTag.
        this.actionLayout.setTag(null);
        this.algorithmType.setTag(null);
        this.barCodeAction.setTag(null);
        this.clearAction.setTag(null);
        this.controlAction.setTag(null);
        this.controlClose.setTag(null);
        this.controlLayout.setTag(null);
        this.edgeDetection.setTag(null);
        this.edgeDetectionSeekBar.setTag(null);
        this.editAction.setTag(null);
        this.grayLevelAction.setTag(null);
        this.grayLevelSeekBar.setTag(null);
        this.horizontalScroll.setTag(null);
        this.inserve.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView22 = (android.widget.LinearLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (android.widget.ImageView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mirror.setTag(null);
        this.pictureAction.setTag(null);
        this.qrCodeAction.setTag(null);
        this.rotate.setTag(null);
        this.rotateRight.setTag(null);
        this.statusBar.setTag(null);
        this.textAction.setTag(null);
        this.textRotate.setTag(null);
        this.verticalMirror.setTag(null);
        this.zoomSeekBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.valtetor.printer.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.valtetor.printer.generated.callback.OnClickListener(this, 2);
        // Sets only the full-refresh bit and requests a rebind, so the first executeBindings
        // applies every binding, including the one-time setup.
        invalidateAll();
    }

    /**
     * Assigns 0x4000 instead of ORing it. That bit is part of every mask tested in
     * executeBindings, so any bits already pending are still covered.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set. The mask starts at -1 (all bits set), so a fresh binding
     * reports pending work until its first executeBindings clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 22, the activity, is accepted. Any other id returns false and leaves the
     * binding untouched. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of "view"
        if (22 == variableId) {
            setView((com.valtetor.v2code.activity.V3MainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable com.valtetor.v2code.activity.V3MainActivity View) {
        // Bit 0x20 appears in every read mask. The next pass therefore re-reads each observable
        // from the new activity, moves slots 0 to 4 onto its fields and re-points every listener;
        // with null, all those listeners are detached.
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that variable 22 changed. requestRebind then schedules
        // executeBindings to act on bit 0x20.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Called when an observable registered through updateRegistration reports a change.
     * localFieldId is its slot (0 grayLevelShow, 1 uiState, 2 grayLevel, 3 controlShow, 4
     * zoomPercent) and fieldId is the changed property. Returning true marks the binding for a
     * rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewGrayLevelShow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewUiState((com.valtetor.v2code.activity.V3MainActivityUiState) object, fieldId);
            case 2 :
                return onChangeViewGrayLevel((androidx.databinding.ObservableFloat) object, fieldId);
            case 3 :
                return onChangeViewControlShow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewZoomPercent((androidx.databinding.ObservableFloat) object, fieldId);
        }
        return false;
    }
    /**
     * For plain observable fields only fieldId 0 counts; any other id is ignored and returns
     * false.
     */
    private boolean onChangeViewGrayLevelShow(androidx.databinding.ObservableBoolean ViewGrayLevelShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each uiState property id gets its own bit, so only the affected views are touched. For
     * example, a mirror change (id 11) sets 0x40, which matches only the 0x7fe2 read guard and the
     * 0x4062 mask. fieldId 0 sets 0x2, which is in every uiState mask.
     */
    private boolean onChangeViewUiState(com.valtetor.v2code.activity.V3MainActivityUiState ViewUiState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // mirror
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // verticalMirror
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // textBean
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // textRotate
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // inverse
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // barCodeBean
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // algorithmType
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // algorithmValuePercent
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewGrayLevel(androidx.databinding.ObservableFloat ViewGrayLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewControlShow(androidx.databinding.ObservableBoolean ViewControlShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewZoomPercent(androidx.databinding.ObservableFloat ViewZoomPercent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. It first reads model values into locals, each read guarded by a mask,
     * then writes them to views, each write guarded by the same mask as its read, so a local left
     * at its default is never applied. Bits: 0x1 grayLevelShow, 0x2 whole uiState, 0x4 grayLevel,
     * 0x8 controlShow, 0x10 zoomPercent, 0x20 activity, 0x40 to 0x2000 single uiState properties,
     * 0x4000 full refresh.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock. A change that arrives during this pass
        // sets fresh bits and is kept for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // view
        com.valtetor.v2code.activity.V3MainActivity view = mView;
        // view.grayLevelShow
        androidx.databinding.ObservableBoolean viewGrayLevelShow = null;
        // view.grayLevelShow.get()
        boolean viewGrayLevelShowGet = false;
        // !view.grayLevelShow.get()
        boolean notViewGrayLevelShowGet = false;
        // view::onActionLayoutTouchDown
        RunnableImpl viewOnActionLayoutTouchDownJavaLangRunnable = null;
        // view::onCreateFileClick
        OnClickListenerImpl viewOnCreateFileClickAndroidViewViewOnClickListener = null;
        // view::onClick
        OnClickListenerImpl1 viewOnClickAndroidViewViewOnClickListener = null;
        // view::onOpenFileClick
        OnClickListenerImpl2 viewOnOpenFileClickAndroidViewViewOnClickListener = null;
        // view::onActionClick
        OnClickListenerImpl3 viewOnActionClickAndroidViewViewOnClickListener = null;
        // view::onGrayLevelStopTrackingTouch
        OnStopTrackingTouchImpl viewOnGrayLevelStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = null;
        // view::onGrayLevelStartTrackingTouch
        OnStartTrackingTouchImpl viewOnGrayLevelStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = null;
        // view.uiState
        com.valtetor.v2code.activity.V3MainActivityUiState viewUiState = null;
        // view.uiState.mirror
        boolean viewUiStateMirror = false;
        // view.uiState.textRotate
        boolean viewUiStateTextRotate = false;
        // view.uiState.barCodeBean
        boolean viewUiStateBarCodeBean = false;
        // !view.uiState.barCodeBean
        boolean notViewUiStateBarCodeBean = false;
        // view.uiState.algorithmType
        int viewUiStateAlgorithmType = 0;
        // view.uiState.algorithmType == 1
        boolean viewUiStateAlgorithmTypeInt1 = false;
        // view.uiState.algorithmType == 2
        boolean viewUiStateAlgorithmTypeInt2 = false;
        // view.uiState.algorithmType != 0
        boolean viewUiStateAlgorithmTypeNotInt0 = false;
        // view.uiState.verticalMirror
        boolean viewUiStateVerticalMirror = false;
        // view.uiState.algorithmValuePercent
        float viewUiStateAlgorithmValuePercent = 0f;
        // cn.selrora.databinding.Converters.toProgress(view.edgeDetectionSeekBar, 0.0f, 1.0f, view.uiState.algorithmValuePercent)
        int convertersToProgressViewUiStateAlgorithmValuePercent = 0;
        // view.uiState.isInverse
        boolean viewUiStateIsInverse = false;
        // view.uiState.isTextBean
        boolean viewUiStateIsTextBean = false;
        // !view.uiState.isTextBean
        boolean notViewUiStateIsTextBean = false;
        // view.grayLevel
        androidx.databinding.ObservableFloat viewGrayLevel = null;
        // view.grayLevel.get()
        float viewGrayLevelGet = 0f;
        // cn.selrora.databinding.Converters.toProgress(view.grayLevelSeekBar, 0.1f, 1.0f, view.grayLevel.get())
        int convertersToProgressViewGrayLevelGet = 0;
        // view.controlShow
        androidx.databinding.ObservableBoolean viewControlShow = null;
        // view.controlShow.get()
        boolean viewControlShowGet = false;
        // !view.controlShow.get()
        boolean notViewControlShowGet = false;
        // view.zoomPercent
        androidx.databinding.ObservableFloat viewZoomPercent = null;
        // view.zoomPercent.get()
        float viewZoomPercentGet = 0f;
        // cn.selrora.databinding.Converters.toProgress(view.zoomSeekBar, 0.0f, 1.0f, view.zoomPercent.get())
        int convertersToProgressViewZoomPercentGet = 0;

        // 0x7fff covers all fifteen bits. With none set, the read phase is skipped and every write
        // block below is skipped as well.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // 0x4021 means grayLevelShow itself changed (0x1), the activity changed (0x20), or a
            // full refresh (0x4000).
            if ((dirtyFlags & 0x4021L) != 0) {

                    if (view != null) {
                        // read view.grayLevelShow
                        viewGrayLevelShow = view.grayLevelShow;
                    }
                    // Registers slot 0 on the field the current activity holds, null included, so
                    // observation follows whichever activity is bound now.
                    updateRegistration(0, viewGrayLevelShow);


                    // With no activity or no field, the flag stays false and its negation true.
                    // grayLevelAction then gets true and mboundView7 gets false.
                    if (viewGrayLevelShow != null) {
                        // read view.grayLevelShow.get()
                        viewGrayLevelShowGet = viewGrayLevelShow.get();
                    }

                        // read !view.grayLevelShow.get()
                        notViewGrayLevelShowGet = !viewGrayLevelShowGet;
            }
            // Listeners depend only on which activity is bound, so they are rebuilt only on 0x20
            // or a full refresh.
            if ((dirtyFlags & 0x4020L) != 0) {

                    // This branch runs only for a non-null activity. With no activity, every
                    // listener local stays null, and the write step below passes null, which
                    // detaches the listeners.
                    if (view != null) {
                        // read view::onActionLayoutTouchDown
                        viewOnActionLayoutTouchDownJavaLangRunnable = (((mViewOnActionLayoutTouchDownJavaLangRunnable == null) ? (mViewOnActionLayoutTouchDownJavaLangRunnable = new RunnableImpl()) : mViewOnActionLayoutTouchDownJavaLangRunnable).setValue(view));
                        // read view::onCreateFileClick
                        viewOnCreateFileClickAndroidViewViewOnClickListener = (((mViewOnCreateFileClickAndroidViewViewOnClickListener == null) ? (mViewOnCreateFileClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewOnCreateFileClickAndroidViewViewOnClickListener).setValue(view));
                        // read view::onClick
                        viewOnClickAndroidViewViewOnClickListener = (((mViewOnClickAndroidViewViewOnClickListener == null) ? (mViewOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewOnClickAndroidViewViewOnClickListener).setValue(view));
                        // read view::onOpenFileClick
                        viewOnOpenFileClickAndroidViewViewOnClickListener = (((mViewOnOpenFileClickAndroidViewViewOnClickListener == null) ? (mViewOnOpenFileClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewOnOpenFileClickAndroidViewViewOnClickListener).setValue(view));
                        // read view::onActionClick
                        viewOnActionClickAndroidViewViewOnClickListener = (((mViewOnActionClickAndroidViewViewOnClickListener == null) ? (mViewOnActionClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewOnActionClickAndroidViewViewOnClickListener).setValue(view));
                        // read view::onGrayLevelStopTrackingTouch
                        viewOnGrayLevelStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = (((mViewOnGrayLevelStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch == null) ? (mViewOnGrayLevelStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = new OnStopTrackingTouchImpl()) : mViewOnGrayLevelStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch).setValue(view));
                        // read view::onGrayLevelStartTrackingTouch
                        viewOnGrayLevelStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = (((mViewOnGrayLevelStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch == null) ? (mViewOnGrayLevelStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = new OnStartTrackingTouchImpl()) : mViewOnGrayLevelStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch).setValue(view));
                    }
            }
            // 0x7fe2 is the union of 0x2, the activity bit, the full-refresh bit and every
            // single-property uiState bit. uiState is re-read and re-registered on slot 1 when any
            // of them is set, even if only one property changed.
            if ((dirtyFlags & 0x7fe2L) != 0) {

                    if (view != null) {
                        // read view.uiState
                        viewUiState = view.uiState;
                    }
                    // Slot 1 follows uiState, so a change to any of its properties reaches
                    // onChangeViewUiState with that property's id.
                    updateRegistration(1, viewUiState);


                    if ((dirtyFlags & 0x4062L) != 0) {

                            if (viewUiState != null) {
                                // read view.uiState.mirror
                                viewUiStateMirror = viewUiState.isMirror();
                            }
                    }
                    if ((dirtyFlags & 0x4222L) != 0) {

                            if (viewUiState != null) {
                                // read view.uiState.textRotate
                                viewUiStateTextRotate = viewUiState.isTextRotate();
                            }
                    }
                    if ((dirtyFlags & 0x4822L) != 0) {

                            if (viewUiState != null) {
                                // read view.uiState.barCodeBean
                                viewUiStateBarCodeBean = viewUiState.isBarCodeBean();
                            }


                            // read !view.uiState.barCodeBean
                            notViewUiStateBarCodeBean = !viewUiStateBarCodeBean;
                    }
                    // Example: algorithmType 2 gives type1 false, type2 true and nonzero true, so
                    // mboundView24 becomes activated and edgeDetection and mboundView22 get true
                    // visibility. Type 0 makes all three false, and with no uiState the type reads
                    // as 0.
                    if ((dirtyFlags & 0x5022L) != 0) {

                            if (viewUiState != null) {
                                // read view.uiState.algorithmType
                                viewUiStateAlgorithmType = viewUiState.getAlgorithmType();
                            }


                            // read view.uiState.algorithmType == 2
                            viewUiStateAlgorithmTypeInt2 = (viewUiStateAlgorithmType) == (2);
                            // read view.uiState.algorithmType != 0
                            viewUiStateAlgorithmTypeNotInt0 = (viewUiStateAlgorithmType) != (0);
                            // read view.uiState.algorithmType == 1
                            viewUiStateAlgorithmTypeInt1 = (viewUiStateAlgorithmType) == (1);
                    }
                    if ((dirtyFlags & 0x40a2L) != 0) {

                            if (viewUiState != null) {
                                // read view.uiState.verticalMirror
                                viewUiStateVerticalMirror = viewUiState.isVerticalMirror();
                            }
                    }
                    // The stored percent is converted back to seek-bar progress over 0.0 to 1.0,
                    // the reverse of what edgeDetectionSeekBarandroidProgressAttrChanged does.
                    if ((dirtyFlags & 0x6022L) != 0) {

                            if (viewUiState != null) {
                                // read view.uiState.algorithmValuePercent
                                viewUiStateAlgorithmValuePercent = viewUiState.getAlgorithmValuePercent();
                            }


                            // read cn.selrora.databinding.Converters.toProgress(view.edgeDetectionSeekBar, 0.0f, 1.0f, view.uiState.algorithmValuePercent)
                            convertersToProgressViewUiStateAlgorithmValuePercent = cn.selrora.databinding.Converters.toProgress(edgeDetectionSeekBar, 0.0f, 1.0f, viewUiStateAlgorithmValuePercent);
                    }
                    if ((dirtyFlags & 0x4422L) != 0) {

                            if (viewUiState != null) {
                                // read view.uiState.isInverse
                                viewUiStateIsInverse = viewUiState.isInverse();
                            }
                    }
                    if ((dirtyFlags & 0x4122L) != 0) {

                            if (viewUiState != null) {
                                // read view.uiState.isTextBean
                                viewUiStateIsTextBean = viewUiState.isTextBean();
                            }


                            // read !view.uiState.isTextBean
                            notViewUiStateIsTextBean = !viewUiStateIsTextBean;
                    }
            }
            // The raw float is kept in viewGrayLevelGet as well, because it also becomes
            // horizontalScroll's alpha below. With no activity or no field it stays 0f.
            if ((dirtyFlags & 0x4024L) != 0) {

                    if (view != null) {
                        // read view.grayLevel
                        viewGrayLevel = view.grayLevel;
                    }
                    updateRegistration(2, viewGrayLevel);


                    if (viewGrayLevel != null) {
                        // read view.grayLevel.get()
                        viewGrayLevelGet = viewGrayLevel.get();
                    }


                    // read cn.selrora.databinding.Converters.toProgress(view.grayLevelSeekBar, 0.1f, 1.0f, view.grayLevel.get())
                    convertersToProgressViewGrayLevelGet = cn.selrora.databinding.Converters.toProgress(grayLevelSeekBar, 0.1f, 1.0f, viewGrayLevelGet);
            }
            // controlShow is read once and its negation derived here, so the two panels it drives
            // never see different values within one pass.
            if ((dirtyFlags & 0x4028L) != 0) {

                    if (view != null) {
                        // read view.controlShow
                        viewControlShow = view.controlShow;
                    }
                    updateRegistration(3, viewControlShow);


                    if (viewControlShow != null) {
                        // read view.controlShow.get()
                        viewControlShowGet = viewControlShow.get();
                    }


                    // read !view.controlShow.get()
                    notViewControlShowGet = !viewControlShowGet;
            }
            if ((dirtyFlags & 0x4030L) != 0) {

                    if (view != null) {
                        // read view.zoomPercent
                        viewZoomPercent = view.zoomPercent;
                    }
                    // Slot 4 follows zoomPercent, so an outside set of that field moves the zoom
                    // bar on the next pass.
                    updateRegistration(4, viewZoomPercent);


                    if (viewZoomPercent != null) {
                        // read view.zoomPercent.get()
                        viewZoomPercentGet = viewZoomPercent.get();
                    }


                    // read cn.selrora.databinding.Converters.toProgress(view.zoomSeekBar, 0.0f, 1.0f, view.zoomPercent.get())
                    convertersToProgressViewZoomPercentGet = cn.selrora.databinding.Converters.toProgress(zoomSeekBar, 0.0f, 1.0f, viewZoomPercentGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4020L) != 0) {

            // A touch-down on actionLayout runs the activity's onActionLayoutTouchDown through the
            // project's view binding adapter.
            cn.selrora.databinding.ViewBindingAdapter.setOnTouchDownAction(this.actionLayout, viewOnActionLayoutTouchDownJavaLangRunnable);
            // barCode, picture, qrCode and text actions share one onActionClick listener. clear,
            // control, close, edit, grayLevel, textRotate and verticalMirror share onClick, so the
            // View argument is all that tells the clicks apart.
            this.barCodeAction.setOnClickListener(viewOnActionClickAndroidViewViewOnClickListener);
            this.clearAction.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
            this.controlAction.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
            this.controlClose.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
            this.editAction.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
            this.grayLevelAction.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
            // The gray-level bar gets the activity's start and stop tracking callbacks plus the
            // inverse listener. Because the callbacks change with the activity, this call sits
            // under 0x4020, unlike the edge and zoom bars, which are set up once under 0x4000.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.grayLevelSeekBar,
                    viewOnGrayLevelStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch,
                    viewOnGrayLevelStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch,
                    (androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)null,
                    grayLevelSeekBarandroidProgressAttrChanged);
            this.pictureAction.setOnClickListener(viewOnActionClickAndroidViewViewOnClickListener);
            this.qrCodeAction.setOnClickListener(viewOnActionClickAndroidViewViewOnClickListener);
            // The status bar's create-file and open-file listeners also follow the activity and
            // are detached when it is null.
            this.statusBar.setOnCreateFileClickListener(viewOnCreateFileClickAndroidViewViewOnClickListener);
            this.statusBar.setOnOpenFileClickListener(viewOnOpenFileClickAndroidViewViewOnClickListener);
            this.textAction.setOnClickListener(viewOnActionClickAndroidViewViewOnClickListener);
            this.textRotate.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
            this.verticalMirror.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x4028L) != 0) {

            // actionLayout and controlLayout get opposite flags from controlShow, so they swap
            // whenever it flips.
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.actionLayout, notViewControlShowGet);
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.controlLayout, viewControlShowGet);
        }
        // One-time setup under the full-refresh bit. Nothing here reads the activity at bind time;
        // the tagged callbacks and inverse listeners look up mView only when they fire.
        if ((0x4000L & dirtyFlags) != 0) {

            this.algorithmType.setOnClickListener(mCallback9);
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.edgeDetectionSeekBar,
                    (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null,
                    (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null,
                    (androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)null,
                    edgeDetectionSeekBarandroidProgressAttrChanged);
            this.mboundView24.setOnClickListener(mCallback10);
            // Fixed status bar options: create-file hidden; open-file, settings and
            // switch-device-type shown.
            this.statusBar.setCreateFileVisible(false);
            this.statusBar.setOpenFileVisible(true);
            this.statusBar.setSettingVisible(true);
            this.statusBar.setSwitchDeviceTypeVisible(true);
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.zoomSeekBar,
                    (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null,
                    (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null,
                    (androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)null,
                    zoomSeekBarandroidProgressAttrChanged);
        }
        if ((dirtyFlags & 0x6022L) != 0) {

            // The edge-detection bar is repositioned only when the percent, uiState, the activity
            // or a full refresh is pending (0x6022).
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.edgeDetectionSeekBar, convertersToProgressViewUiStateAlgorithmValuePercent);
        }
        if ((dirtyFlags & 0x4021L) != 0) {

            // grayLevelAction and mboundView7 get opposite flags, so they swap when grayLevelShow
            // flips.
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.grayLevelAction, notViewGrayLevelShowGet);
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.mboundView7, viewGrayLevelShowGet);
        }
        if ((dirtyFlags & 0x4024L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.grayLevelSeekBar, convertersToProgressViewGrayLevelGet);
            // View.setAlpha and View.setActivated exist only from API 11, hence each guard on
            // getBuildSdkInt.
            if (getBuildSdkInt() >= 11) {
                // The alpha equals grayLevel directly: a grayLevel of 0.5 draws horizontalScroll
                // at half opacity, and with no activity bound it is 0f, fully transparent.
                this.horizontalScroll.setAlpha(viewGrayLevelGet);
            }
        }
        if ((dirtyFlags & 0x4822L) != 0) {

            // inserve is disabled while uiState.barCodeBean is true and enabled otherwise,
            // including when no uiState is bound.
            this.inserve.setEnabled(notViewUiStateBarCodeBean);
        }
        if ((dirtyFlags & 0x4062L) != 0) {

            if (getBuildSdkInt() >= 11) {
                this.mirror.setActivated(viewUiStateMirror);
            }
        }
        if ((dirtyFlags & 0x4122L) != 0) {

            // rotate and rotateRight take the negation of isTextBean, while textRotate and
            // verticalMirror take it directly, so the two pairs swap when the flag flips.
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.rotate, notViewUiStateIsTextBean);
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.rotateRight, notViewUiStateIsTextBean);
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.textRotate, viewUiStateIsTextBean);
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.verticalMirror, viewUiStateIsTextBean);
        }
        if ((dirtyFlags & 0x4222L) != 0) {

            if (getBuildSdkInt() >= 11) {
                this.textRotate.setActivated(viewUiStateTextRotate);
            }
        }
        if ((dirtyFlags & 0x5022L) != 0) {

            if (getBuildSdkInt() >= 11) {
                // Only one of algorithmType and mboundView24 can be activated at a time, since the
                // type cannot equal both 1 and 2.
                this.algorithmType.setActivated(viewUiStateAlgorithmTypeInt1);
                this.mboundView24.setActivated(viewUiStateAlgorithmTypeInt2);
            }
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.edgeDetection, viewUiStateAlgorithmTypeNotInt0);
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.mboundView22, viewUiStateAlgorithmTypeNotInt0);
        }
        if ((dirtyFlags & 0x4422L) != 0) {

            if (getBuildSdkInt() >= 11) {
                // The activated state comes from isInverse and the enabled state from barCodeBean;
                // they are applied independently, so inserve can be activated while disabled.
                this.inserve.setActivated(viewUiStateIsInverse);
            }
        }
        if ((dirtyFlags & 0x40a2L) != 0) {

            if (getBuildSdkInt() >= 11) {
                this.verticalMirror.setActivated(viewUiStateVerticalMirror);
            }
        }
        if ((dirtyFlags & 0x4030L) != 0) {

            // The zoom bar's position follows zoomPercent, and dragging it writes back through
            // zoomSeekBarandroidProgressAttrChanged.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.zoomSeekBar, convertersToProgressViewZoomPercentGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Handles the id-tagged clicks: id 1 (algorithmType) sets uiState.algorithmType to 1, and id 2
     * (mboundView24) sets it to 2. Other ids do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view.uiState
                com.valtetor.v2code.activity.V3MainActivityUiState viewUiState = null;
                // view
                com.valtetor.v2code.activity.V3MainActivity view = mView;
                // view.uiState != null
                boolean viewUiStateJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                // mView and its uiState are checked at click time, so a click with nothing bound
                // is ignored without error.
                if (viewJavaLangObjectNull) {


                    viewUiState = view.uiState;

                    viewUiStateJavaLangObjectNull = (viewUiState) != (null);
                    if (viewUiStateJavaLangObjectNull) {



                        viewUiState.setAlgorithmType(1);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // view.uiState != null
                boolean viewUiStateJavaLangObjectNull = false;
                // view
                com.valtetor.v2code.activity.V3MainActivity view = mView;
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view.uiState
                com.valtetor.v2code.activity.V3MainActivityUiState viewUiState = null;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    viewUiState = view.uiState;

                    viewUiStateJavaLangObjectNull = (viewUiState) != (null);
                    if (viewUiStateJavaLangObjectNull) {



                        // The value 2 here is the one executeBindings tests for when it activates
                        // mboundView24.
                        viewUiState.setAlgorithmType(2);
                    }
                }
                break;
            }
        }
    }
    // listener impls
    public static class OnStartTrackingTouchImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch{
        private com.valtetor.v2code.activity.V3MainActivity value;
        /**
         * Returning null for a null activity lets executeBindings pass the result straight to the
         * view, which detaches the listener.
         */
        public OnStartTrackingTouchImpl setValue(com.valtetor.v2code.activity.V3MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar seekBar){
            // An adapter reaches a view only after setValue has returned it, so value is non-null
            // when this runs.
            this.value.onGrayLevelStartTrackingTouch(seekBar);
        }
    }
    /**
     * Forwards the end of a gray-level drag to onGrayLevelStopTrackingTouch, with the same
     * setValue rule as the start adapter.
     */
    public static class OnStopTrackingTouchImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch{
        private com.valtetor.v2code.activity.V3MainActivity value;
        public OnStopTrackingTouchImpl setValue(com.valtetor.v2code.activity.V3MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar seekBar){
            this.value.onGrayLevelStopTrackingTouch(seekBar);
        }
    }
    /**
     * Wraps onActionLayoutTouchDown as a Runnable for the touch-down adapter on actionLayout.
     */
    public static class RunnableImpl implements java.lang.Runnable{
        private com.valtetor.v2code.activity.V3MainActivity value;
        public RunnableImpl setValue(com.valtetor.v2code.activity.V3MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void run(){
            this.value.onActionLayoutTouchDown();
        }
    }
    /**
     * Forwards the status bar's create-file click to onCreateFileClick.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valtetor.v2code.activity.V3MainActivity value;
        public OnClickListenerImpl setValue(com.valtetor.v2code.activity.V3MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view0){
            this.value.onCreateFileClick(view0);
        }
    }
    /**
     * Shared by seven views; each click reaches the activity's onClick with the clicked view.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.valtetor.v2code.activity.V3MainActivity value;
        public OnClickListenerImpl1 setValue(com.valtetor.v2code.activity.V3MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view0){
            this.value.onClick(view0);
        }
    }
    /**
     * Forwards the status bar's open-file click to onOpenFileClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.valtetor.v2code.activity.V3MainActivity value;
        public OnClickListenerImpl2 setValue(com.valtetor.v2code.activity.V3MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view0){
            this.value.onOpenFileClick(view0);
        }
    }
    /**
     * Shared by the barCode, picture, qrCode and text actions; each click reaches onActionClick
     * with the clicked view.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.valtetor.v2code.activity.V3MainActivity value;
        public OnClickListenerImpl3 setValue(com.valtetor.v2code.activity.V3MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view0){
            this.value.onActionClick(view0);
        }
    }
}
