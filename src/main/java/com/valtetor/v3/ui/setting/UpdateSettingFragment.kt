package com.valtetor.v3.ui.setting

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cn.selrora.bus.ui.base.DataBindingFragment

import com.valtetor.printer.R
import com.valtetor.printer.databinding.FragmentSettingUpdateBinding
import com.valtetor.v2code.App
import com.valtetor.v2code.viewmodel.V2SettingVM
import com.valtetor.v2code.viewmodel.V2WifiVM

import fr.castorflex.android.circularprogressbar.CircularProgressBar
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable

/**
 * Only makes the bar visible. Nothing else is reset.
 */
fun CircularProgressBar.start() {
    visibility = View.VISIBLE
}

/**
 * The bar is hidden when the stop animation ends, not at once. A bar that is already hidden is
 * left alone.
 */
fun CircularProgressBar.stop() {
    if (visibility == View.VISIBLE) {
        progressiveStop(CircularProgressDrawable.OnEndListener {
            visibility = View.GONE
        })
    }
}

/**
 * Firmware page: the connected printer's version and the newest one offered; the check button
 * runs the check and, when a newer firmware exists, the update (V2WifiVM.checkAndUpdate). The
 * progress bar spins while a check or update runs.
 */
class UpdateSettingFragment : DataBindingFragment<FragmentSettingUpdateBinding>(R.layout.fragment_setting_update) {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.vm = ViewModelProviders.of(requireActivity()).get(V2SettingVM::class.java)
        val wifiVm = App.wifiVm
        wifiVm.updateState.observe(viewLifecycleOwner) {
            if (it != null && it != V2WifiVM.UPDATE_STATE_NONE) binding.loading.start() else binding.loading.stop()
        }
        // The device line is rebuilt whenever the device, its versions or its serial change.
        val showDevice = Observer<Any?> {
            val dev = wifiVm.devStatus.value
            val ver = wifiVm.versionInfo.value?.versionName4User
            binding.versionName.text = if (dev == null || ver == null) "" else
                getString(R.string.version_current) + "V" + ver
            binding.deviceInfo.text = if (dev == null) "" else "${dev.deviceName}\nSN: ${wifiVm.sn.value}"
        }
        wifiVm.devStatus.observe(viewLifecycleOwner, showDevice)
        wifiVm.versionInfo.observe(viewLifecycleOwner, showDevice)
        wifiVm.sn.observe(viewLifecycleOwner, showDevice)
        wifiVm.latestOtaVersionInfo.observe(viewLifecycleOwner) {
            binding.message.text = if (it == null) "" else getString(R.string.ota_has_new_version) + "\nV" + it.versionName4User
        }
    }

    fun onCheckUpdateClick(v: View) {
        App.wifiVm.checkAndUpdate()
    }
}
