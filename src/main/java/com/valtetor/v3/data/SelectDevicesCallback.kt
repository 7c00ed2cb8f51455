/*
 * Shows a cancelable dialog that lists scanned devices so the user can pick one. Each ScanResult
 * becomes a ScanResultItem, and the same list backs both the labels and the click handler, so the
 * index which maps straight back to its item. Picking a free device builds and sets up a BLE
 * channel for its address. Picking a device already held by a phone, cancelling or choosing the
 * negative action falls back to scanAndConnectBleIfSaved. The positive action opens
 * SetupNetFragment instead.
 */
package com.valtetor.v3.data

import android.bluetooth.le.ScanResult
import android.content.DialogInterface
import com.valtetor.printer.R
import com.valtetor.v2code.utils.ktx.LiveDataFilterCondition
import com.valtetor.v2code.utils.ktx.Text
import com.valtetor.v2code.utils.ktx.valOrThrow
import com.valtetor.v2code.viewmodel.loggedActivity
import com.valtetor.v3.ui.pairing.ScanResultItem
import com.valtetor.v3.ui.pairing.SetupNetFragment
import com.fentevik.motorcycle.widget.dialog.AlertDialogFragment
import com.fentevik.motorcycle.widget.dialog.showOne

internal class SelectDevicesCallback(
    private val manager: PrinterConnectionManager,
    private val selectDevicesDialogTag: String
) : (List<ScanResult>) -> Unit {

    override fun invoke(resultList: List<ScanResult>) {
        val list = resultList.map { ScanResultItem.from(it) }
        val activity = LiveDataFilterCondition.loggedActivity.valOrThrow

        AlertDialogFragment.Params(
            title = Text(null, R.string.dialog_title_select_devices),
            positiveText = Text(null, R.string.action_manual_setup_net),
            negativeText = Text(null, R.string.action_not_now_remind),
            items = list.map { item ->
                if (item.isConnectedByPhone) {
                    // A device held by a phone gets a suffix that names the phone when its name is
                    // known and a generic note otherwise, giving the form address(phoneInfo).
                    val phoneInfo = manager.appContext.run {
                        if (item.connectedPhoneName == null)
                            getString(R.string.setup_net_device_be_connected_by_other)
                        else
                            getString(
                                R.string.setup_net_device_be_connected_by_name,
                                item.connectedPhoneName
                            )
                    }

                    "${item.address}($phoneInfo)"
                } else item.address
            }.toTypedArray<CharSequence>(),
            cancelable = true
        ).create().apply {
            onItemClickListener = DialogInterface.OnClickListener { _, which ->
                val item = list[which]
                if (item.isConnectedByPhone) {
                    // No channel is created for a device a phone already holds; the manager falls
                    // back to its saved-device scan instead.
                    manager.scanAndConnectBleIfSaved()
                } else {
                    manager.setupBle(manager.createBleChannel(item.address))
                }
            }
            onPositiveClickListener = DialogInterface.OnClickListener { _, _ ->
                SetupNetFragment.start(activity)
            }
            onNegativeClickListener = DialogInterface.OnClickListener { _, _ ->
                manager.isSelectDeviceDialogEnabled = false
                manager.scanAndConnectBleIfSaved()
            }
            onCancelListener = DialogInterface.OnCancelListener {
                manager.scanAndConnectBleIfSaved()
            }
        }.showOne(activity.supportFragmentManager, selectDevicesDialogTag)
    }
}
