package com.valtetor.v3.data

import android.util.Log

import cn.selrora.log.Logger

import com.selmedex.wifilib.comm.Bean.DevStatusBean

internal object AutoSetupNetSuccessLogger : (DevStatusBean) -> Unit {
  override fun invoke(it: DevStatusBean) {
    val logger: Logger = PrinterConnectionManager.logger
    // The isLoggable check skips performLog when the level is disabled.
    if (logger.isLoggable(Log.INFO, null)) {
      logger.performLog(Log.INFO, null, null, "BLE连接后, 自动配网成功")
    }
  }
}
