/*
 * Checks each Wi-Fi channel that is opened after network setup.
 */
package com.valtetor.v3.data

import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.ErrorMessage
import com.valtetor.v2code.utils.ktx.Text
import com.selmedex.wifilib.comm.Bean.ConnectionInfoBean
import com.selmedex.wifilib.comm.WifiChannel

import io.reactivex.functions.Consumer

internal class AutoSetupNetSuccessCheck(private val parent: AutoSetupNetResolve) :
    Consumer<Pair<WifiChannel, ConnectionInfoBean>> {
  override fun accept(pair: Pair<WifiChannel, ConnectionInfoBean>) {
    val (_, newConnectionInfo) = pair
    // If the new channel reaches the same device BLE reported and that device is ready, the chain
    // stops with the success marker that the error handler ignores. Otherwise the pair passes
    // through unchanged.
    if (
        parent.bleInfo.isSameDevice(newConnectionInfo) &&
            App.wifiVm.isDevReady())
        throw ErrorMessage(Text.success)
  }
}
