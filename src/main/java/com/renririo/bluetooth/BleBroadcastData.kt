/*
 * Decodes the manufacturer data that a BLE scan record carries under company ID 0x02e5 into a
 * device's mac address and its BLE, TCP and AP connection state. parse picks one of two byte
 * layouts by the advertised device name. parseV1 or parseV2 then reads the fields in order through
 * a FifoByteBuffer. The V2 layout also carries a phone name, which is mapped for display and
 * checked against this phone's model.
 */
package com.renririo.bluetooth

import android.bluetooth.le.ScanRecord
import android.os.Build
import com.valtetor.v2code.App
import com.valtetor.v3.data.pref.NetAddress
import com.selmedex.wifilib.comm.util.FifoByteBuffer

data class BleBroadcastData(
    val mac: String,
    val isBleConnected: Boolean,
    val isTcpConnected: Boolean,
    val isApConnected: Boolean,
    val connectedPhoneName: String? = null,
    val isBleConnectedBySelf: Boolean = false
) {
    companion object {
        private const val MANUFACTURER_ID = 0x02e5
        /**
         * Bit positions in the V2 status byte. For example, status 5 (binary 101) means BLE and AP
         * are connected and TCP is not.
         */
        private const val FLAG_INDEX_BLE_CONNECTED = 0
        private const val FLAG_INDEX_TCP_CONNECTED = 1
        private const val FLAG_INDEX_AP_CONNECTED = 2

        const val DEVICE_NAME_P1_FULL_NAME = "Renririo_P1"
        const val DEVICE_NAME_P1 = "P1"

        /**
         * Only the name "Renririo_P1" uses the older layout. Every other name, including null, is
         * parsed as layout V2. A null record yields null.
         */
        fun parse(record: ScanRecord?): BleBroadcastData? {
            return when (record?.deviceName) {
                DEVICE_NAME_P1_FULL_NAME -> parseV1(record)
                DEVICE_NAME_P1 -> parseV2(record)
                else -> parseV2(record)
            }
        }

        // Manufacturer data: 6-byte mac followed by one byte each for BLE, TCP and AP connection state
        private fun parseV1(record: ScanRecord?): BleBroadcastData? {
            if (record == null) return null
            val manufacturer = record.manufacturerSpecificData.get(MANUFACTURER_ID)
            // Six mac bytes and three state bytes are required, so a shorter payload yields null.
            if (manufacturer == null || manufacturer.size < 6 + 3) {
                return null
            }
            val buf = FifoByteBuffer(manufacturer)
            val mac = NetAddress.parseMac(buf.readByteArray(6))
            val bleConnected = buf.read() != 0.toByte()
            val tcpConnected = buf.read() != 0.toByte()
            val apConnected = buf.read() != 0.toByte()

            return BleBroadcastData(
                mac,
                bleConnected,
                tcpConnected,
                apConnected
            )
        }

        // Manufacturer data: 6-byte mac, a status flag byte, then the zero-padded phone name
        private fun parseV2(record: ScanRecord?): BleBroadcastData? {
            if (record == null) return null

            val manufacturer = record.manufacturerSpecificData.get(MANUFACTURER_ID)
            // Only the mac and the status byte are required, so the phone name field may be empty.
            if (manufacturer == null || manufacturer.size < 6 + 1) {
                return null
            }
            val buf = FifoByteBuffer(manufacturer)
            val mac = NetAddress.parseMac(buf.readByteArray(6))
            val status = buf.read1ByteUnsigned()
            val shortPhoneName: ByteArray = buf.readByteArray(buf.size)
            var rawPhoneName: String? = null
            var phoneName: String? = null
            // An empty or all-zero field leaves both names null.
            if (!shortPhoneName.all { it == 0.toByte() }) {
                val mPhoneName = String(shortPhoneName).run {
                    // The bytes are decoded as UTF-8 and trailing NUL chars are dropped. For
                    // example, "Pixel" followed by two NULs ends at index 4 and becomes "Pixel".
                    var end = length - 1
                    while (end >= 0) {
                        if (this[end] == 0.toChar()) {
                            end -= 1
                            continue
                        } else {
                            break
                        }
                    }
                    subSequence(0, end + 1).toString()
                }

                rawPhoneName = mPhoneName
                phoneName = App.printParamConfigManager.phoneNameMap.get(mPhoneName) ?: mPhoneName
            }

            // The raw name is compared, not the mapped one, so an entry in phoneNameMap does not
            // change this check.
            val isBleConnectedBySelf = rawPhoneName == Build.MODEL

            return BleBroadcastData(
                mac,
                (status and (1 shl FLAG_INDEX_BLE_CONNECTED)) != 0,
                (status and (1 shl FLAG_INDEX_TCP_CONNECTED)) != 0,
                (status and (1 shl FLAG_INDEX_AP_CONNECTED)) != 0,
                phoneName,
                isBleConnectedBySelf
            )
        }
    }

}
