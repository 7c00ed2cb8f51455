/*
 * Runs the printer network setup screen and provides the Rx steps that send Wi-Fi credentials and
 * then check the printer over Wi-Fi. The fragment builds a SetupNetVm from the passed scan
 * results, fills the SSID dropdown from saved configs and reacts to the view model's events.
 * setupNetAndWaitResult sends an SSID and password, then waits for a single setup result.
 * connectWifiChannel first reads connection info over BLE. It then opens or reuses a WifiChannel
 * at the reported address and confirms that the same device answers there.
 */
package com.valtetor.v3.ui.pairing

import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import cn.selrora.bus.ui.base.DataBindingFragment
import cn.selrora.widget.recycle.DividerItemDecoration
import com.valtetor.printer.R
import com.valtetor.printer.databinding.UiSetupNetBinding
import com.valtetor.v2code.App
import com.valtetor.v2code.activity.V3MainActivity
import com.valtetor.v2code.utils.ktx.ErrorUtil
import com.valtetor.v2code.utils.ktx.EventObserver
import com.valtetor.v2code.utils.ktx.FilterNullObserver
import com.valtetor.v2code.utils.ktx.Text
import com.valtetor.v2code.utils.ktx.getBBCode
import com.valtetor.v2code.utils.ktx.toText
import com.valtetor.v3.ui.base.ContextHost
import com.fentevik.motorcycle.widget.dialog.AlertDialogFragment
import com.fentevik.motorcycle.widget.dialog.showOne
import com.tbruyelle.rxpermissions2.RxPermissions
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import cn.selrora.log.L
import cn.selrora.log.Logger
import com.valtetor.v2code.utils.ktx.ErrorMessage
import com.valtetor.v2code.utils.ktx.checkConnectionInfoRetryWhenIpInvalid
import com.valtetor.v2code.utils.ktx.normalizedSsid
import com.valtetor.v2code.utils.ktx.indexed
import com.renririo.bluetooth.BleChannel
import com.renririo.wifi.WifiStateConnectListener
import com.selmedex.wifilib.comm.Bean.ConnectionInfoBean
import com.selmedex.wifilib.comm.Bean.SetupNetBean
import com.selmedex.wifilib.comm.Bean.SetupNetResultBean
import com.selmedex.wifilib.comm.IPrinter
import com.selmedex.wifilib.comm.IPrinterHelper
import com.selmedex.wifilib.comm.WifiChannel
import com.selmedex.wifilib.comm.processer.Process_A0_CHECK_CONNECTION_INFO
import com.selmedex.wifilib.comm.processer.Process_A2_SETUP_NET_RESULT
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SetupNetFragment : DataBindingFragment<UiSetupNetBinding>(R.layout.ui_setup_net) {
    companion object {
        private const val ARG_RESULTS = "results"

        /**
         * A null results list is stored as a null extra, so the view model receives null rather
         * than an empty list.
         */
        fun start(context: Context, results: List<ScanResult>? = null) {
            SetupNetActivity.start(context, SetupNetFragment::class.java, Bundle().apply {
                putParcelableArrayList(ARG_RESULTS, results?.let { ArrayList(it) })
            }, R.string.title_setup_net)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders keeps one SetupNetVm per fragment, so this factory and its argument
        // read run only when no instance exists yet.
        val vm = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SetupNetVm(
                    arguments?.getParcelableArrayList(ARG_RESULTS),
                    RxPermissions(this@SetupNetFragment),
                    ContextHost.fromFragment(this@SetupNetFragment)
                ) as T
            }
        }).get(SetupNetVm::class.java)
        // Both events are EventObserver-wrapped, so each emitted event is handled once and not
        // replayed for a later view lifecycle.
        vm.setupNetSuccessEvent.observe(viewLifecycleOwner, EventObserver {
            V3MainActivity.start(context, true)
        })
        vm.setupNetFailedEvent.observe(viewLifecycleOwner, EventObserver {
            context?.run {
                if (it is DiffLanErrorMessage && it.isWifiNameValid) {
                    val phoneWifiName = it.phoneWifiName
                    val deviceWifiName = it.deviceWifiName
                    // For example, matching names with a device RSSI of -72 take the weak-signal
                    // message even if the phone reads -50, because either threshold alone is
                    // enough.
                    val msg = if (phoneWifiName == deviceWifiName &&
                        (it.deviceWifiRssi <= -70 ||
                                it.phoneWifiRssi <= -65)
                    ) {
                        // 同名wifi，但信号较弱
                        getString(R.string.setup_net_msg_connect_to_device_failed_rssi)
                    } else {
                        getBBCode(
                            R.string.bbcode_dialog_message_diff_lan_error,
                            phoneWifiName,
                            deviceWifiName
                        )
                    }
                    // The dialog tag combines the view model class name with a suffix, giving it a
                    // fixed tag in childFragmentManager.
                    AlertDialogFragment.Params(null, msg.toText(), Text.ok).create()
                        .showOne(childFragmentManager, vm.javaClass.name + ":setupNetFailed")
                    // The early return skips the toast, so a dialog error is logged but not
                    // toasted too.
                    ErrorUtil.log(it)
                    return@EventObserver
                }
                ErrorUtil.toast(it)
            }
        })
        vm.titleResId.observe(viewLifecycleOwner, FilterNullObserver {
            activity?.title = getString(it)
        })
        // ssid
        val list = App.globalPrefManager.wifiConfigs.toMutableList()
        val wifiApConfig = App.globalPrefManager.wifiApConfig
        if (wifiApConfig != null) {
            list.add(wifiApConfig)
        }
        val context = context!!
        val ssid = binding.ssid
        ssid.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, list.map {
            it.ssid
        }))
        // Picking a suggestion copies that config's password into vm.password; with duplicate
        // SSIDs, the first saved match wins.
        ssid.setOnItemClickListener { parent, _, position, _ ->
            val picked = parent.getItemAtPosition(position)
            list.firstOrNull { it.ssid == picked }?.let {
                // firstOrNull ignores a name not found in the list instead of throwing.
                vm.password.value = it.password
            }
        }
        // The vm is assigned and the lifecycle owner set so the layout's bindings can observe the
        // view model's LiveData.
        binding.vm = vm
        binding.lifecycleOwner = viewLifecycleOwner
        // results
        binding.results.addItemDecoration(
            DividerItemDecoration(context, R.drawable.divider_photo).apply {
                setShowDivider(false, true, true, true)
            }
        )
        // Returning true tells the refresh layout that the child can still scroll up. When neither
        // the results nor the setup layout is visible, false lets pull-to-refresh start at once.
        binding.refreshLayout.setOnChildScrollUpCallback { _, _ ->
            val view: ViewGroup? = if (binding.results.visibility == View.VISIBLE) {  // 设备列表
                binding.results
            } else if (binding.setupNetLayout.visibility == View.VISIBLE) {
                binding.setupNetLayout
            } else {
                null
            }
            view?.canScrollVertically(-1) ?: false // 如果当前显示的视图可以向上滚动，则刷新上拉事件不执行
        }
    }

    /**
     * Opens the system Wi-Fi settings as a new task that clears any existing task.
     */
    fun onOpenWifiSettingClick(v: View) {
        startActivity(
            Intent(Settings.ACTION_WIFI_SETTINGS).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        )
    }

    /**
     * Opens the system location settings with the same new-task flags.
     */
    fun onOpenLocationSettingClick(v: View) {
        startActivity(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        )
    }
}

/**
 * For each emission of setupNet, the function waits for the first setup result only. If none
 * arrives within timeout milliseconds (default 42000), a TimeoutException is emitted on the main
 * thread.
 */
@JvmOverloads
fun IPrinter.setupNetAndWaitResult(ssid: String, password: String, timeout: Long = 42000L): Observable<Process_A2_SETUP_NET_RESULT> {
    return setupNet(SetupNetBean(ssid, password)).flatMap {
        // 有timeout
        recvSetupNetResult().take(1).timeout(timeout, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
    }
}

/**
 * 连接WifiChannel, 验证wifi连接信息(是否为同一设备, 是否连接到同局域网)
 * @param isUseExistChannelIfPossible 如果有符合, 则不新建Channel实例
 */
@JvmOverloads
fun BleChannel.connectWifiChannel(isUseExistChannelIfPossible: Boolean = false, startDelay: Long=120L, endDelay: Long=240L): Observable<Pair<WifiChannel, ConnectionInfoBean>> {
    // The startDelay timer runs before the BLE connection-info query, and endDelay delays a
    // successful pair before it reaches the subscriber.
    return Observable.timer(startDelay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).flatMap {
        // 检查连接信息
        asyncPrinter.checkConnectionInfoRetryWhenIpInvalid()
    }.flatMap {
        // result is the info read over BLE; it supplies the address used below and the reference
        // for the same-device check.
        val result = it.result
        // 连接到wifi了
        if (result.isConnected() && result.getIp() != "0.0.0.0") {
            var wifiChannel = IPrinterHelper.getChannel()
            val channel: WifiChannel
            // The current channel is reused only when the flag is set, host and port match, and
            // its listener is a WifiStateConnectListener. Otherwise a new channel is built.
            if (isUseExistChannelIfPossible
                    && result.getIp() == wifiChannel.getHost()
                    && result.getPort() == wifiChannel.getPort()
                    && wifiChannel.connectionListener is WifiStateConnectListener) {
                channel = wifiChannel
                L.d { "复用现有的wifiChannel: $wifiChannel" }
            } else {
                channel = WifiChannel.Builder()
                        .setHost(result.getIp())
                        .setPort(result.getPort())
                        .setConnectionListener(WifiStateConnectListener())
                        .build()
            }
            // Queries connection info again, this time over the Wi-Fi channel, to prove the
            // printer is reachable on the phone's network.
            channel.asyncPrinter.checkConnectionInfo()
                    .retryWhen { errors ->
                        // 最多重试2次, 每次间隔递增1秒
                        errors.indexed().flatMap { (e, i) ->
                            val logger: Logger = L
                            val message = "i=$i, e=$e"
                            if (logger.isLoggable(Log.DEBUG, "BleChannel.connectWifiChannel")) {
                                logger.performLog(Log.DEBUG, "BleChannel.connectWifiChannel", null, message)
                            }
                            // For index i below 2 the retry waits i+1 seconds (1 s, then 2 s);
                            // from index 2 on, the error ends the stream.
                            if (i < 2) {
                                Observable.just(e).delay(i + 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            } else {
                                Observable.error<Throwable>(e)
                            }
                        }
                    }
                    .onErrorResumeNext { e: Throwable ->
                        val wifiManager = ContextCompat.getSystemService(App.appContext.applicationContext, WifiManager::class.java)!!
                        val connectionInfo = wifiManager.connectionInfo
                        Observable.error<Process_A0_CHECK_CONNECTION_INFO>(DiffLanErrorMessage(result.getName(), result.getWifiRssi(), connectionInfo.normalizedSsid, connectionInfo.rssi, e))
                    }
                    .map {
                        // A mismatch means the address from BLE answered with a different printer.
                        // This throw happens after onErrorResumeNext, so it reaches the subscriber
                        // as an ErrorMessage and is not turned into a DiffLanErrorMessage.
                        if (result.isSameDevice(it.result)) {
                            channel to result
                        } else {
                            throw ErrorMessage(R.string.setup_net_msg_connect_to_diff_device)
                        }
                    }
        } else {
            Observable.error<Pair<WifiChannel, ConnectionInfoBean>>(SetupNetResultBean.Exception(SetupNetResultBean.CODE_FAILED))
        }
    }.delay(endDelay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
}
