/*
 * Wraps the connection info from a Wi-Fi check in an Optional, so it shares a stream with the
 * empty value used when the check is skipped or fails.
 */
package com.valtetor.v3.data

import com.selmedex.wifilib.comm.Bean.ConnectionInfoBean
import com.selmedex.wifilib.comm.processer.Process_A0_CHECK_CONNECTION_INFO

import io.reactivex.functions.Function

import java.util.Optional

internal object CheckWifiInfoMapper :
    Function<Process_A0_CHECK_CONNECTION_INFO, Optional<ConnectionInfoBean>> {
  override fun apply(it: Process_A0_CHECK_CONNECTION_INFO): Optional<ConnectionInfoBean> {
    return Optional.of(it.result)
  }
}
