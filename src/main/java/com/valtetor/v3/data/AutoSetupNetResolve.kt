/*
 * Decides whether the printer must be put on Wi-Fi. If the Wi-Fi side reports the same device as
 * BLE, the current channel is reused, or the chain stops when the device is already ready.
 * Otherwise the saved Wi-Fi credentials are sent over BLE, and the chain waits for the result,
 * opens a new Wi-Fi channel and checks it.
 */
package com.valtetor.v3.data

import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.ErrorMessage
import com.valtetor.v2code.utils.ktx.Text
import com.valtetor.v2code.utils.ktx.component1
import com.valtetor.v3.ui.pairing.setupNetAndWaitResult
import com.selmedex.wifilib.comm.Bean.ConnectionInfoBean
import com.selmedex.wifilib.comm.WifiChannel

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.Optional

internal class AutoSetupNetResolve(
    val parent: AutoSetupNetCheckInfo,
    val bleInfo: ConnectionInfoBean,
    private  val wifiChannel: WifiChannel,
) : Function<Optional<ConnectionInfoBean>, ObservableSource<out Pair<WifiChannel, ConnectionInfoBean>>> {
    override fun apply(optional: Optional<ConnectionInfoBean>): ObservableSource<out Pair<WifiChannel, ConnectionInfoBean>> {
        val wifiInfo = optional.component1()
        if (wifiInfo !== null && bleInfo.isSameDevice(wifiInfo)) {
            // This throw ends the chain as a success, and AutoSetupNetErrorHandler ignores it.
            if (App.wifiVm.isDevReady()) throw ErrorMessage(Text.success)
            return Observable.just(wifiChannel to bleInfo)
        }
        // With no saved Wi-Fi config the chain fails with NoSavedWifiPasswordException. The error
        // handler turns this into a failure event.
        val wifiConfig =
            parent.parent.manager.findConnectedWifiConfig()
                ?: throw PrinterConnectionManager.NoSavedWifiPasswordException()
        // The steps run in this order: send the credentials, open Wi-Fi once the result arrives,
        // then check whether the new channel already reaches a ready device.
        return parent.parent.blePrinter
            .setupNetAndWaitResult(wifiConfig.ssid, wifiConfig.password)
            .flatMap(AutoSetupNetConnectWifi(this))
            .doOnNext(AutoSetupNetSuccessCheck(this))
    }
}
