package com.valtetor.v3.ui.pairing

import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import cn.selrora.log.L
import cn.selrora.log.Logger
import com.valtetor.printer.R
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.ErrorMessage
import com.valtetor.v2code.utils.ktx.checkConnectionInfoRetryWhenIpInvalid
import com.valtetor.v2code.utils.ktx.getNormalizedSsid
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

@JvmOverloads
fun IPrinter.setupNetAndWaitResult(ssid: String, password: String, timeout: Long = 42000L): Observable<Process_A2_SETUP_NET_RESULT> {
    // take(1) ends the stream on the first result; with no result within timeout (42000 ms by
    // default) it errors.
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
    // startDelay runs before the BLE check; endDelay later delays only the emitted pair, not
    // errors.
    return Observable.timer(startDelay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).flatMap {
        // 检查连接信息
        asyncPrinter.checkConnectionInfoRetryWhenIpInvalid()
    }.flatMap {
        val result = it.result as ConnectionInfoBean
        // 连接到wifi了
        if (result.isConnected() && result.getIp() != "0.0.0.0") {
            var wifiChannel = IPrinterHelper.getChannel()
            val channel: WifiChannel
            // Reuse needs the same host and port and a WifiStateConnectListener; otherwise a new
            // channel is built.
            if (isUseExistChannelIfPossible
                    && result.getIp() == wifiChannel.getHost()
                    && result.getPort() == wifiChannel.getPort()
                    && wifiChannel.connectionListener is WifiStateConnectListener) {
                channel = wifiChannel
                L.d("复用现有的wifiChannel: $wifiChannel")
            } else {
                channel = WifiChannel.Builder()
                        .setHost(result.getIp())
                        .setPort(result.getPort())
                        .setConnectionListener(WifiStateConnectListener())
                        .build()
            }
            // The Wi-Fi channel runs its own check so the phone is shown to reach the printer over
            // the LAN, not only over BLE.
            channel.asyncPrinter.checkConnectionInfo()
                    .retryWhen { errors ->
                        // 最多重试2次, 每次间隔递增1秒
                        errors.indexed().flatMap { (e, i) ->
                            val logger: Logger = L
                            val message = "i=$i, e=$e"
                            if (logger.isLoggable(3, "BleChannel.connectWifiChannel")) {
                                logger.performLog(3, "BleChannel.connectWifiChannel", null, message)
                            }
                            // i counts failures from 0: the first waits 1 s, the second 2 s, and
                            // the third is rethrown, so at most three attempts are made.
                            if (i < 2) {
                                Observable.just(e).delay(i + 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            } else {
                                Observable.error<Throwable>(e)
                            }
                        }
                    }
                    .onErrorResumeNext { e: Throwable ->
                        val wifiManager = ContextCompat.getSystemService(App.appContext.applicationContext, WifiManager::class.java)!!
                        // Any failure after the retries becomes DiffLanErrorMessage, pairing the
                        // printer's network name and RSSI with the phone's current SSID and RSSI.
                        val connectionInfo = wifiManager.connectionInfo
                        Observable.error<Process_A0_CHECK_CONNECTION_INFO>(DiffLanErrorMessage(result.getName(), result.getWifiRssi(), connectionInfo.getNormalizedSsid(), connectionInfo.rssi, e))
                    }
                    .map {
                        // The device answering over Wi-Fi must match the one reported over BLE; a
                        // different device at that address is rejected.
                        if (result.isSameDevice(it.result)) {
                            channel to result
                        } else {
                            throw ErrorMessage(R.string.setup_net_msg_connect_to_diff_device)
                        }
                    }
        } else {
            Observable.error<Pair<WifiChannel, ConnectionInfoBean>>(SetupNetResultBean.Exception(4))
        }
    }.delay(endDelay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
}
