/*
 * Returns the system's default Bluetooth adapter, or null when the device has none.
 */
package com.renririo.bluetooth

import android.bluetooth.BluetoothAdapter
import kotlin.jvm.JvmStatic

object Bluetooth {
    @JvmStatic
    fun getAdapter(): BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
}
