/*
 * Shows a dialog after a failed automatic network setup, but only when the manager reports auto
 * setup as enabled. The message depends on whether the failure is a NoSavedWifiPasswordException.
 * The positive button opens SetupNetFragment on the logged activity, and the negative button
 * retries through scanAndConnectBleIfSaved. The dialog cannot be cancelled and is shown under the
 * tag passed in.
 */
package com.valtetor.v3.data

import android.content.DialogInterface
import com.valtetor.printer.R
import com.valtetor.v2code.utils.ktx.LiveDataFilterCondition
import com.valtetor.v2code.utils.ktx.Text
import com.valtetor.v2code.utils.ktx.valOrThrow
import com.valtetor.v2code.viewmodel.loggedActivity
import com.valtetor.v3.ui.pairing.SetupNetFragment
import com.fentevik.motorcycle.widget.dialog.AlertDialogFragment
import com.fentevik.motorcycle.widget.dialog.showOne

internal class AutoSetupNetFailureCallback(
    private val manager: PrinterConnectionManager,
    private val autoSetupNetFailedDialogTag: String
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        val enabled = manager.run {
            isAutoSetupNetEnabled
        }

        // Returning here means valOrThrow is never reached and no dialog is built while the flag
        // is off.
        if (!enabled) return

        // The activity is read once, and both click listeners below capture this same instance.
        val activity = LiveDataFilterCondition.loggedActivity.valOrThrow

        AlertDialogFragment.Params(
            title = Text.remind,
            message = Text(
                null,
                if (it is PrinterConnectionManager.NoSavedWifiPasswordException)
                    R.string
                        .dialog_message_need_manual_setup_net_since_not_saved_password
                else
                    R.string.dialog_message_need_manual_setup_net
            ),
            positiveText = Text(null, R.string.action_manual_setup_net),
            negativeText = Text(null, R.string.action_retry),
            cancelable = false
        ).create().apply {
            onPositiveClickListener = DialogInterface.OnClickListener { _, _ ->
                SetupNetFragment.start(activity)
            }
            onNegativeClickListener = DialogInterface.OnClickListener { _, _ ->
                manager.scanAndConnectBleIfSaved()
            }
        }.showOne(activity.supportFragmentManager, autoSetupNetFailedDialogTag)
    }
}
