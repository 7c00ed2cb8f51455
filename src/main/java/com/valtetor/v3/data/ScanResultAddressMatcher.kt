/*
 * True when a scan result has the same device address as the captured one.
 */
package com.valtetor.v3.data

import android.bluetooth.le.ScanResult

internal class ScanResultAddressMatcher(
    private val result: ScanResult
) : Function1<ScanResult, Boolean> {

    override fun invoke(it: ScanResult): Boolean {
        return it.device.address == result.device.address
    }

}
