/*
 * Runs after the printer reports its network-setup result over BLE. It opens a Wi-Fi channel
 * through the BLE channel and emits that channel with its connection info.
 */
package com.valtetor.v3.data

import com.selmedex.wifilib.comm.Bean.ConnectionInfoBean
import com.selmedex.wifilib.comm.WifiChannel
import com.selmedex.wifilib.comm.processer.Process_A2_SETUP_NET_RESULT

import com.valtetor.v3.ui.pairing.connectWifiChannel

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class AutoSetupNetConnectWifi(private val parent: AutoSetupNetResolve) :
    Function<Process_A2_SETUP_NET_RESULT, ObservableSource<out Pair<WifiChannel, ConnectionInfoBean>>> {
  override fun apply(it: Process_A2_SETUP_NET_RESULT): ObservableSource<out Pair<WifiChannel, ConnectionInfoBean>> {
    // The setup result itself is not read. The BLE channel is reached through the resolve,
    // check-info and start steps in turn.
    return parent.parent.parent.bleChannel.connectWifiChannel(true)
  }
}
