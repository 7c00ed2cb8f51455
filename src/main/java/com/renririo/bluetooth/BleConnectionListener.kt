/*
 * Callbacks for a Ble link: when it connects, when a packet arrives, and when it closes.
 */
package com.renririo.bluetooth

import com.selmedex.wifilib.comm.V2Packet

interface BleConnectionListener {
    fun onConnected(ble: Ble)
    fun onReceivePacket(ble: Ble, packet: V2Packet)
    fun onClose(ble: Ble, cause: Throwable?)
}
