/*
 * Sends the phone's model name to the printer over a BLE channel, and BleNameSetCallback logs once
 * the name is set.
 */
package com.valtetor.v3.data

import android.os.Build

import com.valtetor.v2code.utils.ktx.PhoneNameBean
import com.valtetor.v2code.utils.ktx.subscribeOrLog
import com.renririo.bluetooth.BleChannel

internal object BleChannelSetup : (BleChannel) -> Unit {
  override fun invoke(ble: BleChannel) {
    ble.asyncPrinter
        .setPhoneName(PhoneNameBean(Build.MODEL))
        .subscribeOrLog(BleNameSetCallback(ble))
  }
}
