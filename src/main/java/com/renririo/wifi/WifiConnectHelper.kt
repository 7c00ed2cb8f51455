/*
 * Tracks Wi-Fi and hotspot readiness so the app can talk to a printer device. Shared, replayed
 * broadcast streams of Wi-Fi, network, supplicant and hotspot state feed Rx checks that report
 * whether client Wi-Fi or the phone's own hotspot is usable. Transformers built on those checks
 * hold an Rx chain until Wi-Fi is on or connected. They ask the user to enable it through the
 * host's activity-result plumbing and fail with WifiException codes when it stays off. A separate
 * path opens the system Wi-Fi settings or panel, or on Android 10+ requests a network whose SSID
 * starts with the device prefix, keeping the latest request callback in companion state.
 */
package com.renririo.wifi

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.PatternMatcher
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.core.content.getSystemService

import cn.selrora.log.L

import com.valtetor.printer.R
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.WifiApManager
import com.valtetor.v2code.utils.WifiUtil
import com.valtetor.v2code.utils.ktx.Sdk
import com.valtetor.v2code.utils.ktx.getWifiApManager
import com.valtetor.v2code.utils.ktx.io2main
import com.valtetor.v2code.utils.ktx.isWifiEnabledOrDoing
import com.valtetor.v2code.utils.ktx.replayLastShare
import com.valtetor.v2code.utils.ktx.setWifiEnabledCompat
import com.valtetor.v3.ui.base.ContextHost
import com.valtetor.v3.ui.base.OnActivityResultDispatcherOwner
import com.valtetor.v3.ui.base.StartActivityForResultMethodInterface
import com.valtetor.v3.ui.base.getBaseActivityOrNull
import com.valtetor.v3.ui.base.startActivity4Result
import com.valtetor.v3.ui.pairing.DeviceTypeSelectionFragment
import com.renririo.util.RxReceivers
import com.selmedex.wifilib.comm.Bean.DevStatusBean
import com.selmedex.wifilib.comm.Bean.ResultCodeBean
import com.selmedex.wifilib.comm.IPrinterHelper
import com.selmedex.wifilib.comm.processer.Process_30_CHECK_DEV_SN

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Function3

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Holds a context only to find its base activity when the Wi-Fi entry is tapped; all connection
 * logic lives in the companion.
 */
class WifiConnectHelper(
    private val context:Context
) {

    /**
     * The clicked view is not used, and nothing happens when the context has no base activity
     * behind it.
     */
    fun onWifiClick(v: View) {

        context.getBaseActivityOrNull()
            ?.let { activity ->
                DeviceTypeSelectionFragment.start(activity)
            }
    }


    /**
     * The stream fields are lazy, so broadcast observation starts on first use. replayLastShare
     * lets late subscribers, such as the combineLatest calls below, receive the last known state
     * as soon as they subscribe.
     */
    companion object {
        private val logger = L.withTag("WifiConnectHelper")

        /**
         * Used both as a quoted-SSID string prefix in showConnectPage4S1 and as a PatternMatcher
         * prefix in the network specifier.
         */
        private const val SSID_PREFIX = "RENRIRIO_"

        @JvmStatic
        private val supplicantStateShared by lazy {
            RxReceivers.observeSupplicantState(App.appContext, true)
                .replayLastShare()
        }

        @JvmStatic
        val wifiApStateShared by lazy {
            RxReceivers.observeWifiApState(App.appContext, true)
                .replayLastShare()
        }

        @JvmStatic
        val wifiNetworkStateShared by lazy {
            RxReceivers.observeWifiNetworkState(App.appContext, true)
                .replayLastShare()
        }

        val wifiStateShared by lazy {
            RxReceivers.observeWifiState(App.appContext, true)
                .replayLastShare()
        }

        /**
         * For class "2.0" devices the command is sent and the stream just waits 50 ms without
         * reading any reply. Other devices wait up to one second for the first serial-number
         * reply. Timeouts are translated into app errors, and other errors pass through unchanged.
         */
        @JvmStatic
        fun sendStartCmd(dev: DevStatusBean): Observable<Process_30_CHECK_DEV_SN> {
            val printer = IPrinterHelper.getChannel().getPrinter()
            val startCmdObservable =
                if (dev.className == "2.0") {
                    printer.checkDevSNNoWaitResult()
                        .delay(50, TimeUnit.MILLISECONDS)
                } else {
                    printer.checkDevSNNoWaitResult()
                        .flatMap {
                            printer.recvDevSNResult().firstOrError().timeout(1, TimeUnit.SECONDS)
                                .onErrorResumeNext { e ->
                                    Single.error<Process_30_CHECK_DEV_SN>(
                                        if (e is TimeoutException) {
                                            // A timeout while the Wi-Fi view model reports the
                                            // device ready means the link works but the printer
                                            // did not answer, so it is reported busy; otherwise
                                            // the connection is reported failed.
                                            if (App.wifiVm.isDevReady()) {
                                                ResultCodeBean.Exception(ResultCodeBean.CODE_RENRIRIO_PRINTER_BUSY)
                                            } else {
                                                WifiException(WifiException.CODE_CONN_FAILED)
                                            }
                                        } else {
                                            e
                                        }
                                    )
                                }
                                .toObservable()
                        }
                }


            return startCmdObservable
                .io2main()
        }


        @JvmStatic
        @JvmOverloads
        fun isWifiAvailable(context: Context = App.appContext): Boolean {
            return WifiUtil.isWifiConnected(context)
                    || context.getWifiApManager().isWifiApEnabled()
        }

        /**
         * True only for hotspot-on without client Wi-Fi: hotspot on and not connected gives true,
         * while hotspot on and connected gives false.
         */
        fun isShouldUseWifiAp(context: Context = App.appContext): Boolean {
            return !WifiUtil.isWifiConnected(
                context
            ) && context.getWifiApManager().isWifiApEnabled()
        }


        /**
         * 若wifi已开启则继续，否则提示并请求开启wifi，开启失败时抛出WifiException
         */
        fun <T, HOST> ensureWifiEnableOrError(
            host: HOST,
            appContext: Context = (host as? Context)?.applicationContext ?: App.appContext
        ): ObservableTransformer<T, T> where HOST : OnActivityResultDispatcherOwner, HOST : StartActivityForResultMethodInterface {
            // Each upstream item is checked on its own. An item passes straight through when Wi-Fi
            // is enabled or still enabling, so this does not wait for an actual connection.
            return ObservableTransformer { upstream ->
                upstream.flatMap { up ->
                    val wifi = appContext.applicationContext.getSystemService<WifiManager>()!!
                    when {
                        wifi.isWifiEnabledOrDoing -> {
                            Observable.just(up)
                        }

                        else -> {
                            // Shown for every item that finds Wi-Fi off, not once per chain.
                            Toast.makeText(
                                appContext,
                                R.string.msg_please_manual_connect_to_wifi,
                                Toast.LENGTH_SHORT
                            ).show()

                            // The enable result comes back as a Boolean through the host. False
                            // ends the chain with CODE_WIFI_NO_ENABLED, and true re-emits the
                            // original item.
                            wifi.setWifiEnabledCompat(true, host)
                                .map { success ->
                                    if (!success) {
                                        throw WifiException(WifiException.CODE_WIFI_NO_ENABLED)
                                    } else {
                                        up
                                    }
                                }
                        }
                    }
                }
            }
        }

        /**
         * 若wifi或AP模式可用则继续，否则提示并请求开启wifi，并等待wifi或AP模式可用（超时5秒），失败时抛出WifiException
         */
        fun <T, HOST> ensureWifiAvailableOrError(
            host: HOST,
            appContext: Context = (host as? Context)?.applicationContext ?: App.appContext
        ): ObservableTransformer<T, T> where HOST : OnActivityResultDispatcherOwner, HOST : StartActivityForResultMethodInterface {
            // Unlike the transformer above, success here means usable: client Wi-Fi connected or
            // hotspot on, not merely enabled.
            return ObservableTransformer { upstream: Observable<T> ->
                upstream.flatMap { up ->
                    val wifi = appContext.applicationContext.getSystemService<WifiManager>()!!
                    val wifiAp: WifiApManager = appContext.getWifiApManager()
                    when {
                        // isWifiAvailable is called with its default application context, not with
                        // the appContext parameter.
                        isWifiAvailable() -> {
                            Observable.just(up)
                        }

                        else -> {
                            Toast.makeText(
                                appContext,
                                R.string.msg_please_manual_connect_to_wifi,
                                Toast.LENGTH_SHORT
                            ).show()

                            // A failed enable still passes when the hotspot is on. Only when both
                            // the enable and the hotspot fail is CODE_WIFI_UNAVAILABLE raised.
                            wifi.setWifiEnabledCompat(true, host)
                                .map { success ->
                                    if (!success && !wifiAp.isWifiApEnabled()
                                    ) {
                                        throw WifiException(WifiException.CODE_WIFI_UNAVAILABLE)
                                    } else {
                                        up
                                    }
                                }
                                .flatMap {
                                    // Even after a successful enable the item waits for a real
                                    // connection or an enabled hotspot. If neither appears within
                                    // 5 seconds on the main-thread scheduler, the timeout becomes
                                    // CODE_WIFI_UNAVAILABLE, while other errors keep their type.
                                    Observable.just(it)
                                        .compose(ensureWifiAvailableOrWait())
                                        .timeout(5, java.util.concurrent.TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                        .onErrorResumeNext(Function<Throwable, ObservableSource<T>> { e ->
                                            Observable.error(
                                                if (e is TimeoutException) {
                                                    WifiException(WifiException.CODE_WIFI_UNAVAILABLE)
                                                } else {
                                                    e
                                                }
                                            )
                                        })
                                }
                        }
                    }
                }
            }

        }

        /**
         * 等待wifi成功连接
         */
        fun <T> ensureWifiConnectedOrWait(): ObservableTransformer<T, T> {
            // switchMap drops the wait for an older item when a newer one arrives. The latest item
            // is emitted once isWifiConnectedRx first reports true, and take(1) then stops
            // listening.
            return ObservableTransformer { upstream ->
                upstream.switchMap { up ->
                    isWifiConnectedRx()
                        .filter { it }
                        .take(1)
                        .map { up }
                }
            }
        }

        /**
         * 等待wifi或AP模式成功连接
         */
        fun <T> ensureWifiAvailableOrWait(): ObservableTransformer<T, T> {
            // Whichever comes first, a true client connection or a hotspot state of ENABLED,
            // releases the item; with replayed state an already available link releases it at
            // once.
            return ObservableTransformer { upstream ->
                upstream.switchMap { up ->
                    Observable.merge(
                        isWifiConnectedRx().filter { it },
                        wifiApStateShared.filter { it == WifiApManager.WIFI_AP_STATE_ENABLED }
                    )
                        .take(1)
                        .map { up }
                }
            }
        }

        /**
         * combineLatest emits only after all three shared streams have delivered a value, which
         * their replayed last values supply on subscription. The 500 ms debounce on the main
         * thread keeps only a value that stays unchanged that long, smoothing the burst of
         * broadcasts during a connect.
         */
        fun isWifiConnectedRx(): Observable<Boolean> {
            return Observable.combineLatest<Int, NetworkInfo.State, SupplicantState, Boolean>(
                wifiStateShared,
                wifiNetworkStateShared,
                supplicantStateShared,
                Function3 { wifiState, wifiNetWorkState, supplicantState ->
                    val isEnabled = wifiState == WifiManager.WIFI_STATE_ENABLED
                    val isConnected = wifiNetWorkState == NetworkInfo.State.CONNECTED
                    val isSupplicantCompleted = supplicantState == SupplicantState.COMPLETED
                    logger.v {
                        "wifi: isEnabled=$isEnabled, isConnected=$isConnected, isSupplicantCompleted: $isSupplicantCompleted"
                    }
                    // For example, ENABLED with supplicant COMPLETED but network state CONNECTING
                    // counts as connected, while a CONNECTED network with Wi-Fi state DISABLING
                    // does not.
                    isEnabled && (isConnected || isSupplicantCompleted)
                }
            )

                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        }

        /**
         * Emits whenever either side changes. Only the client side is debounced; hotspot changes
         * pass through at once.
         */
        fun isWifiAvailableRx(): Observable<Boolean> {
            return Observable.combineLatest<Boolean, Boolean, Boolean>(
                isWifiConnectedRx(),
                wifiApStateShared.map { it == WifiApManager.WIFI_AP_STATE_ENABLED },
                BiFunction { t1, t2 ->
                    t1 || t2
                }
            )
        }

        /**
         * 首次连接S1 打开wifi设置
         */
        fun showConnectPage4S1(
            contextHost: ContextHost,
            onResult: () -> Unit = {}
        ) {
            // Below Android 10 the plain Wi-Fi settings screen opens. On 10+ the network-request
            // path is used only when the global preference enables it and no VPN is detected;
            // otherwise the Wi-Fi settings panel opens. onResult runs when the opened screen
            // returns.
            App.appContext
                .applicationContext
                .getSystemService<ConnectivityManager>()!!
                .let { cm ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val gvm = App.globalPrefManager

                        if (gvm.isConnectToWifiByNewApi && !WifiUtil.isHasVPN(cm)) {
                            val wifi = App.appContext
                                .applicationContext
                                .getSystemService<WifiManager>()!!
                            // With Wi-Fi on or turning on, the network request is made at once;
                            // otherwise the settings screen opens first and the check repeats when
                            // it returns.
                            if (wifi.isWifiEnabledOrDoing) {
                                // The request's Boolean outcome is dropped; onResult only signals
                                // that the flow finished.
                                requestConnectToRenririoAp(contextHost) { onResult() }
                            } else {
                                contextHost.startActivity4Result(Intent(Settings.ACTION_WIFI_SETTINGS)) { resultCode, data ->
                                    logger.d { "onActivityResult(resultCode = [$resultCode], data = [$data]), ${wifi.wifiState}, ${wifi.connectionInfo}" }

                                    // 是否为打开状态
                                    if (wifi.isWifiEnabledOrDoing) {
                                        // 检查是否连接到了设备热点
                                        val info = wifi.connectionInfo
                                        // WifiInfo reports a UTF-8 SSID wrapped in double quotes,
                                        // which is why the check prefixes a quote before
                                        // SSID_PREFIX.
                                        val ssid = info.ssid
                                        // Any one of these skips the request and calls onResult
                                        // straight away: already on a device SSID, device reported
                                        // ready, or a VPN present.
                                        if (!ssid.startsWith("\"${SSID_PREFIX}") && !App.wifiVm.isDevReady() && !WifiUtil.isHasVPN(cm)) {
                                            // 未连接则引导用户连接
                                            requestConnectToRenririoAp(contextHost) {
                                                onResult()
                                            }
                                        } else {
                                            onResult()
                                        }
                                    } else {
                                        onResult()
                                    }
                                }
                            }
                        } else {
                            contextHost.startActivity4Result(Intent(Settings.Panel.ACTION_WIFI)) { _, _ ->
                                onResult()
                            }
                        }

                    } else {
                        contextHost.startActivity4Result(Intent(Settings.ACTION_WIFI_SETTINGS)) { _, _ ->
                            onResult()
                        }
                    }
                }
        }

        /**
         * Kept across calls so each new request can unregister the previous callback before
         * registering its own. After each request it holds that request's callback.
         */
        private var sLatestNetworkRequestCallback: ConnectivityManager.NetworkCallback? = null
        private fun requestConnectToRenririoAp(
            contextHost: ContextHost,
            onResult: (Boolean) -> Unit
        ) {
            // 引导用户连接到设备热点
            val manager = App.appContext.getSystemService<ConnectivityManager>()!!

            // Per-request guard: whichever of onAvailable or onUnavailable arrives first decides
            // the result, and later calls are ignored.
            var isHasResult = false
            // 只回调一次结果
            val onceResult = { isConnected: Boolean ->
                if (!isHasResult) {
                    isHasResult = true
                    onResult(isConnected)
                }
            }


            // PATTERN_PREFIX matches any SSID that starts with SSID_PREFIX. For example, both
            // "RENRIRIO_A1" and "RENRIRIO_" would match.
            val specifier = WifiNetworkSpecifier.Builder()
                .setSsidPattern(
                    PatternMatcher(
                        SSID_PREFIX,
                        PatternMatcher.PATTERN_PREFIX
                    )
                )
                .setWpa2Passphrase("12345678")
                .build()

            // Requires Wi-Fi transport and removes the internet capability that requests carry by
            // default, so a device hotspot without internet access can still satisfy the request.
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build()
            // Releases the earlier pending or granted request before a new one is filed.
            sLatestNetworkRequestCallback?.let { callback ->
                manager.unregisterNetworkCallback(callback)
            }
            // The callback is stored as the latest before requestNetwork is called, so its own
            // identity check in onAvailable sees itself.
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    // A callback that has since been replaced unregisters itself when it fires,
                    // but still reports through its own onceResult.
                    val isSelf = this === sLatestNetworkRequestCallback
                    logger.d { "(${hashCode()})onAvailable(network = [$network], isSelf=$isSelf)" }
                    if (!isSelf) {
                        manager.unregisterNetworkCallback(this)
                    }
                    onceResult(true)
                }

                /**
                 * Only logged; losing the network does not change the reported result.
                 */
                override fun onLosing(network: Network, maxMsToLive: Int) {
                    super.onLosing(network, maxMsToLive)
                    logger.d { "(${hashCode()})onLosing(network = [$network], maxMsToLive = [$maxMsToLive])" }
                }

                /**
                 * Reports failure when no matching network is granted, for example when the user
                 * cancels the system picker.
                 */
                override fun onUnavailable() {
                    super.onUnavailable()
                    logger.d { "(${hashCode()})onUnavailable()" }
                    onceResult(false)

                }
            }.also { callback ->
                sLatestNetworkRequestCallback = callback
            }
                .let { callback ->
                    manager.requestNetwork(request, callback, Sdk.mainHandler)
                }
        }
    }
}
