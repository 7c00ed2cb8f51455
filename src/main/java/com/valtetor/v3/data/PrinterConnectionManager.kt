@file:Suppress("DEPRECATION")

package com.valtetor.v3.data

import android.Manifest
import android.bluetooth.le.ScanResult
import android.content.Context
import android.net.wifi.WifiManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import cn.selrora.log.L
import cn.selrora.log.Logger
import com.renririo.bluetooth.BleChannel
import com.renririo.bluetooth.BleConnectHelper
import com.renririo.bluetooth.BleException
import com.renririo.bluetooth.BleReconnectStrategy
import com.renririo.wifi.WifiConnectHelper
import com.renririo.wifi.WifiStateConnectListener
import com.selmedex.wifilib.comm.Bean.DevStatusBean
import com.selmedex.wifilib.comm.WifiChannel
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.RxUtil
import com.valtetor.v2code.utils.WifiUtil
import com.valtetor.v2code.utils.ktx.EventObserver
import com.valtetor.v2code.utils.ktx.LiveDataFilterCondition
import com.valtetor.v2code.utils.ktx.ReplaceableMediatorLiveData
import com.valtetor.v2code.utils.ktx.Sdk
import com.valtetor.v2code.utils.ktx.closeSafely
import com.valtetor.v2code.utils.ktx.disposeIfNeed4Java
import com.valtetor.v2code.utils.ktx.eventLiveData
import com.valtetor.v2code.utils.ktx.filter
import com.valtetor.v2code.utils.ktx.filterConditions
import com.valtetor.v2code.utils.ktx.indexed
import com.valtetor.v2code.utils.ktx.normalizedSsid
import com.valtetor.v2code.utils.ktx.observeRx
import com.valtetor.v2code.utils.ktx.sendEvent
import com.valtetor.v2code.utils.ktx.subscribeOrLog
import com.valtetor.v2code.utils.ktx.toRx
import com.valtetor.v2code.viewmodel.loggedActivity
import com.valtetor.v3.data.pref.ConnectionConfig
import com.valtetor.v3.data.pref.GlobalPrefManager
import com.valtetor.v3.data.pref.WifiConfig
import com.valtetor.v3.ui.base.BaseActivity
import com.valtetor.v3.ui.pairing.ScanResultItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Keeps the app connected to its printer.
 *
 * - Wi-Fi: the channel to the saved [connectionConfig] is the current one ([App.wifiChannel]); its
 *   connection state is [wifiChannelState], and a failure re-checks the device.
 * - BLE (P1 mode only): the saved printer, or one the user picks, is found by a scan while the app
 *   is in the foreground and becomes [App.bleChannel]; once connected, the printer's Wi-Fi is
 *   checked over BLE and set up again with the saved password when the phone can't reach it.
 */
class PrinterConnectionManager(private val pref: GlobalPrefManager) {

    companion object {
        val logger: Logger = L.withTag("PrinterConnectionManager")

        private val TAG_SELECT_DEVICES = PrinterConnectionManager::class.java.name + ":select-devices"
        private val TAG_AUTO_SETUP_NET_FAILED = PrinterConnectionManager::class.java.name + ":auto-setup-net-failed"
    }

    /**
     * No password is saved for the network the phone is on, so the printer's Wi-Fi can't be set up
     * without the user.
     */
    class NoSavedWifiPasswordException : Exception()

    val appContext: Context get() = App.appContext

    private val _connectionConfigLiveData = MutableLiveData(pref.connectionConfig)
    val connectionConfigLiveData: LiveData<ConnectionConfig> get() = _connectionConfigLiveData

    /**
     * The printer to connect to: its Wi-Fi address and, in P1 mode, its Bluetooth address. Saved.
     */
    var connectionConfig: ConnectionConfig
        get() = pref.connectionConfig
        set(value) {
            pref.connectionConfig = value
            _connectionConfigLiveData.value = value
        }

    val wifiChannelState = ReplaceableMediatorLiveData<WifiStateConnectListener.State>()

    val bleChannel: BleChannel get() = App.bleChannel

    /**
     * While no printer is ready, scanned printers are offered in a dialog; "not now" turns it off
     * until the app restarts.
     */
    var isSelectDeviceDialogEnabled = true

    /**
     * Wi-Fi is set up over BLE in P1 mode, but not while BLE is closed for manual pairing.
     */
    val isAutoSetupNetEnabled: Boolean get() = connectionConfig.isP1Mode() && !isTempCloseBle()

    private val selectDevicesEvent = eventLiveData<List<ScanResult>>()
    private val autoSetupNetFailedEvent = eventLiveData<Throwable>()

    private var tempCloseBleCount = 0
    private var scanDisposable: Disposable? = null
    private var autoSetupNetDisposable: Disposable? = null
    private var bleConnectedLiveData: LiveData<BleChannel.State>? = null
    private val bleConnectedObserver = Observer<BleChannel.State> { autoSetupNet(bleChannel) }

    fun init() {
        setupWifi(newWifiChannel(connectionConfig))
        wifiChannelState.toRx(ProcessLifecycleOwner.get())
            .filter(FailedStatePredicate)
            .subscribeOrLog(WifiRetryOnFailure)

        val owner = ProcessLifecycleOwner.get()
        selectDevicesEvent.filterConditions(LiveDataFilterCondition.loggedActivity)
            .observe(owner, EventObserver(SelectDevicesCallback(this, TAG_SELECT_DEVICES)))
        autoSetupNetFailedEvent.filterConditions(LiveDataFilterCondition.loggedActivity)
            .observe(owner, EventObserver(AutoSetupNetFailureCallback(this, TAG_AUTO_SETUP_NET_FAILED)))

        scanAndConnectBleIfSaved()
    }

    private fun newWifiChannel(config: ConnectionConfig): WifiChannel = WifiChannel.Builder()
        .setHost(config.host)
        .setPort(config.port)
        .setConnectionListener(WifiStateConnectListener())
        .build()

    //<editor-fold desc="Wi-Fi">

    /**
     * Makes [channel] the current Wi-Fi channel and follows its connection state.
     */
    fun setupWifi(channel: WifiChannel) {
        App.wifiChannel = channel
        (channel.connectionListener as? WifiStateConnectListener)
            ?.let { wifiChannelState.replaceSource(it.state, onChanged = WifiStateSetter) }
            ?: wifiChannelState.removeAllSource()
    }

    /**
     * [setupWifi], then the device is checked on the new channel; emits its status.
     */
    fun setupWifiAndInitRx(channel: WifiChannel, autoSetupNetWhenInitFailed: Boolean): Observable<DevStatusBean> {
        setupWifi(channel)
        return Observable.create(DevStatusSubscriber(false, autoSetupNetWhenInitFailed))
    }

    /**
     * The saved Wi-Fi config of the network the phone is on (or of its hotspot), looked up as the
     * pairing screen saves it.
     */
    fun findConnectedWifiConfig(): WifiConfig? {
        if (WifiConnectHelper.isShouldUseWifiAp(appContext)) return pref.wifiApConfig
        if (!WifiUtil.isWifiConnected(appContext)) return null
        val ssid = appContext.applicationContext.getSystemService(WifiManager::class.java)
            ?.normalizedSsid?.takeIf { it.isNotEmpty() } ?: return null
        val names = listOfNotNull(
            pref.sameLanSsidMap[ssid], ssid,
            ssid.takeIf { it.endsWith("_5G", true) || it.endsWith("-5G", true) }?.dropLast(3)
        )
        return names.firstNotNullOfOrNull { name -> pref.wifiConfigs.find { it.ssid == name } }
    }

    fun sendAutoSetupNetFailedEvent(e: Throwable, why: String) {
        logger.w(e) { why }
        Sdk.mainHandler.post { autoSetupNetFailedEvent.sendEvent(e) }
    }

    /**
     * Back to the S1 printer (its hotspot at the default address): BLE is closed and the P1
     * printer forgotten.
     */
    fun resetToS1Mode() {
        if (!connectionConfig.isP1Mode()) return
        closeBle()
        connectionConfig = ConnectionConfig.S1
        setupWifi(newWifiChannel(ConnectionConfig.S1))
        App.wifiVm.clearDevice()
        App.wifiVm.checkWifiDelay()
    }
    //</editor-fold>

    //<editor-fold desc="BLE">

    fun createBleChannel(
        address: String,
        strategy: BleReconnectStrategy? = InnerBleReconnectStrategy(this)
    ): BleChannel = BleChannel(address, BleChannelSetup, reconnectStrategy = strategy)

    /**
     * Makes [channel] the app's BLE channel, closing the previous one. When it connects, the
     * printer's Wi-Fi is checked and set up if needed; a channel already connected when it is
     * handed over is left as it is.
     */
    fun setupBle(channel: BleChannel) {
        val old = App.bleChannel
        if (old !== channel && old !== BleChannel.EMPTY) old.closeSafely()
        App.bleChannel = channel

        bleConnectedLiveData?.removeObserver(bleConnectedObserver)
        val isSetObserveDoing = Ref.BooleanRef()
        isSetObserveDoing.element = true
        bleConnectedLiveData = channel.state.filter(ConnectedStateFilter(isSetObserveDoing)).also {
            it.observe(ProcessLifecycleOwner.get(), bleConnectedObserver)
        }
        isSetObserveDoing.element = false
    }

    private fun autoSetupNet(channel: BleChannel) {
        if (!isAutoSetupNetEnabled || channel !== bleChannel) return
        autoSetupNetDisposable.disposeIfNeed4Java()
        autoSetupNetDisposable = RxUtil.trigger()
            .flatMap(AutoSetupNetStart(this, channel.asyncPrinter, channel))
            .subscribeOrLog(AutoSetupNetSuccessLogger)
    }

    /**
     * Scans for the saved P1 printer (any printer when only P1 mode is saved) and connects to it.
     */
    fun scanAndConnectBleIfSaved() {
        val config = connectionConfig
        if (isTempCloseBle() || !config.isP1Mode()) return
        scanAndConnectBle(config.btMac.takeIf { it != ConnectionConfig.P1_PLACEHOLDER.btMac })
    }

    fun postScanAndConnectBleIfSaved() {
        Sdk.mainHandler.post { scanAndConnectBleIfSaved() }
    }

    /**
     * Scans while the app is in the foreground (a pause stops it, the next resume starts it again)
     * until a list passes [AvailableDeviceFilter], then connects or offers the list.
     */
    fun scanAndConnectBle(address: String?) {
        scanDisposable.disposeIfNeed4Java()
        val scan = RxUtil.trigger()
            .compose(BleConnectHelper.ensureBtEnableOrWait())
            .flatMap(ScanAndConnectStep(this, address))
            .retryWhen { errors ->
                errors.doOnNext(RetryWhenErrorLogger).indexed().flatMap { (e, i) ->
                    // No Bluetooth, no location permission or location off: retrying won't help.
                    if (i < 3 && (e as? BleException)?.code !in listOf(BleException.CODE_BT_UNSUPPORTED, BleException.CODE_SCAN_NO_PERMISSION, BleException.CODE_SCAN_LOCATION_DISABLED))
                        Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    else Observable.error(e)
                }
            }
        scanDisposable = ProcessLifecycleOwner.get().lifecycle.observeRx()
            .filter(ResumeOrPauseFilter)
            .switchMap { if (PauseFilter.test(it)) Observable.empty() else scan }
            .take(1)
            .subscribe({ onScanned(it, address) }, ::remindToOpen)
    }

    private fun onScanned(list: List<ScanResult>, preferAddress: String?) {
        val device = findAvailableDevice(list, preferAddress)
        if (isSelectDeviceDialogEnabled && !App.wifiVm.isDevReady() && (device == null || preferAddress == null)) {
            selectDevicesEvent.sendEvent(list.toList())
        } else if (device != null) {
            setupBle(createBleChannel(device.device.address))
        }
    }

    /**
     * A printer no other phone is connected to, the strongest first; with [preferAddress], only
     * that one.
     */
    fun findAvailableDevice(list: List<ScanResult>, preferAddress: String?): ScanResult? =
        list.filter { ScanResultItem.from(it).run { !isConnectedByPhone || isMaybeConnectedBySelf } }
            .let { if (preferAddress == null) it.firstOrNull() else it.find { r -> r.device.address == preferAddress } }

    /**
     * A scan that failed for lack of the location permission or of location asks the user for it.
     */
    private fun remindToOpen(e: Throwable) {
        logger.w(e) { "scanAndConnectBle" }
        val activity = LiveDataFilterCondition.loggedActivity.`val` ?: return
        when ((e as? BleException)?.code) {
            BleException.CODE_SCAN_NO_PERMISSION -> RxUtil.requestPermissionOrError(PermissionsProvider(activity)(),
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            BleException.CODE_SCAN_LOCATION_DISABLED -> RxUtil.trigger().compose(BleConnectHelper.ensureLocationEnable4ScanOrError<Any, BaseActivity>(activity))
            else -> null
        }?.subscribeOrLog(RemindToOpenNoopCallback)
    }

    fun reconnectBleIfNeed() {
        if (isTempCloseBle() || !connectionConfig.isP1Mode()) return
        val channel = bleChannel
        when {
            channel === BleChannel.EMPTY || channel.isClosed -> scanAndConnectBleIfSaved()
            !channel.isConnected -> channel.reconnectIfNeed()
        }
    }

    fun closeBle() {
        scanDisposable.disposeIfNeed4Java()
        autoSetupNetDisposable.disposeIfNeed4Java()
        bleChannel.takeIf { it !== BleChannel.EMPTY }?.closeSafely()
    }

    /**
     * BLE stays closed from the first start until the last end, so that a pairing screen can have
     * the printer to itself; then it reconnects.
     */
    fun startTempCloseBle() {
        if (tempCloseBleCount++ == 0) closeBle()
    }

    fun endTempCloseBle() {
        if (tempCloseBleCount > 0 && --tempCloseBleCount == 0) reconnectBleIfNeed()
    }

    fun isTempCloseBle(): Boolean = tempCloseBleCount > 0
    //</editor-fold>
}
