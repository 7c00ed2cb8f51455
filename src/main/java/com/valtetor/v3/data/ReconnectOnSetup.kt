/*
 * On a BLE channel state, closes that channel and then, unless BLE is temporarily closed, scans
 * for and connects to the same address.
 */
package com.valtetor.v3.data

import com.valtetor.v2code.utils.ktx.closeSafely
import com.renririo.bluetooth.BleChannel

internal class ReconnectOnSetup(
    private val parent: InnerBleReconnectStrategy,
    private val channel: BleChannel,
) : (BleChannel.State) -> Unit {
  override fun invoke(it: BleChannel.State) {
    channel.closeSafely()
    if (!parent.manager.isTempCloseBle()) {
      parent.manager.scanAndConnectBle(channel.address)
    }
  }
}
