/*
 * A status listener that ignores every device status and connection info update, including nulls.
 */
package com.valtetor.v3.data

import com.selmedex.wifilib.comm.Bean.ConnectionInfoBean
import com.selmedex.wifilib.comm.Bean.DevStatusBean

internal object NoOpStatusListener : (DevStatusBean?, ConnectionInfoBean?) -> Unit {
    override fun invoke(status: DevStatusBean?, info: ConnectionInfoBean?) {
    }
}
