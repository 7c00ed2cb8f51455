/*
 * Expands 16-bit Bluetooth short UUIDs onto the Base UUID. For example, 0x2902 becomes
 * 00002902-0000-1000-8000-00805F9B34FB, the Client Characteristic Configuration descriptor.
 */
package com.renririo.bluetooth

import java.util.UUID

object BluetoothUuid {
    // Bluetooth Base UUID
    private val BASE = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB")
    val CLIENT_CHARACTERISTIC_CONFIG = fromShort(0x2902)

    fun fromShort(shortUuid: Long): UUID {
        return UUID(BASE.mostSignificantBits + (shortUuid shl 32), BASE.leastSignificantBits)
    }
}
