package com.valtetor.v3.ui.debug

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import cn.selrora.bus.ui.base.DataBindingFragment
import com.valtetor.printer.R
import com.valtetor.printer.databinding.UiSpeedTestBinding
import com.valtetor.v3.ui.base.ContainerActivity

/**
 * Debug link test over Wi-Fi or BLE: 0xF0 echo packets, RSSI polling and a connection-check loop
 * (all in SpeedTestVm).
 */
class SpeedTestFragment : DataBindingFragment<UiSpeedTestBinding>(R.layout.ui_speed_test) {

    companion object {
        fun start(context: Context) {
            ContainerActivity.start(context, SpeedTestFragment::class.java)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.vm = ViewModelProviders.of(this, ViewModelProvider.NewInstanceFactory()).get(SpeedTestVm::class.java)
    }
}
