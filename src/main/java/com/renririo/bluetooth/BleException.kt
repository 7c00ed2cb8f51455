/*
 * An exception that carries a numeric code for each kind of Bluetooth failure. The codes cover the
 * adapter state, scan permission, location, scan frequency, sending, connecting, service discovery
 * and enabling notifications. Callers can branch on the code, and toString shows it.
 */
package com.renririo.bluetooth

/**
 * toString appends the code, e.g. "com.renririo.bluetooth.BleException: msg(-7)". All the codes
 * defined here are negative.
 */
class BleException(val code: Int, message: String? = null, cause: Throwable? = null) : Exception(message, cause) {

    override fun toString(): String {
        return super.toString() + "($code)"
    }

    companion object {

        const val CODE_CONN_SERVICE_DISCOVER_FAILED = -10

        const val CODE_CONN_ENABLE_NOTIFY_FAILED = -9

        const val CODE_BT_DISABLED = -1

        const val CODE_BT_UNSUPPORTED = -2

        const val CODE_SCAN_NO_PERMISSION = -3

        const val CODE_SCAN_LOCATION_DISABLED = -4

        const val CODE_SEND_FAILED = -5

        const val CODE_SEND_NO_CONNECT = -6

        const val CODE_CONN_FAILED = -7

        /** 自定义错误码，BLE设备不支持 */
        const val CODE_CONN_DEVICE_UNSUPPORTED = -8

        /** 扫描太频繁 */
        const val CODE_SCAN_TOO_FREQUENTLY = -11
    }
}
