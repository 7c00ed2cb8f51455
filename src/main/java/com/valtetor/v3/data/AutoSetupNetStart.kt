/*
 * Starts the auto network-setup chain after a BLE connection. It reads connection info over BLE,
 * resolves whether Wi-Fi setup is needed, applies the resulting config and emits device status.
 * Each step object keeps this instance as its parent to reach the manager, BLE printer and
 * channel.
 */
package com.valtetor.v3.data

import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.attachLoadingCount
import com.valtetor.v2code.utils.ktx.checkConnectionInfoRetryWhenIpInvalid
import com.renririo.bluetooth.BleChannel
import com.selmedex.wifilib.comm.Bean.DevStatusBean
import com.selmedex.wifilib.comm.IPrinter

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class AutoSetupNetStart(
    val manager: PrinterConnectionManager,
    val blePrinter: IPrinter,
    val bleChannel: BleChannel,
) : Function<Any, ObservableSource<out DevStatusBean>> {
  /**
   * The input value is ignored; it only triggers the chain.
   */
  override fun apply(it: Any): ObservableSource<out DevStatusBean> {
    return blePrinter
        .checkConnectionInfoRetryWhenIpInvalid()
        .flatMap(AutoSetupNetCheckInfo(this))
        .flatMap(AutoSetupNetApply(this))
        .doOnError(AutoSetupNetErrorHandler(this))
        .attachLoadingCount(App.wifiVm.state.initConnectDoing)
  }
}
