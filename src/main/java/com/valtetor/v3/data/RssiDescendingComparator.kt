/*
 * Sorts scan results strongest signal first by swapping the arguments, so -40 comes before -70.
 */
package com.valtetor.v3.data

import android.bluetooth.le.ScanResult

class RssiDescendingComparator : Comparator<ScanResult> {
    override fun compare(a: ScanResult, b: ScanResult): Int {
        return compareValues(b.rssi, a.rssi)
    }

}
