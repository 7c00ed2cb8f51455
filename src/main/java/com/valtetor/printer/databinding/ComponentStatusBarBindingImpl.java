/*
 * Binds a status bar's seven views to three variables: a PrinterConnectionManager (pcm), a
 * StatusBarComponent (view) and a V2WifiVM (wifiVm). Setters and LiveData change callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * recomputes just the values whose bits are set, and pushes them to the views. Click and
 * long-click listeners forward to the view variable, and the setting icon shows a red dot taken
 * from wifiVm.state.redDot. The wifi icon gets a disconnect overlay when a device status value
 * exists and the pcm wifi channel is not connected; the three LiveData slots (0, 1, 2) are
 * re-registered during each pass so that later value changes come back through onFieldChange.
 */
package com.valtetor.printer.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.selrora.databinding.Converters;
import cn.selrora.databinding.OverlayBindingAdapter;
import cn.selrora.databinding.ViewGroupBindingAdapterKt;

import com.valtetor.printer.R;
import com.valtetor.v2code.utils.ktx.ReplaceableMediatorLiveData;
import com.valtetor.v2code.view.drawable.RedDotDrawable;
import com.valtetor.v2code.viewmodel.V2WifiVM;
import com.valtetor.v2code.viewmodel.V2WifiVMState;
import com.valtetor.v3.data.PrinterConnectionManager;
import com.valtetor.v3.ui.base.StatusBarComponent;
import com.renririo.wifi.WifiStateConnectListener;
import com.selmedex.wifilib.comm.Bean.DevStatusBean;

public class ComponentStatusBarBindingImpl extends ComponentStatusBarBinding {

    /**
     * sIncludes and sViewsWithIds are both null: there are no included layouts and no views
     * located by id alone, so every bound view is found through the tag it carries.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listener
    private OnClickListenerImpl mViewOnOpenFileClickAndroidViewViewOnClickListener;
    // listener
    private OnClickListenerImpl1 mViewOnCreateFileClickAndroidViewViewOnClickListener;
    // listener
    private OnLongClickListenerImpl mViewOnSettingLongClickAndroidViewViewOnLongClickListener;
    // listener
    private OnClickListenerImpl2 mViewOnSettingClickAndroidViewViewOnClickListener;
    // listener
    private OnClickListenerImpl3 mViewOnWifiClickAndroidViewViewOnClickListener;

    /**
     * mapBindings gathers the 7 tagged views into an array indexed 0 to 6, which the private
     * constructor below unpacks.
     */
    public ComponentStatusBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private ComponentStatusBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The 3 is the number of observed LiveData slots used by onFieldChange. The constructor
        // argument order is not the index order: charging is bindings[1], switchDeviceType is [2],
        // createFile is [3], openFile is [4], setting is [5] and wifi is [6].
        super(bindingComponent, roots[0], 3
            , (com.valtetor.v2code.view.BatteryView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            );
        // Clears the tag each view carried for lookup once the view has been captured in its
        // field.
        this.battery.setTag(null);
        this.charging.setTag(null);
        this.createFile.setTag(null);
        this.openFile.setTag(null);
        this.setting.setTag(null);
        this.switchDeviceType.setTag(null);
        this.wifi.setTag(null);
        setRootTag(roots);
        // Forces a first full pass so that every view gets its initial state even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of 0x40 (flag 6) is enough for a full pass, because every mask
                // tested in executeBindings (0x50, 0x6f, 0x61, 0x6e, 0x40) contains that bit.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit set by a setter, callback or invalidateAll has not yet
            // been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids 14, 22 and 25 select pcm, view and wifiVm. Any other id leaves every field
        // unchanged and returns false, so the caller can tell this layout has no such variable.
        boolean variableSet = true;
        if (14 == variableId) {
            setPcm((com.valtetor.v3.data.PrinterConnectionManager) variable);
        }
        else if (22 == variableId) {
            setView((com.valtetor.v3.ui.base.StatusBarComponent) variable);
        }
        else if (25 == variableId) {
            setWifiVm((com.valtetor.v2code.viewmodel.V2WifiVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPcm(@Nullable com.valtetor.v3.data.PrinterConnectionManager Pcm) {
        this.mPcm = Pcm;
        synchronized(this) {
            // Flag 3 (0x8) lies inside 0x6f and 0x6e but not 0x61, so a new pcm reruns the wifi
            // overlay logic and leaves the red dot untouched.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setView(@Nullable com.valtetor.v3.ui.base.StatusBarComponent View) {
        this.mView = View;
        synchronized(this) {
            // Flag 4 (0x10) lies only in 0x50, so a new view rebuilds the listeners and nothing
            // else.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setWifiVm(@Nullable com.valtetor.v2code.viewmodel.V2WifiVM WifiVm) {
        this.mWifiVm = WifiVm;
        synchronized(this) {
            // Flag 5 (0x20) lies in both 0x61 and 0x6e, so a new wifiVm refreshes both the red dot
            // and the wifi overlay.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration: 0 is the red dot, 1
        // is the pcm wifi channel state and 2 is the device status. Returning true asks for a
        // rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeWifiVmStateRedDot((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePcmWifiChannelState((com.valtetor.v2code.utils.ktx.ReplaceableMediatorLiveData<com.renririo.wifi.WifiStateConnectListener.State>) object, fieldId);
            case 2 :
                return onChangeWifiVmDevStatus((androidx.lifecycle.MutableLiveData<com.selmedex.wifilib.comm.Bean.DevStatusBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWifiVmStateRedDot(androidx.lifecycle.LiveData<java.lang.Boolean> WifiVmStateRedDot, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Any other id is ignored, and flag 0
        // feeds only the 0x61 red-dot section.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePcmWifiChannelState(com.valtetor.v2code.utils.ktx.ReplaceableMediatorLiveData<com.renririo.wifi.WifiStateConnectListener.State> PcmWifiChannelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 1 (0x2) reruns the 0x6e section. The channel state itself is read only
                    // when the device status value is non-null, which that section decides.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiVmDevStatus(androidx.lifecycle.MutableLiveData<com.selmedex.wifilib.comm.Bean.DevStatusBean> WifiVmDevStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 2 (0x4) reruns the 0x6e section, which rereads the device status and
                    // from it decides whether to read the channel state.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PrinterConnectionManager pcm = mPcm;
        StatusBarComponent view = mView;
        V2WifiVM wifiVm = mWifiVm;
        V2WifiVMState wifiVmState = null;
        LiveData<Boolean> wifiVmStateRedDot = null;
        Boolean wifiVmStateRedDotGetValue = null;
        boolean safeUnboxWifiVmStateRedDotGetValue = false;
        MutableLiveData<DevStatusBean> wifiVmDevStatus = null;
        DevStatusBean wifiVmDevStatusGetValue = null;
        boolean wifiVmDevStatusGetValueNotNull = false;
        ReplaceableMediatorLiveData<WifiStateConnectListener.State> pcmWifiChannelState = null;
        WifiStateConnectListener.State pcmWifiChannelStateGetValue = null;
        boolean pcmWifiChannelStateConnected = false;
        boolean pcmWifiChannelStateNotConnected = false;
        boolean wifiDisconnected = false;
        Drawable wifiDisconnectedDrawable = null;
        android.view.View.OnClickListener viewOnOpenFileClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewOnCreateFileClickAndroidViewViewOnClickListener = null;
        android.view.View.OnLongClickListener viewOnSettingLongClickAndroidViewViewOnLongClickListener = null;
        android.view.View.OnClickListener viewOnSettingClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewOnWifiClickAndroidViewViewOnClickListener = null;

        // 0x50 covers a new view or a full invalidation.
        if ((dirtyFlags & 0x50L) != 0) {

                    // Each listener object is created once and then reused through setValue. When
                    // view is null all five locals stay null, so the calls at the end remove the
                    // listeners.
                    if (view != null) {
                        // read view::onOpenFileClick
                        viewOnOpenFileClickAndroidViewViewOnClickListener = (((mViewOnOpenFileClickAndroidViewViewOnClickListener == null) ? (mViewOnOpenFileClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewOnOpenFileClickAndroidViewViewOnClickListener).setValue(view));
                    }
                    if (view != null) {
                        // read view::onCreateFileClick
                        viewOnCreateFileClickAndroidViewViewOnClickListener = (((mViewOnCreateFileClickAndroidViewViewOnClickListener == null) ? (mViewOnCreateFileClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewOnCreateFileClickAndroidViewViewOnClickListener).setValue(view));
                    }
                    if (view != null) {
                        // read view::onSettingLongClick
                        viewOnSettingLongClickAndroidViewViewOnLongClickListener = (((mViewOnSettingLongClickAndroidViewViewOnLongClickListener == null) ? (mViewOnSettingLongClickAndroidViewViewOnLongClickListener = new OnLongClickListenerImpl()) : mViewOnSettingLongClickAndroidViewViewOnLongClickListener).setValue(view));
                    }
                    if (view != null) {
                        // read view::onSettingClick
                        viewOnSettingClickAndroidViewViewOnClickListener = (((mViewOnSettingClickAndroidViewViewOnClickListener == null) ? (mViewOnSettingClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewOnSettingClickAndroidViewViewOnClickListener).setValue(view));
                    }
                    if (view != null) {
                        // read view::onWifiClick
                        viewOnWifiClickAndroidViewViewOnClickListener = (((mViewOnWifiClickAndroidViewViewOnClickListener == null) ? (mViewOnWifiClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewOnWifiClickAndroidViewViewOnClickListener).setValue(view));
                    }
        }
        // 0x6f covers every flag that feeds either the red dot or the wifi overlay.
        if ((dirtyFlags & 0x6fL) != 0) {

            // 0x61 covers the red-dot LiveData, a new wifiVm or a full invalidation.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (wifiVm != null) {
                        // read wifiVm.state
                        wifiVmState = wifiVm.state;
                    }
                    if (wifiVmState != null) {
                        // read wifiVm.state.redDot
                        wifiVmStateRedDot = wifiVmState.getRedDot();
                    }
                    // The registration runs even when the chain yields null, which points slot 0
                    // at the current redDot LiveData or at nothing.
                    updateLiveDataRegistration(0, wifiVmStateRedDot);

                    if (wifiVmStateRedDot != null) {
                        // read wifiVm.state.redDot.getValue()
                        wifiVmStateRedDotGetValue = wifiVmStateRedDot.getValue();
                    }

                    // read safeUnbox(wifiVm.state.redDot.getValue())
                    safeUnboxWifiVmStateRedDotGetValue = ViewDataBinding.safeUnbox(wifiVmStateRedDotGetValue);
            }
            // 0x6e covers the channel state, the device status, pcm, wifiVm or a full
            // invalidation.
            if ((dirtyFlags & 0x6eL) != 0) {

                    if (wifiVm != null) {
                        // read wifiVm.devStatus
                        wifiVmDevStatus = wifiVm.devStatus;
                    }
                    updateLiveDataRegistration(2, wifiVmDevStatus);

                    if (wifiVmDevStatus != null) {
                        // read wifiVm.devStatus.getValue()
                        wifiVmDevStatusGetValue = wifiVmDevStatus.getValue();
                    }

                    // read wifiVm.devStatus.getValue() != null
                    wifiVmDevStatusGetValueNotNull = (wifiVmDevStatusGetValue) != (null);
                // Adds derived flag 10 (0x400) for a non-null device status, otherwise flag 9
                // (0x200). This goes only into the local copy, and 0x400 decides whether the
                // channel state is read below; the inner test repeats the outer one.
                if((dirtyFlags & 0x6eL) != 0) {
                    if(wifiVmDevStatusGetValueNotNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
        }
            // Runs only for a non-null device status. Otherwise slot 1 keeps the registration it
            // had, and pcmWifiChannelStateNotConnected stays false.
            if ((dirtyFlags & 0x400L) != 0) {

                    if (pcm != null) {
                        // read pcm.wifiChannelState
                        pcmWifiChannelState = pcm.getWifiChannelState();
                    }
                    updateLiveDataRegistration(1, pcmWifiChannelState);

                    if (pcmWifiChannelState != null) {
                        // read pcm.wifiChannelState.getValue()
                        pcmWifiChannelStateGetValue = pcmWifiChannelState.getValue();
                    }

                    // If the channel LiveData is missing or holds null,
                    // pcmWifiChannelStateConnected stays false, so the state counts as not
                    // connected.
                    if (pcmWifiChannelStateGetValue != null) {
                        // read pcm.wifiChannelState.getValue().isConnected()
                        pcmWifiChannelStateConnected = pcmWifiChannelStateGetValue.isConnected();
                    }

                    // read !pcm.wifiChannelState.getValue().isConnected()
                    pcmWifiChannelStateNotConnected = !pcmWifiChannelStateConnected;
            }

        // Example: the device status is non-null and isConnected() is false, so wifiDisconnected
        // is true and the overlay drawable is loaded. With a null device status the result is
        // false, the drawable stays null and the overlay is cleared.
        if ((dirtyFlags & 0x6eL) != 0) {

                // read wifiVm.devStatus.getValue() != null ? !pcm.wifiChannelState.getValue().isConnected() : false
                wifiDisconnected = wifiVmDevStatusGetValueNotNull ? pcmWifiChannelStateNotConnected : false;
            if((dirtyFlags & 0x6eL) != 0) {
                if(wifiDisconnected) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // The drawable is resolved through the wifi view's own context, so its resources
                // and theme are used.
                if (wifiDisconnected) {
                    // read R.drawable.ico_wifi_disconnect_overlay
                    wifiDisconnectedDrawable = AppCompatResources.getDrawable(this.wifi.getContext(), R.drawable.ico_wifi_disconnect_overlay);
                }
        }

        if ((dirtyFlags & 0x50L) != 0) {

            // These run only when the view variable or a full invalidation made 0x50 dirty, so
            // later LiveData changes never touch the listeners.
            this.createFile.setOnClickListener(viewOnCreateFileClickAndroidViewViewOnClickListener);
            this.openFile.setOnClickListener(viewOnOpenFileClickAndroidViewViewOnClickListener);
            this.setting.setOnClickListener(viewOnSettingClickAndroidViewViewOnClickListener);
            this.setting.setOnLongClickListener(viewOnSettingLongClickAndroidViewViewOnLongClickListener);
            // switchDeviceType and wifi share one listener, so a tap on either calls onWifiClick.
            this.switchDeviceType.setOnClickListener(viewOnWifiClickAndroidViewViewOnClickListener);
            this.wifi.setOnClickListener(viewOnWifiClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The boolean is converted to an int by Converters.convertBooleanToInt, and the dot is
            // sized by R.dimen.red_dot_small.
            RedDotDrawable.setRedDot(this.setting, Converters.convertBooleanToInt(safeUnboxWifiVmStateRedDotGetValue), this.setting.getResources().getDimension(R.dimen.red_dot_small));
        }
        if ((dirtyFlags & 0x6eL) != 0) {

            // Always passes the current drawable, so a null value removes any earlier disconnect
            // overlay.
            OverlayBindingAdapter.setOverlayDrawable(this.wifi, wifiDisconnectedDrawable, true);
        }
        // Flag 6 is set only by invalidateAll, so the margin is set only on full passes. Its third
        // value is status_bar_hr_padding minus ui_status_bar_icon_padding. For example, 16px and
        // 4px give 12px, and the value goes negative if the icon padding is larger.
        if ((dirtyFlags & 0x40L) != 0) {

            ViewGroupBindingAdapterKt.setLayoutMargin(this.wifi, 0.0f, 0.0f, (this.wifi.getResources().getDimension(R.dimen.status_bar_hr_padding)) - (this.wifi.getResources().getDimension(R.dimen.ui_status_bar_icon_padding)), 0.0f);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.base.StatusBarComponent value;
        /**
         * Returns null for a null component, so a view is never given a listener whose onClick
         * would dereference null.
         */
        public OnClickListenerImpl setValue(com.valtetor.v3.ui.base.StatusBarComponent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the component's onOpenFileClick.
            this.value.onOpenFileClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.base.StatusBarComponent value;
        /**
         * Same null rule as the other setValue methods: a null component yields no listener.
         */
        public OnClickListenerImpl1 setValue(com.valtetor.v3.ui.base.StatusBarComponent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onCreateFileClick.
            this.value.onCreateFileClick(arg0);
        }
    }
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
        private com.valtetor.v3.ui.base.StatusBarComponent value;
        public OnLongClickListenerImpl setValue(com.valtetor.v3.ui.base.StatusBarComponent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // Returns the component's result, so the component decides whether the long click is
            // consumed.
            return this.value.onSettingLongClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.base.StatusBarComponent value;
        public OnClickListenerImpl2 setValue(com.valtetor.v3.ui.base.StatusBarComponent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onSettingClick.
            this.value.onSettingClick(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.base.StatusBarComponent value;
        public OnClickListenerImpl3 setValue(com.valtetor.v3.ui.base.StatusBarComponent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onWifiClick, for both the wifi and switchDeviceType
            // views.
            this.value.onWifiClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wifiVm.state.redDot
        flag 1 (0x2L): pcm.wifiChannelState
        flag 2 (0x4L): wifiVm.devStatus
        flag 3 (0x8L): pcm
        flag 4 (0x10L): view
        flag 5 (0x20L): wifiVm
        flag 6 (0x40L): null
        flag 7 (0x80L): wifiDisconnected is false
        flag 8 (0x100L): wifiDisconnected is true
        flag 9 (0x200L): wifiVm.devStatus.getValue() is null
        flag 10 (0x400L): wifiVm.devStatus.getValue() is not null
    flag mapping end*/
}
