/*
 * Collects scan results into a shared list that holds one entry per device address, always the
 * latest reading, ordered strongest signal first.
 */
package com.valtetor.v3.data

import android.bluetooth.le.ScanResult
import android.util.Log

import com.valtetor.v2code.utils.ktx.removeIfOrNull

import io.reactivex.functions.Function

internal class ScanResultCollector(
    private val results: MutableList<ScanResult>
) : Function<ScanResult, List<ScanResult>> {

    override fun apply(result: ScanResult): List<ScanResult> {
        val logger = PrinterConnectionManager.logger
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.performLog(Log.DEBUG, null, null, "scan: $result")
        }

        // 删除重复的扫描结果
        results.removeIfOrNull(ScanResultAddressMatcher(result))
        // For example, with A at -70 listed and A arriving again at -60, the old entry is removed
        // and the new one is added.
        results.add(result)

        if (results.size > 1) {
            // 按信号强度倒序排序
            results.sortWith(compareByDescending { it.rssi })
        }

        // Every call returns the same mutable list, so downstream stages see it change as later
        // results arrive.
        return results
    }

}
