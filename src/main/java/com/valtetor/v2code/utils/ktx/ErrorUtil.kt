/*
 * Turns throwables into user-facing text and logs them. getMessage picks a string by exception
 * type and, for several types, by numeric code; toast shows that text, substituting a generic
 * unknown-error string for null and showing nothing for an empty string, and logs the throwable
 * either way. The other functions only log at warning level.
 */
package com.valtetor.v2code.utils.ktx

import android.content.Context
import android.widget.Toast
import cn.selrora.log.L
import com.valtetor.printer.R
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.NoPermissionException
import com.valtetor.v3.data.api.ApiException
import com.valtetor.v3.data.ota.DevOta
import com.renririo.bluetooth.BleException
import com.renririo.wifi.WifiException
import com.selmedex.wifilib.comm.Bean.ResultCodeBean
import com.selmedex.wifilib.comm.Bean.SetupNetResultBean
import com.selmedex.wifilib.comm.myException.PException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ErrorUtil {
    /**
     * Branches are tested top to bottom and the first type match wins. An empty result means stay
     * silent (OTA code 1, NoPermissionException); null comes from a missing e.message. For
     * BleException any positive code gives the generic scan-failure text, so code 3 gives
     * code_ble_scan_failed, code -8 gives code_ble_conn_failed, and code 0 falls through to
     * e.message.
     */
    fun getMessage(context: Context, e: Throwable) = when (e) {
        is ConnectException -> context.getString(R.string.error_net)
        is SocketTimeoutException -> context.getString(R.string.error_net_timeout)
        is UnknownHostException -> context.getString(R.string.error_net)
        is PException -> when (e.code) {
            // Only code 21 gets the receive-failure text; every other code, including unknown
            // ones, reports a send failure.
            21 -> context.getString(R.string.error_datareceivefail)
            else -> context.getString(R.string.error_datasendfail)
        }
        is DevOta.OtaException -> when (e.code) {
            1 -> ""
            2 -> context.getString(R.string.ota_low_power)
            else -> e.message
        }
        is BleException -> if (e.code > 0) context.getString(R.string.code_ble_scan_failed) else when (e.code) {
            -1 -> context.getString(R.string.code_bt_disabled)
            -2 -> context.getString(R.string.code_bt_unsupported)
            -3 -> context.getString(R.string.code_ble_scan_no_permission)
            -4 -> context.getString(R.string.code_ble_scan_location_disabled)
            -5 -> context.getString(R.string.code_ble_send_failed)
            -6 -> context.getString(R.string.code_ble_send_no_connect)
            -7,
            -8,
            -9,
            -10 -> context.getString(R.string.code_ble_conn_failed)
            -11 -> context.getString(R.string.code_ble_scan_too_frequently)

            else -> e.message
        }
        is SetupNetResultBean.Exception -> when (e.code.toInt()) {
            // The code is converted with toInt() before matching; anything other than 1 to 3 gets
            // the generic setup-failure text.
            1 -> context.getString(R.string.code_setup_net_timeout)
            2 -> context.getString(R.string.code_setup_net_password_error)
            3 -> context.getString(R.string.code_setup_net_no_found)
            else -> context.getString(R.string.code_setup_net_failed)
        }
        is WifiException -> when(e.code) {
            -5 -> context.getString(R.string.wifi_connect_failed)
            -4 -> context.getString(R.string.code_wifi_unavailable)
            -3 -> context.getString(R.string.code_wifi_ap_no_enabled)
            -2 -> context.getString(R.string.code_wifi_no_connected)
            -1 -> context.getString(R.string.code_wifi_no_enabled)

            else -> e.message
        }
        is ResultCodeBean.Exception -> when(e.code.toInt()) {
            -31 -> context.getString(R.string.dev_busy)
            -32 -> context.getString(R.string.code_printer_board_no_ready)
            else -> e.message
        }
        is NoPermissionException -> ""
        is ErrorMessage -> e.text.get(context).toString()
        is ApiException -> e.message
        else -> e.message
    }

    @JvmStatic
    fun toast(e: Throwable) = toast(App.appContext, e)

    fun toast(context: Context, e: Throwable) {
        // Null falls back to the generic text, but an empty string does not, so the toast below is
        // skipped.
        val text = getMessage(context, e) ?: context.getString(R.string.error_unknown)
        if (text.isNotEmpty())
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        // Logged even when no toast was shown.
        L.w(e, "ErrorUtil.toast")
    }

    @JvmStatic
    fun log(e: Throwable) {
        L.w(e, "ErrorUtil.log")
    }

    @JvmStatic
    @JvmOverloads
    fun logOneLine(e: Throwable, msg: String = "") {
        // Only the throwable's toString() and msg are logged, with no stack trace, unlike log().
        L.w { "ErrorUtil.logOneLine[$msg]: $e" }
    }

    fun remind4Developer(msg: String) {
        L.w { msg }
    }
}

fun Throwable.logOneLine(msg: String = "") = ErrorUtil.logOneLine(this, msg)
