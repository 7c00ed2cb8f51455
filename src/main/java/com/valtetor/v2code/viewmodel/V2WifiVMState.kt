/*
 * Derives screen state from a V2WifiVM and the app-wide connection, user and activity managers,
 * and wires observers that show update, activation and waiting dialogs. The derived LiveData
 * fields are read by the UI. The init block registers every observer on ProcessLifecycleOwner, so
 * they stay active for the life of the process. The three event fields are one-shot triggers whose
 * payload is consumed with getDataIfNotHandled. Most observers go through a logged-in activity
 * before touching fragments.
 */
package com.valtetor.v2code.viewmodel

import android.content.DialogInterface
import android.net.wifi.WifiManager
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.getSystemService
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.toLiveData
import androidx.lifecycle.toPublisher
import com.valtetor.printer.R
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.WifiUtil
import com.valtetor.v2code.utils.ktx.EventObserver
import com.valtetor.v2code.utils.ktx.FilterNullObserver
import com.valtetor.v2code.utils.ktx.LiveDataFilterCondition
import com.valtetor.v2code.utils.ktx.Text
import com.valtetor.v2code.utils.ktx.combineWith
import com.valtetor.v2code.utils.ktx.debounce
import com.valtetor.v2code.utils.ktx.distinctUntilChanged
import com.valtetor.v2code.utils.ktx.eventLiveData
import com.valtetor.v2code.utils.ktx.filterConditions
import com.valtetor.v2code.utils.ktx.valOrThrow
import com.valtetor.v2code.utils.ktx.liveDataOf
import com.valtetor.v2code.utils.ktx.map
import com.valtetor.v2code.utils.ktx.mutableLiveDataOf
import com.valtetor.v2code.utils.ktx.switchMap
import com.valtetor.v3.data.getEnterLoggedInActivityEvent
import com.valtetor.v3.data.getLoggedInActivity
import com.valtetor.v3.ui.dialog.SimpleDialog
import com.valtetor.v3.ui.dialog.SimpleDialogFragment
import com.valtetor.v3.ui.setting.ActivateDeviceFragment
import com.valtetor.v3.ui.setting.SettingFragment
import com.valtetor.v3.ui.setting.UpdateSettingFragment
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.renririo.bluetooth.BleConnectHelper
import com.renririo.wifi.WifiConnectHelper
import com.fentevik.motorcycle.widget.dialog.showOne
import cn.selrora.log.L
import cn.selrora.log.Logger
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Function3
import java.lang.ref.WeakReference

class V2WifiVMState(private val wifiVm: V2WifiVM) {
    val devUpdateForceEvent = eventLiveData<Boolean>()
    val devActivateSnEvent = eventLiveData<String>()
    val autoActiveFailedEvent = eventLiveData<String>()

    /**
     * True whenever a latest OTA version record exists, whatever its contents.
     */
    val isHasNewVersion: LiveData<Boolean> = wifiVm.latestOtaVersionInfo.map { it != null }

    // Only 2.0 devices report RSSI; the weaker of device and phone signal is used
    val wifiRssi = wifiVm.connectionInfo.map {
        // A null devStatus also gives 0, since its class name is then null rather than "2.0".
        if (wifiVm.devStatus.value?.className != "2.0")
            return@map 0
        val wifiManager: WifiManager =
            App.appContext.applicationContext.getSystemService<WifiManager>()!!
        // Example: device -60 and phone -70 gives -70. If the phone has no Wi-Fi connection, its
        // side becomes 0, so min(-60, 0) keeps the device's -60.
        Math.min(
            it.wifiRssi,
            wifiManager.connectionInfo.rssi.run {
                if (WifiUtil.isWifiConnected(App.appContext))
                    this
                else
                    null
            } ?: 0
        )
    }

    /**
     * Counter of in-progress initial connects; any value above 0 counts as connecting.
     */
    val initConnectDoing = mutableLiveDataOf(0)
    val isDeviceConnecting: LiveData<Boolean> =
        App.printerConnectionManager.connectionConfigLiveData.switchMap {
            // Outside P1 mode only the counter decides.
            if (!it.isP1Mode()) {
                initConnectDoing.map { it > 0 }
            } else {
                val btEnableO = BleConnectHelper.isBtEnableRx()
                val wifiAvailableO = WifiConnectHelper.isWifiAvailableRx()
                // The counter LiveData is bridged into Rx through ProcessLifecycleOwner, so it
                // keeps emitting for the whole process.
                val initConnectO = Observable.fromPublisher(
                    initConnectDoing.toPublisher(ProcessLifecycleOwner.get())
                )
                // && binds before ||. Example: Bluetooth off, Wi-Fi on and count 0 gives false,
                // while count 1 gives true. combineLatest emits nothing until all three sources
                // have emitted once.
                Observable.combineLatest<Boolean, Boolean, Int, Boolean>(
                    btEnableO, wifiAvailableO, initConnectO,
                    Function3 { btEnable, wifiAvailable, initConnectCount ->
                        btEnable && wifiAvailable || initConnectCount > 0
                    }
                ).toFlowable(BackpressureStrategy.BUFFER)
                    .toLiveData()
            }.distinctUntilChanged()
        }


    /**
     * Elvis binds tighter than &&, so this is (hasNewVersion or false) and devStatus non-null.
     */
    val redDot: LiveData<Boolean> =
        liveDataOf(isHasNewVersion, wifiVm.devStatus) { -> isHasNewVersion.value ?: false && wifiVm.devStatus.value != null }

    val isPrintDataOtaDoing = MutableLiveData<Boolean>()
    val isUpdating: LiveData<Boolean> =
        wifiVm.updateState.map {
            // Null and every other value give false.
            it != null && it == V2WifiVM.UPDATE_STATE_UPDATING
        }.distinctUntilChanged()

    init {
        // A fixed tag lets a later pass find and dismiss this same dialog.
        val dialogTag = V2WifiVMState::class.java.name + ":update"

        // The lambda returns a status string whose only use is the debug log in the observer
        // below.
        liveDataOf(
            devUpdateForceEvent,
            wifiVm.devStatus,
            App.userManager.userLiveData,
            App.activityManager.getEnterLoggedInActivityEvent()
        ) {
            val activity = App.activityManager.getLoggedInActivity()
                ?: return@liveDataOf "activity is null"
            val user = App.userManager.userLiveData.value
            if (user?.isLogin != true)
                return@liveDataOf "no login"
            // The event is read only after the activity and login checks, so those early returns
            // leave it unconsumed.
            val isForceUpdate: Boolean? = devUpdateForceEvent.value?.getDataIfNotHandled()
            val fragmentManager = activity.supportFragmentManager
            // A device that has gone away dismisses any update dialog still open.
            if (wifiVm.devStatus.value == null) {
                (fragmentManager.findFragmentByTag(dialogTag) as? DialogFragment)
                    ?.dismissAllowingStateLoss()
                return@liveDataOf "dev no ready"
            }
            // Null means there is no unconsumed force-update event.
            if (isForceUpdate == null)
                return@liveDataOf "event has handed"
            // A forced update has no cancel button and cannot be dismissed. An optional one offers
            // cancel and can be cancelled.
            SimpleDialogFragment.Params(
                message = Text(
                    id = if (isForceUpdate)
                        R.string.dev_force_update_msg
                    else
                        R.string.ota_has_new_version
                ),
                positiveText = Text.ok,
                negativeText = if (isForceUpdate) null else Text.cancel,
                cancelable = !isForceUpdate
            ).create().apply {
                // If settings is already open, switch it to the update page and start the update
                // there. Otherwise open settings on the update page.
                onPositiveClickListener = DialogInterface.OnClickListener { _, _ ->
                    val settingFragment =
                        fragmentManager.findFragmentByTag(SettingFragment::class.java.name) as? SettingFragment
                    if (settingFragment != null) {
                        settingFragment.selectItemByType(UpdateSettingFragment::class.java.name)
                        App.wifiVm.checkAndUpdate()
                    } else {
                        SettingFragment.start(
                            activity,
                            UpdateSettingFragment::class.java.name,
                            true
                        )
                    }
                }
                this.showOne(fragmentManager, dialogTag)
            }
            return@liveDataOf "show"
        }.observe(ProcessLifecycleOwner.get()) {
            // Logs the status string only when the logger accepts DEBUG.
            val logger: Logger = L
            if (logger.isLoggable(Log.DEBUG, null)) {
                logger.performLog(Log.DEBUG, null, null, "devHasNewVersionEvent: $it")
            }
        }

        // Captured by the observer for the process lifetime, so the same SN arriving twice in a
        // row opens the activation screen only once.
        var prevSn: String? = null
        // Events pass only while a logged-in activity exists, which the observer then reads
        // through valOrThrow.
        devActivateSnEvent.filterConditions(
            LiveDataFilterCondition.loggedActivity
        ).observe(ProcessLifecycleOwner.get(), EventObserver { sn ->
            val activity = LiveDataFilterCondition.loggedActivity.valOrThrow
            if (sn != prevSn) {
                ActivateDeviceFragment.start(activity, sn)
                prevSn = sn
            }
        })

        val activeDialogKey = V2WifiVMState::class.java.name + ":active-failed"
        // Pairs the latest failure event with devStatus, so either one changing re-runs the
        // observer.
        autoActiveFailedEvent.combineWith(wifiVm.devStatus) { a, b -> a to b }.filterConditions(
            LiveDataFilterCondition.loggedActivity
        ).observe(ProcessLifecycleOwner.get()) { (autoActivate, devStatus) ->
            val activity = LiveDataFilterCondition.loggedActivity.valOrThrow
            // A device that has gone away dismisses any open auto-activation failure alert.
            if (devStatus == null) {
                (activity.supportFragmentManager.findFragmentByTag(activeDialogKey) as? DialogFragment)
                    ?.dismissAllowingStateLoss()
                return@observe
            }
            val activeSn = autoActivate?.getDataIfNotHandled()
            // The alert appears only when the failed SN equals the view model's current SN.
            if (activeSn == wifiVm.sn.value) {
                activity.supportFragmentManager.let {
                    SimpleDialog.alert(
                        it,
                        R.string.dialog_message_auto_active_failed,
                        false,
                        activeDialogKey,
                        Text.retry
                    ) {
                        // Retry re-runs P1 auto-activation with the same SN.
                        wifiVm.autoActivate4P1(activeSn)
                        false
                    }
                }
            }
        }


        // Holds the waiting dialog without keeping it alive.
        var waitingDialog: WeakReference<TipDialog>? = null
        // Null values are filtered out, so only true or false reach the handler.
        isPrintDataOtaDoing.debounce().observe(ProcessLifecycleOwner.get(), FilterNullObserver {
            // Nothing is shown or dismissed unless the top activity is an AppCompatActivity.
            val topActivity = App.activityManager.stackTop as? AppCompatActivity ?: return@FilterNullObserver
            if (it) {
                // Prevents a second waiting dialog while one is still referenced.
                if (waitingDialog?.get() != null) return@FilterNullObserver
                waitingDialog = WaitDialog.show(
                    topActivity,
                    topActivity.getString(R.string.ota_print_data_doing)
                ).let {
                    WeakReference(it)
                }
            } else {
                // Dismisses only a dialog that is still showing. The reference is cleared either
                // way.
                waitingDialog?.get().let {
                    if (it?.isShow == true) {
                        it?.doDismiss()
                    }
                }
                waitingDialog = null
            }
        })
    }
}
