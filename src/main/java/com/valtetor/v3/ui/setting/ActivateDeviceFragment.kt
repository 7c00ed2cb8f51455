/*
 * Runs a two-step activation for the device whose serial is passed in at start. While keys is
 * null, the button uploads any pending serials and then fetches keys for sn, keeping the first
 * entry. Each change to keys shows a confirm dialog that leads to Wi-Fi settings, and relabels the
 * button. Once keys are held, the button checks that the device is idle and connected under sn,
 * then sends the keys, marks the device status activated and finishes.
 */
package com.valtetor.v3.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import cn.selrora.bus.ui.base.DataBindingFragment

import com.valtetor.printer.R
import com.valtetor.printer.databinding.UiActivateDeviceBinding
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.RxUtil
import com.valtetor.v2code.utils.dsl.setTextId
import com.valtetor.v2code.utils.ktx.ErrorUtil
import com.valtetor.v2code.utils.ktx.attachLoadingState
import com.valtetor.v2code.utils.ktx.io2main
import com.valtetor.v2code.utils.ktx.mutableLiveDataOf
import com.valtetor.v3.data.api.KeysBean
import com.valtetor.v3.ui.base.LandscapeStatusBarContainerActivity
import com.valtetor.v3.ui.base.OnBackPressedCallback
import com.valtetor.v3.ui.dialog.BullshitDialog
import com.valtetor.v3.ui.dialog.SimpleDialog
import com.selmedex.wifilib.comm.Bean.ActivateBean
import com.selmedex.wifilib.comm.IPrinterHelper

class ActivateDeviceFragment : DataBindingFragment<UiActivateDeviceBinding>(
    R.layout.ui_activate_device
), OnBackPressedCallback {

    companion object {

        private const val ARG_SNS = "sns"

        /**
         * The serial travels in the fragment arguments under ARG_SNS and is read back in
         * onActivityCreated.
         */
        fun start(context: Context, sns: String) {
            LandscapeStatusBarContainerActivity.start(context,
                ActivateDeviceFragment::class.java,
                Bundle().apply {
                    putString(ARG_SNS, sns)
                }
            )
        }
    }

    lateinit var sn: String

    /**
     * Whether this is null decides what onButtonClick does: null means fetch keys, non-null means
     * activate.
     */
    val keys = mutableLiveDataOf<KeysBean?>(null)

    val loading = MutableLiveData<Boolean>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing argument gives an empty string, so sn is initialised before any click can read
        // it.
        sn = arguments?.getString(ARG_SNS, null).orEmpty()
        binding.wifiName.text = sn

        keys.observe(viewLifecycleOwner) {
            val hasKeys = it != null
            val message = if (hasKeys) R.string.dialog_place_connect_device else R.string.dialog_place_connect_net
            val buttonText = if (hasKeys) R.string.action_activate else R.string.action_obtain_keys
            // The positive action opens the system Wi-Fi settings in a new task and returns false.
            SimpleDialog.confirm(requireFragmentManager(), message, onPositive = {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                false
            })
            binding.button.setTextId(buttonText)
        }

        // Registered once, outside the keys observer, so each loading change opens one dialog.
        BullshitDialog.observeLoading(loading, getString(R.string.loading), this)

        BullshitDialog.observeLoadingText(App.wifiVm.dialogLoadingText, this)
        baseActivity?.addOnBackPressedCallback(this)
    }

    fun onButtonClick(v: View) {
        val keysBean = keys.value
        if (keysBean == null) {
            (App.globalPrefManager.pendingUploadSN.let {
                if (it.isNullOrEmpty()) RxUtil.trigger()
                else App.renririoService.uploadSns(it).doOnNext {
                    App.globalPrefManager.pendingUploadSN = null
                }
            }).flatMap {
                App.renririoService.getKeys(sn)
            }.io2main().attachLoadingState(loading).subscribe(
                {
                    // An empty list leaves keys null, so the next click fetches again.
                    if (it.list.isNotEmpty())
                        keys.value = it.list[0]
                },
                ErrorUtil::toast
            )
        } else {
            if(!App.wifiVm.isDevIdleOrToast()) return

            val curSn = App.wifiVm.sn.value
            // For example, if the device connected under another serial, a toast names sn and
            // nothing is sent.
            if (curSn != sn) {
                context?.let {
                    Toast.makeText(it, it.getString(R.string.please_connect_xx_device, sn), Toast.LENGTH_SHORT).show()
                }

                return
            }

            IPrinterHelper.get().activateDev(ActivateBean(keysBean.key1, keysBean.key2))
                .attachLoadingState(loading).subscribe(
                {
                    // The serial is checked again after the asynchronous activation. Assigning the
                    // same value back makes devStatus notify observers of the mutated flag.
                    if (App.wifiVm.sn.value == sn) {
                        App.wifiVm.devStatus.let {
                            it.value?.isActivated = true
                            it.value = it.value
                        }
                    }

                    activity?.finish()
                },
                ErrorUtil::toast
            )
        }
    }

    /**
     * Every back press only shows a toast and returns true; this screen finishes itself only from
     * a successful activation.
     */
    override fun handleOnBackPressed(): Boolean {
        context?.let {
            Toast.makeText(it, R.string.must_active_dev, Toast.LENGTH_SHORT).show()
        }
        return true
    }
}
