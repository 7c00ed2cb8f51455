/*
 * Takes the connection info the printer reports over BLE and decides whether to also query the
 * current Wi-Fi channel. It then passes the result to AutoSetupNetResolve.
 */
package com.valtetor.v3.data

import com.selmedex.wifilib.comm.Bean.ConnectionInfoBean
import com.selmedex.wifilib.comm.IPrinterHelper
import com.selmedex.wifilib.comm.WifiChannel
import com.selmedex.wifilib.comm.processer.Process_A0_CHECK_CONNECTION_INFO

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.Optional

internal class AutoSetupNetCheckInfo(val parent: AutoSetupNetStart) :
    Function<Process_A0_CHECK_CONNECTION_INFO, ObservableSource<out Pair<WifiChannel, ConnectionInfoBean>>> {
  override fun apply(info: Process_A0_CHECK_CONNECTION_INFO): ObservableSource<out Pair<WifiChannel, ConnectionInfoBean>> {
    val connectionInfoBean = info.result
    val channel = IPrinterHelper.getChannel()
    // Only query the wifi side when the BLE-reported address matches the current wifi channel
    val preCheckObservable =
        if (connectionInfoBean.isConnected &&
                connectionInfoBean.ip == channel.host &&
                connectionInfoBean.port == channel.port) {
          // Any error from the Wi-Fi query becomes an empty Optional, so a failed query goes on to
          // the resolve step the same way a skipped one does.
          channel.asyncPrinter
              .checkConnectionInfo()
              .map(CheckWifiInfoMapper)
              .onErrorReturnItem(Optional.empty())
        } else {
          // When the BLE info does not match the channel's host and port, Wi-Fi is not queried at
          // all.
          Observable.just(Optional.empty<ConnectionInfoBean>())
        }
    // The BLE info and the channel go along with the result, so the resolve step can compare the
    // devices and reuse this channel.
    return preCheckObservable.flatMap(
        AutoSetupNetResolve(this, connectionInfoBean, channel))
  }
}
