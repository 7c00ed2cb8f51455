package com.valtetor.v3.ui.printer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import cn.selrora.bus.ui.base.DataBindingFragment
import com.valtetor.printer.R
import com.valtetor.printer.databinding.UiPrintPreviewBinding
import com.valtetor.v2code.App

/**
 * Shows the print service's current job (page image, progress, message) with cancel and retry.
 */
class PrintPreviewFragment : DataBindingFragment<UiPrintPreviewBinding>(R.layout.ui_print_preview) {

    companion object {
        /** Set by the print-message notification (NotifyManager.notifyPrintMsg). */
        const val ARG_NEED_RECONNECT = "needReconnect"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The layout carries its own toolbar (the container activity has no frame layout); as in
        // ContainerActivity, it becomes the action bar only when the window has none.
        (activity as? AppCompatActivity)?.takeIf { it.supportActionBar == null }?.setSupportActionBar(binding.caToolbar)
        binding.vm = ViewModelProviders.of(this).get(PrintPreviewVm::class.java)
        // Opened from a print message: look for the printer again if it is not connected, so a
        // blocked job can be retried.
        if (savedInstanceState == null && arguments?.getBoolean(ARG_NEED_RECONNECT) == true) {
            App.wifiVm.checkWifi(false, false)
        }
    }
}
