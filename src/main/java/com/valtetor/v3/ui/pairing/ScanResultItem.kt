/*
 * Models one BLE scan result in the pairing list. from builds an item from a ScanResult by parsing
 * its broadcast data; if parsing returns null, both connection flags are false and the phone name
 * is null. The binding adapters show the name with any connected phone and turn the RSSI into an
 * image level. onClick wraps the optional listener so the layout can bind it directly.
 */
package com.valtetor.v3.ui.pairing

import android.net.wifi.WifiManager
import android.bluetooth.le.ScanResult
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.valtetor.printer.R
import com.valtetor.v3.ui.base.OnItemClickListener
import com.renririo.bluetooth.BleBroadcastData

class ScanResultItem(
    val name: String?,
    val address: String, // the mac address
    val rssi: Int,
    val isConnectedByPhone: Boolean,
    val connectedPhoneName: String? = null,
    val isMaybeConnectedBySelf: Boolean = false,
    onItemClickListener: OnItemClickListener<ScanResultItem>? = null
) {
    companion object {
        @JvmStatic
        @BindingAdapter("sri_device_name")
        fun setDeviceName(tv: TextView, item: ScanResultItem?) {
            // A null item leaves the text unchanged.
            if (item == null) return
            tv.apply {
                // A name of "P1" is shown as "Renririo_P1", and a null name falls back to the
                // unknown-device text.
                val name = item.displayName ?: context.getString(R.string.device_name_unknown)
                // A device connected to a phone shows that phone in brackets, e.g.
                // "Renririo_P1(<phone>)", with a generic text if no phone name was broadcast.
                text = if (!item.isConnectedByPhone) name else {
                    val phoneName = if (item.connectedPhoneName == null) {
                        context.getString(R.string.setup_net_device_be_connected_by_other)
                    } else {
                        context.getString(R.string.setup_net_device_be_connected_by_name, item.connectedPhoneName)
                    }
                    "$name($phoneName)"
                }
            }
        }

        @JvmStatic
        @BindingAdapter("rssi", "numLevels")
        fun setRssiLevel(iv: ImageView, rssi: Int, numLevels: Int) {
            // calculateSignalLevel maps the RSSI into 0 to numLevels-1; for example, -50 with 4
            // levels gives 3, the strongest level.
            val level = WifiManager.calculateSignalLevel(rssi, numLevels)
            iv.setImageLevel(level)
        }

        fun from(
            result: ScanResult,
            onItemClickListener: OnItemClickListener<ScanResultItem>? = null
        ): ScanResultItem {
            // The broadcast data decides whether the device is connected to a phone and which
            // phone it is.
            val data = BleBroadcastData.parse(result.scanRecord)
            return ScanResultItem(
                result.device.name, result.device.address, result.rssi,
                data != null && data.isBleConnected,
                data?.connectedPhoneName,
                data != null && data.isBleConnectedBySelf,
                onItemClickListener
            )
        }
    }

    /**
     * Null when no listener was given; otherwise a click passes this item to the listener.
     */
    val onClick = onItemClickListener?.let { listener -> View.OnClickListener { listener.onItemClick(this) } }

    val displayName get() = if (name == "P1") "Renririo_P1" else name

    override fun toString(): String {
        return "ScanResultItem(name=$name, address='$address', rssi=$rssi, isConnectedByPhone=$isConnectedByPhone, connectedPhoneName=$connectedPhoneName, isMaybeConnectedBySelf=$isMaybeConnectedBySelf)"
    }
}
