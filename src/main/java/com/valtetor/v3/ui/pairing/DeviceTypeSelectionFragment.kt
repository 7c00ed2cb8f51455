/*
 * Presents the device type choice for pairing as a fragment inside a ToolbarContainerActivity
 * titled with title_device_type_selection. Both start and start4Result build their intent through
 * newIntent, which stores the hide-back-button flag in the fragment arguments for
 * onActivityCreated to read. After start4Result, choosing S1 resets the printer connection manager
 * to S1 mode and returns RESULT_OK with EXTRA_SHOW_CONNECT_PAGE set to true. Otherwise the S1 and
 * P1 handlers open the guide or network setup screens.
 */
package com.valtetor.v3.ui.pairing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.ActionBar

import cn.selrora.bus.ui.base.DataBindingFragment

import com.valtetor.printer.R
import com.valtetor.printer.databinding.UiDeviceTypeSelectionBinding
import com.valtetor.v2code.App
import com.valtetor.v3.ui.base.BaseActivity
import com.valtetor.v3.ui.base.ToolbarContainerActivity
import com.valtetor.v3.ui.base.setActionBarDisplayOptions
import com.valtetor.v3.ui.base.startActivity4Result
import com.valtetor.v3.ui.setting.GuideFragment

class DeviceTypeSelectionFragment :
    DataBindingFragment<UiDeviceTypeSelectionBinding>(R.layout.ui_device_type_selection) {

    companion object {
        /**
         * Result extra that the onResult callback of start4Result reads to decide whether to show
         * the connect page.
         */
        const val EXTRA_SHOW_CONNECT_PAGE = "showConnectPage"
        private const val ARG_HIDE_BACK_BUTTON = "HIDE_BACK_BUTTON"

        fun start(context: Context, isHideBackButton: Boolean = false) {
            context.startActivity(
                newIntent(context, isHideBackButton)
            )
        }

        fun start4Result(
            baseActivity: BaseActivity,
            onResult: (resultCode: Int, intent: Intent?) -> Unit
        ) {
            // The back button always stays visible here, so the user can leave without picking a
            // type.
            baseActivity.startActivity4Result(
                newIntent(baseActivity, isHideBackButton = false),
                onResult = onResult
            )
        }

        private fun newIntent(context: Context, isHideBackButton: Boolean = false): Intent {
            return ToolbarContainerActivity.newIntent(
                context,
                DeviceTypeSelectionFragment::class.java,
                Bundle().also {
                    it.putBoolean(ARG_HIDE_BACK_BUTTON, isHideBackButton)
                },
                R.string.title_device_type_selection
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments or a missing key both give false, so the back button stays unless the
        // flag was explicitly true.
        if (arguments?.getBoolean(ARG_HIDE_BACK_BUTTON) == true) {
            // Keep only the title, clearing every other display option (including the back button)
            setActionBarDisplayOptions(
                ActionBar.DISPLAY_SHOW_TITLE,
                -1
            )
        }
    }

    fun onS1Click(v: View) {
        GuideFragment.start(v.context)
    }

    fun onS1Click4Result(v: View) {
        requireActivity().apply {
            // The mode is reset before the activity finishes, so the caller sees S1 mode once it
            // gets the result.
            App.printerConnectionManager.resetToS1Mode()
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SHOW_CONNECT_PAGE, true))
            finish()
        }
    }

    fun onP1Click(v: View) {
        SetupNetFragment.start(v.context)
    }
}
