/*
 * A host and port pair, with helpers that format raw bytes as a dotted IPv4 string or a
 * colon-separated MAC.
 */
package com.valtetor.v3.data.pref

import com.selmedex.wifilib.comm.util.ByteUtil

data class NetAddress(
    val host: String,
    val port: Int
) {
    companion object {
        /**
         * Masking with 0xff reads each byte as unsigned, so -64 prints as 192.
         */
        fun parseIpv4(b: ByteArray) =
            b.joinToString(".") { "${it.toInt() and 0xff}" }

        fun parseMac(b: ByteArray) =
            b.joinToString(":") { ByteUtil.toHexString(it) }
    }
}
