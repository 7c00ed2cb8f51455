/*
 * Starts a new BLE scan each time it is triggered and emits the first collected, signal-sorted
 * result list that AvailableDeviceFilter accepts. Each apply call makes its own results list, so
 * separate triggers share no scan history.
 */
package com.valtetor.v3.data

import android.bluetooth.le.ScanResult

import com.valtetor.v2code.utils.ktx.delayFirst
import com.renririo.bluetooth.BleConnectHelper

import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

internal class ScanAndConnectStep(
    private val manager: PrinterConnectionManager,
    private val preferAddress: String?
) : Function<Any, ObservableSource<out List<ScanResult>>> {

    override fun apply(trigger: Any): ObservableSource<out List<ScanResult>> {
        val results = mutableListOf<ScanResult>()

        // The first timeout fails the scan if 10 seconds pass without a new result; the second
        // limits the whole wait for an accepted list to 30 seconds.
        return BleConnectHelper.scan(manager.appContext)
            .map(ScanResultCollector(results))
            .delayFirst(1000L, AndroidSchedulers.mainThread())
            .timeout(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .filter(AvailableDeviceFilter(manager, preferAddress))
            .take(1)
            .timeout(30, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
    }

}
