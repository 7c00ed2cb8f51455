package com.valtetor.v3.data

import android.util.Log

import cn.selrora.log.Logger

import com.renririo.bluetooth.BleChannel
import com.selmedex.wifilib.comm.processer.Process_A5_SET_PHONE_NAME

internal class BleNameSetCallback(private val ble: BleChannel) :
    (Process_A5_SET_PHONE_NAME) -> Unit {
  /**
   * Logs once the phone name is set, including the channel's string form.
   */
  override fun invoke(it: Process_A5_SET_PHONE_NAME) {
    val logger: Logger = PrinterConnectionManager.logger
    if (logger.isLoggable(Log.DEBUG, null)) {
      logger.performLog(Log.DEBUG, null, null, "设置手机名成功: $ble")
    }
  }
}
