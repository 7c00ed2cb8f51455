package com.valtetor.v3.data

import cn.selrora.log.Logger

import com.selmedex.wifilib.comm.Bean.DevStatusBean

internal object AutoSetupNetSuccessLogger : (DevStatusBean) -> Unit {
  override fun invoke(it: DevStatusBean) {
    val logger: Logger = PrinterConnectionManager.logger
    // The isLoggable check skips performLog when level 4 is disabled.
    if (logger.isLoggable(4, null)) {
      logger.performLog(4, null, null, "BLE连接后, 自动配网成功")
    }
  }
}
