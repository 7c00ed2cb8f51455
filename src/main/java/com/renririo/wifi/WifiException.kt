/*
 * An exception carrying one of the negative Wi-Fi failure codes in its companion; toString appends
 * that code in parentheses after the standard exception text.
 */
package com.renririo.wifi

class WifiException @JvmOverloads constructor(val code: Int, cause: Throwable? = null) : Exception(cause) {

    companion object {
        const val CODE_WIFI_NO_ENABLED    = -1
        const val CODE_WIFI_NO_CONNECTED  = -2
        const val CODE_WIFI_AP_NO_ENABLED = -3
        const val CODE_WIFI_UNAVAILABLE   = -4
        const val CODE_CONN_FAILED        = -5
    }

    override fun toString(): String {
        return super.toString() + '(' + code + ')'
    }
}
