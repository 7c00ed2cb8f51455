/*
 * On a WiFi connection failure, asks App.wifiVm to recheck WiFi, but only when device info is
 * already present and no status check is running, so a check in progress is not started twice.
 */
package com.valtetor.v3.data

import android.util.Log

import com.valtetor.v2code.App
import com.renririo.wifi.WifiStateConnectListener

internal object WifiRetryOnFailure : Function1<WifiStateConnectListener.State, Unit> {

    override fun invoke(state: WifiStateConnectListener.State) {
        if (App.wifiVm.isDevReady() && !App.wifiVm.isCheckDevStatusLoading()) {
            // WiFi在有设备信息时连接失败, 尝试重新获取设备信息
            val logger = PrinterConnectionManager.logger
            if (logger.isLoggable(Log.INFO, null)) {
                logger.performLog(Log.INFO, null, null, "WiFi在有设备信息时连接失败, 尝试重新获取设备信息")
            }
            App.wifiVm.checkWifi(false, true)
        }
    }

}
