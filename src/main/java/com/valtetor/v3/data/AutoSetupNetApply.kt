/*
 * Last step of the auto network-setup chain. It takes the Wi-Fi channel and connection info chosen
 * earlier, stores that info as the manager's connection config, and then starts Wi-Fi setup, which
 * emits device status.
 */
package com.valtetor.v3.data

import com.valtetor.v2code.utils.ktx.toConnectionConfig
import com.selmedex.wifilib.comm.Bean.ConnectionInfoBean
import com.selmedex.wifilib.comm.Bean.DevStatusBean
import com.selmedex.wifilib.comm.WifiChannel

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class AutoSetupNetApply(private val parent: AutoSetupNetStart) : Function<Pair<WifiChannel, ConnectionInfoBean>, ObservableSource<out DevStatusBean>> {
  override fun apply(pair: Pair<WifiChannel, ConnectionInfoBean>): ObservableSource<out DevStatusBean> {
    val (newChannel, newConnectionInfo) = pair
    with(parent.manager) {
      // This is set before setupWifiAndInitRx runs, so the new config is in place when setup
      // starts on the same manager.
      connectionConfig = newConnectionInfo.toConnectionConfig()
      return setupWifiAndInitRx(newChannel, true)
    }
  }
}
