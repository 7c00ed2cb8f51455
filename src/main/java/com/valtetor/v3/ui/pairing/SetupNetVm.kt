/*
 * Drives a printer pairing screen: a few guide pages, then a BLE scan, a connection to one scanned
 * device, and sending Wi-Fi credentials to that printer. Control runs from startScan through the
 * results list to connect, which may be called automatically or from onItemClick; connect opens a
 * BleChannel whose state bleState mirrors for the OK button binding. setupNet then sends the
 * prefilled or edited SSID and password over that channel. On success it hands the BLE and Wi-Fi
 * channels to App.printerConnectionManager and reports through one-shot event LiveData. init and
 * onCleared bracket the screen with startTempCloseBle and endTempCloseBle, and the scan, setup and
 * channel fields are shared state that each step replaces or disposes.
 */
package com.valtetor.v3.ui.pairing

import android.Manifest
import android.bluetooth.le.ScanResult
import android.graphics.Typeface
import android.net.wifi.WifiManager
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.getSystemService
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData

import cn.selrora.common.util.intFieldOf
import cn.selrora.common.util.toProperty
import cn.selrora.common.util.toRx
import cn.selrora.databinding.DiffObservableList
import cn.selrora.log.L

import com.valtetor.printer.R
import com.valtetor.util.SystemUtil
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.NoPermissionException
import com.valtetor.v2code.utils.RxUtil
import com.valtetor.v2code.utils.WifiUtil
import com.valtetor.v2code.utils.dsl.TextDslContext
import com.valtetor.v2code.utils.dsl.setTextId
import com.valtetor.v2code.utils.ktx.ErrorUtil
import com.valtetor.v2code.utils.ktx.ReplaceableMediatorLiveData
import com.valtetor.v2code.utils.ktx.ReturnValue
import com.valtetor.v2code.utils.ktx.attachLoadingState
import com.valtetor.v2code.utils.ktx.closeSafely
import com.valtetor.v2code.utils.ktx.eventLiveData
import com.valtetor.v2code.utils.ktx.indexed
import com.valtetor.v2code.utils.ktx.mutableLiveDataOf
import com.valtetor.v2code.utils.ktx.normalizedSsid
import com.valtetor.v2code.utils.ktx.sendEvent
import com.valtetor.v2code.utils.ktx.subscribeOrLog
import com.valtetor.v2code.utils.ktx.toConnectionConfig
import com.valtetor.v2code.utils.ktx.wifiApManager
import com.valtetor.v3.data.pref.WifiConfig
import com.valtetor.v3.ui.base.BaseViewModel
import com.valtetor.v3.ui.base.ContextHost
import com.valtetor.v3.ui.base.OnActivityResultDispatcherOwner
import com.valtetor.v3.ui.base.OnItemClickListener
import com.renririo.bluetooth.BleChannel
import com.renririo.bluetooth.BleConnectHelper
import com.renririo.bluetooth.BleException
import com.renririo.bluetooth.SimpleBleReconnectStrategy
import com.renririo.util.RxReceivers
import com.renririo.wifi.WifiConnectHelper
import com.renririo.wifi.WifiException
import com.selmedex.wifilib.comm.processer.Process_A2_SETUP_NET_RESULT
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * list holds scan results to show before any scan runs; rxPermissions is used to request location
 * permission, and contextHost is used to ask the user to enable Bluetooth, Wi-Fi or location.
 */
class SetupNetVm(
        list: List<ScanResult>?,
        private val rxPermissions: RxPermissions,
        private val contextHost: ContextHost
) : BaseViewModel(), OnItemClickListener<ScanResultItem> {

    companion object {
        private val logger = L.withTag("SetupNetVm")

        /**
         * The button is enabled only while BLE is Connected and no setup is running. For example,
         * Connected with setupNetDoing true gives a disabled button with the empty string, and any
         * non-Connected state, including null, gives "connecting".
         */
        @JvmStatic
        @BindingAdapter("sn_okBtn_setupNetDoing", "sn_okBtn_bleState")
        fun setOkButtonState(tv: TextView, setupNetDoing: Boolean, bleState: BleChannel.State?) {
            val bleConnected = bleState is BleChannel.State.Connected
            tv.isEnabled = !setupNetDoing && bleConnected
            tv.setTextId(when {
                !bleConnected -> R.string.connecting
                setupNetDoing -> R.string.empty
                else -> R.string.dialog_ok
            })
        }

        /**
         * This is a dedicated instance that startScan compares by identity (===), so it can be
         * told apart from any other empty list.
         */
        private val SCAN_TIMEOUT_EMPTY_RESULTS: List<ScanResultItem> = ArrayList()
    }

    private val pref = App.globalPrefManager

    private var bleChannel: BleChannel? = null

    /**
     * Rows are matched by device address, and a row is redrawn only when the item no longer equals
     * its old value.
     */
    val results = DiffObservableList(object : DiffObservableList.Callback<ScanResultItem> {
        override fun areItemsTheSame(oldItem: ScanResultItem, newItem: ScanResultItem) =
                oldItem.address == newItem.address

        override fun areContentsTheSame(oldItem: ScanResultItem, newItem: ScanResultItem) =
                oldItem == newItem
    })
    val deviceName = ObservableField<CharSequence?>() // (null) would pick the dependencies constructor
    /**
     * Assigning through this delegate updates deviceName, which notifies bindings and makes
     * titleResId recompute.
     */
    private var _deviceName by deviceName.toProperty()
    val scanDoing = mutableLiveDataOf(false)

    private var scanDisposable: Disposable? = null
    private var setupNetDisposable: Disposable? = null
    /**
     * This holds the last error from startScan and is reset when a new scan subscribes;
     * onRetryClick reads it to pick a recovery step.
     */
    private var scanError: Throwable? = null
    val scanErrorMessage = ObservableField("")

    val setupNetDoing = mutableLiveDataOf(false)
    val bleState = ReplaceableMediatorLiveData<BleChannel.State>()

    /**
     * These are the last values written into ssid and password. connect compares the ssid field
     * with them to tell whether the user has edited it. Both start empty, so the first connect
     * always prefills.
     */
    private var prevSsidPasswordPair = Pair("", "") // (ssid, password)
    val ssid = mutableLiveDataOf(prevSsidPasswordPair.first)
    val password = mutableLiveDataOf(prevSsidPasswordPair.second)
    /**
     * The !! throws at construction if the system has no WifiManager.
     */
    private val wifiManager = appContext.getSystemService<WifiManager>()!!
    private val wifiApManager = appContext.wifiApManager

    /**
     * This picks the network to prefill. It starts from the current SSID when Wi-Fi is connected,
     * or "" otherwise. A same-LAN mapping in prefs wins. Failing that, a 5 GHz network whose name
     * ends in _5G or -5G loses the suffix: "Home_5G" at 5180 MHz becomes "Home". The password
     * comes from a saved config with that SSID. With no SSID, the hotspot config is used when the
     * app should use a Wi-Fi AP.
     */
    private fun readSsidPasswordPair(): Pair<String, String> {
        val info = wifiManager.connectionInfo?.takeIf { WifiUtil.isWifiConnected(appContext) }
        var ssid = info?.normalizedSsid ?: ""
        var password = ""
        pref.sameLanSsidMap[ssid]?.also { ssid = it }
                     ?: if (info != null
                     && info.frequency > 4900 && info.frequency < 5900 // only for 5g band (4.9~5.9GHz)
                     && ssid.run { endsWith("_5G", true) || endsWith("-5G", true) }
        ) {
            // "_5G" and "-5G" are both three characters, so this strips either suffix.
            ssid = ssid.substring(0, ssid.length - "_5G".length)
        } else {
        }

        if (ssid.isNotEmpty()) {
            pref.wifiConfigs.find { it.ssid == ssid }?.also { config ->
                password = config.password
            }
        }

        if (ssid.isEmpty() && WifiConnectHelper.isShouldUseWifiAp()) {
            val wifiApConfig = pref.wifiApConfig
            if (wifiApConfig != null) {
                ssid = wifiApConfig.ssid
                password = wifiApConfig.password
            }
        }

        return ssid to password
    }

    /**
     * Any running scan is disposed and the list cleared first. The chain then requires location
     * permission, enabled Bluetooth, available Wi-Fi and, where scanning needs it, enabled
     * location; any of these failing goes to doOnError.
     */
    fun startScan() {
        scanDisposable?.dispose()
        results.replaceAll(emptyList())

        // One list is shared by every batch of this scan, so each emission carries all devices
        // found so far. The subscriber copies it because the list keeps growing.
        val cachedResults = ArrayList<ScanResultItem>()
        RxUtil.requestPermissionOrError(rxPermissions,
                *arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                .compose(BleConnectHelper.ensureBtEnableOrError(contextHost))
                .flatMap {
                    if (!WifiConnectHelper.isWifiAvailable()) {
                        Observable.error(WifiException(WifiException.CODE_WIFI_UNAVAILABLE))
                    } else if (BleConnectHelper.isLocationEnabledRequired4Scan(appContext)
                            && !SystemUtil.isLocationEnabled(appContext)) {
                        Observable.error(BleException(BleException.CODE_SCAN_LOCATION_DISABLED))
                    } else {
                        Observable.just(it)
                    }
                }
                .flatMap {
                    BleConnectHelper.scanAndWaitScanResult(onItemClickListener = this@SetupNetVm)
                            .map { items ->
                                // An empty batch is a scan window that ended with nothing found;
                                // it is passed on as the timeout sentinel checked below.
                                if (items.isEmpty()) return@map SCAN_TIMEOUT_EMPTY_RESULTS
                                cachedResults.addAll(items)
                                cachedResults
                            }
                }
                .throttleFirst(1500, TimeUnit.MILLISECONDS,
                        AndroidSchedulers.mainThread() /* does not change the up/downstream threads */)
                .indexed()
                .attachLoadingState(scanDoing)
                .doOnSubscribe { scanError = null }
                .doOnError {
                    scanError = it
                    scanErrorMessage.set(if (it is NoPermissionException) {
                        appContext.getString(R.string.setup_net_msg_no_location_permission)
                    } else {
                        ErrorUtil.getMessage(appContext, it) ?: appContext.getString(R.string.error_unknown)
                    })
                    results.replaceAll(emptyList())
                    disconnect()
                }
                .subscribeOrLog {
                    val (list, index) = it
                    if (logger.isLoggable(Log.DEBUG, null)) {
                        logger.performLog(Log.DEBUG, null, null, "ScanResult: $index: $list")
                    }
                    // An empty window after the first emission is ignored, so it does not wipe
                    // devices already listed. As the first emission it falls through and shows "no
                    // device found".
                    if (list === SCAN_TIMEOUT_EMPTY_RESULTS && index > 0L) {
                        return@subscribeOrLog
                    }
                    results.update(list.toList())

                    // Only the first emission decides what happens next, and the spinner stops
                    // here while scanning may continue. With exactly one device it connects
                    // automatically unless another phone holds it; with none it shows a message;
                    // with several it waits for the user to pick.
                    if (index == 0L) {
                        scanDoing.value = false
                        if (list.size == 1) {
                            // This resets the shown device name as well as any open channel before
                            // a possible new connect.
                            disconnect()
                            val result = list.first()
                            if (!result.isConnectedByPhone) {
                                connect(result)
                            }
                        } else if (list.isEmpty()) {
                            disconnect()
                            scanErrorMessage.set(appContext.getString(R.string.setup_net_msg_device_no_found))
                        } else {
                            disconnect()
                        }
                    }
                }.let {
                    scanDisposable = it
                }
    }

    /**
     * Connecting stops the scan, shows the device, prefills credentials and replaces the BLE
     * channel.
     */
    fun connect(device: ScanResultItem) {
        scanDisposable?.dispose()

        val tag = logger.tag
        val message = "connect(device = [$device])"
        if (logger.isLoggable(Log.DEBUG, tag)) {
            logger.performLog(Log.DEBUG, tag, null, message)
        }
        // This builds two lines: the display name, or the address when there is none, and then
        // "(address)" in 12dp text with normal style. Both spans start at the same offset and
        // cover only the second line.
        _deviceName = TextDslContext(flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).run {
            ssb.append(device.displayName ?: device.address)
            ssb.append('\n')
            val sizeSpan = AbsoluteSizeSpan(12, true)
            val sizeStart = ssb.length
            val styleSpan = StyleSpan(Typeface.NORMAL)
            val styleStart = ssb.length
            ssb.append("(${device.address})")
            ssb.setSpan(styleSpan, styleStart, ssb.length, flags)
            ssb.setSpan(sizeSpan, sizeStart, ssb.length, flags)
            ssb
        }

        // Credentials are re-read only when the user has not changed the SSID since the last
        // prefill, so typed input survives switching devices.
        if (ssid.value == prevSsidPasswordPair.first) {
            val pair = readSsidPasswordPair()
            ssid.value = pair.first
            password.value = pair.second
            prevSsidPasswordPair = pair
        }
        
        // The previous channel is closed first so only one device channel is open at a time.
        bleChannel?.closeSafely()
        
        val bleReconnectStrategy = SimpleBleReconnectStrategy(1000L)
        val bleChannel = App.printerConnectionManager.createBleChannel(device.address, bleReconnectStrategy)
        // bleState switches its source to the new channel, so the button follows only the current
        // device's state.
        bleState.replaceSource(bleChannel.state) { value = it }

        this.bleChannel = bleChannel
    }

    /**
     * Clearing the name makes titleResId fall back to "connecting" once guide pages are done.
     */
    fun disconnect() {
        _deviceName = null
        bleChannel?.closeSafely()
        bleChannel = null
    }

    /**
     * This requires a channel from connect; without one it returns silently. An SSID that is blank
     * after trimming, or an empty password, only shows a toast and sends nothing.
     */
    fun setupNet() = ReturnValue.apply {
        val bleChannel = bleChannel ?: return@apply
        val printer = bleChannel.asyncPrinter
        val ssid = ssid.value!!.trim()
        val password = password.value!!
        if (ssid.isEmpty() || password.isEmpty()) {
            Toast.makeText(appContext, R.string.msg_wifi_name_or_password_is_empty,
                    Toast.LENGTH_SHORT).show()
            return@apply
        }
        
        App.wifiVm.clearDevice()

        // Each step runs only after the previous one emits, so a failure at any stage reaches the
        // error callback below.
        val doSetupNet = printer.setupNetAndWaitResult(ssid, password)
                .doOnNext {
                    // An entry with this SSID is replaced, so lookups by SSID find the most
                    // recent password.
                    pref.addWifiConfig(ssid, password)
                }
                .flatMap { result ->
                    // The printer is checked over BLE and over its new Wi-Fi address, then the app
                    // takes over both channels (onCleared leaves a taken-over BLE channel open).
                    bleChannel.connectWifiChannel().map { (channel, info) ->
                        App.printerConnectionManager.run {
                            setupWifi(channel)
                            connectionConfig = info.toConnectionConfig()
                            setupBle(bleChannel)
                        }
                        result
                    }
                }
                .flatMap {
                    // The result is passed on only while both events have observers; otherwise an
                    // IllegalStateException goes down the error path.
                    if (!setupNetSuccessEvent.hasObservers()) {
                        Observable.error(IllegalStateException("no one observe setupNetSuccessEvent"))
                    } else if (!setupNetFailedEvent.hasObservers()) {
                        Observable.error(IllegalStateException("no one observer setupNetFailedEvent"))
                    } else {
                        Observable.just(it)
                    }
                }
        
        // attachLoadingState keeps setupNetDoing true while this runs, which disables the OK
        // button through setOkButtonState. onCleared disposes this subscription.
        setupNetDisposable = doSetupNet.attachLoadingState(setupNetDoing)
                .subscribe({
                    setupNetSuccessEvent.sendEvent(it)
                }, {
                    setupNetFailedEvent.sendEvent(it)
                })
    }

    val setupNetSuccessEvent = eventLiveData<Process_A2_SETUP_NET_RESULT>()
    val setupNetFailedEvent = eventLiveData<Throwable>()

    /**
     * Wi-Fi availability is bridged to LiveData; the BUFFER strategy keeps every change until it
     * is delivered.
     */
    val isWifiAvailable: LiveData<Boolean> = WifiConnectHelper.isWifiAvailableRx()
            .toFlowable(BackpressureStrategy.BUFFER)
            .toLiveData()

    val isShowLocationGuide = BleConnectHelper.isLocationEnabledRequired4Scan(appContext)

    /**
     * When scanning does not need location, the location guide counts as done from the start.
     */
    val isLocationGuideDone: LiveData<Boolean> = if (!isShowLocationGuide) {
        mutableLiveDataOf(true)
    } else {
        RxReceivers.observeLocationEnabled(appContext, true)
                .toFlowable(BackpressureStrategy.BUFFER)
                .toLiveData()
    }

    /**
     * Titles of the guide pages; the location page is only shown when location is required for scanning.
     */
    private val guideTitleIds = listOfNotNull(R.string.guide_title_p1, R.string.guide_action_wifi,
            if (isShowLocationGuide) R.string.guide_action_location else null
    )
    
    /**
     * Values below the number of guide titles select a guide page; reaching that number starts the
     * scan.
     */
    val guideIndex = ObservableInt(0)
    /**
     * This recomputes when guideIndex or deviceName changes. With three guide titles, indexes 0 to
     * 2 show guide titles; index 3 shows "connecting" until a device name is set, then the Wi-Fi
     * input prompt.
     */
    val titleResId: LiveData<Int> = intFieldOf(arrayOf(guideIndex, deviceName)) {
                val index = guideIndex.get()
                when {
                    index < guideTitleIds.size -> guideTitleIds[index]
                    deviceName.get().isNullOrEmpty() -> R.string.connecting
                    else -> R.string.setup_net_msg_input_device_wifi_name_and_password
                }
            }
            .toRx(true)
            .toFlowable(BackpressureStrategy.BUFFER)
            .toLiveData()

    /**
     * startTempCloseBle is paired with endTempCloseBle in onCleared. Initial results are wrapped
     * with this view model as their click listener.
     */
    init {
        App.printerConnectionManager.startTempCloseBle()
        if (!list.isNullOrEmpty()) {
            results.addAll(list.map {
                ScanResultItem.from(it, this)
            })
        }
    }

    fun onRetryClick(v: View) {
        // These codes come from the checks in startScan. The blocking setting is turned on first,
        // then the scan reruns.
        val wifiException = scanError as? WifiException
        if (wifiException != null && wifiException.code == WifiException.CODE_WIFI_UNAVAILABLE) {
            RxUtil.trigger().compose(WifiConnectHelper
                    .ensureWifiAvailableOrError(contextHost))
                    .subscribeOrLog {
                        startScan()
                    }
            return
        }
        val bleException = scanError as? BleException
        if (bleException != null && bleException.code == BleException.CODE_SCAN_LOCATION_DISABLED) {
            RxUtil.trigger().compose(BleConnectHelper.ensureLocationEnable4ScanOrError(contextHost))
                    .subscribeOrLog {
                        startScan()
                    }
            return
        }
        
        // Any other error, or none, simply reruns the scan.
        startScan()
    }

    /**
     * A device held by another phone is not connected; the toast names that phone when its name is
     * known.
     */
    override fun onItemClick(item: ScanResultItem) {
        if (item.isConnectedByPhone) {
            Toast.makeText(appContext, if (item.connectedPhoneName == null) {
                appContext.getString(R.string.setup_net_device_be_connected_by_other_detail)
            } else {
                appContext.getString(R.string.setup_net_device_be_connected_by_name_detail,
                        item.connectedPhoneName)
            }, Toast.LENGTH_SHORT).show()
        } else {
            connect(item)
        }
    }

    /**
     * The scan starts only when the index reaches exactly the number of guide titles, so further
     * clicks past that point do not rescan.
     */
    fun onNextGuideClick(v: View) {
        guideIndex.set(guideIndex.get() + 1)
        if (guideIndex.get() == guideTitleIds.size) {
            startScan()
        }
    }

    /**
     * Both subscriptions are disposed so no callbacks reach a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        scanDisposable?.dispose()
        setupNetDisposable?.dispose()
        // close the channel unless the app has taken it over
        if (App.bleChannel != bleChannel) {
            bleChannel?.closeSafely()
        }
        // This ends the temporary BLE close begun in init.
        App.printerConnectionManager.endTempCloseBle()
    }
}
