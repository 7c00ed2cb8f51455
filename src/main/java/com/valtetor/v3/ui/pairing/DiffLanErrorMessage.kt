/*
 * Error for a failed device connection that carries the device and phone Wi-Fi names and signal
 * strengths, where an empty phone Wi-Fi name counts as invalid.
 */
package com.valtetor.v3.ui.pairing

import com.valtetor.printer.R
import com.valtetor.v2code.utils.ktx.ErrorMessage

internal class DiffLanErrorMessage constructor(
    val deviceWifiName: String,
    val deviceWifiRssi: Int,
    val phoneWifiName: String,
    val phoneWifiRssi: Int,
    cause: Throwable
) : ErrorMessage(
    R.string.setup_net_msg_connect_to_device_failed,
    cause
) {
    val isWifiNameValid: Boolean get() = phoneWifiName.isNotEmpty()
}
