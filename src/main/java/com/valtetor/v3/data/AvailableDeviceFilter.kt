/*
 * Accepts a scan result list once it is usable, which ends the scan in ScanAndConnectStep through
 * its take(1).
 */
package com.valtetor.v3.data

import android.bluetooth.le.ScanResult

import com.valtetor.v2code.App

import io.reactivex.functions.Predicate

internal class AvailableDeviceFilter(
    private val manager: PrinterConnectionManager,
    private val preferAddress: String?
) : Predicate<List<ScanResult>> {

    override fun test(devices: List<ScanResult>): Boolean {
        // With the selection dialog on and the device not yet ready, any nonempty list passes so
        // the user can choose; otherwise findAvailableDevice must return a device.
        return if (manager.isSelectDeviceDialogEnabled && !App.wifiVm.isDevReady()) {
            // 开启选择设备对话框, 并且不是已配网模式
            devices.isNotEmpty()
        } else {
            // 否则需要找到可用的设备
            manager.findAvailableDevice(devices, preferAddress) != null
        }
    }

}
