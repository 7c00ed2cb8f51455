/*
 * Printer host, port and Bluetooth MAC. Any MAC other than the all-zero one counts as P1 mode.
 */
package com.valtetor.v3.data.pref

import com.valtetor.v2code.utils.ktx.toConnectionConfig
import com.selmedex.wifilib.comm.Bean.ConnectionInfoBean

/**
 * P1, S1 打印机 Host
 */
data class ConnectionConfig(
    val host: String,
    val port: Int,
    val btMac: String
) {
    fun isP1Mode() = btMac != "00:00:00:00:00:00"

    companion object {
        val S1 = ConnectionInfoBean.DEFAULT.toConnectionConfig()

        /**
         * Default host and port with a non-zero MAC, so isP1Mode() returns true.
         */
        val P1_PLACEHOLDER = ConnectionConfig(
            ConnectionInfoBean.DEFAULT.ip,
            ConnectionInfoBean.DEFAULT.port,
            "20:00:00:00:00:00"
        )
    }
}
