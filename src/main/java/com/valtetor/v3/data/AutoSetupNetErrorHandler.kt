/*
 * Handles errors from the auto network-setup chain as a side effect. It either ignores the error,
 * sends a failure event, or asks for a BLE rescan.
 */
package com.valtetor.v3.data

import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.ErrorMessage
import com.valtetor.v2code.utils.ktx.Text

import io.reactivex.functions.Consumer

internal class AutoSetupNetErrorHandler(private val parent: AutoSetupNetStart) : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    // An ErrorMessage with Text.success is how the chain ends early when the device is already set
    // up, so it is not treated as a failure.
    if ((e as? ErrorMessage)?.text == Text.success) return
    when (e) {
      is PrinterConnectionManager.NoSavedWifiPasswordException ->
          parent.manager.sendAutoSetupNetFailedEvent(e, "BLE连接后, 未保存密码")
      else -> {
        // If the device is ready despite the error, postScanAndConnectBleIfSaved is called and no
        // failure event is sent.
        if (App.wifiVm.isDevReady()) parent.manager.postScanAndConnectBleIfSaved()
        else parent.manager.sendAutoSetupNetFailedEvent(e, "BLE连接后, 自动配网失败")
      }
    }
  }
}
