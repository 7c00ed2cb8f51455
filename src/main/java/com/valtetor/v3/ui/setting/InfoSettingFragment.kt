package com.valtetor.v3.ui.setting

import android.os.Bundle
import android.view.View
import cn.selrora.bus.ui.base.DataBindingFragment
import com.valtetor.printer.R
import com.valtetor.printer.databinding.FragmentSettingInfoBinding
import com.valtetor.v3.ui.debug.V3TestActivity

/**
 * About page: the app's version under its logo.
 */
class InfoSettingFragment : DataBindingFragment<FragmentSettingInfoBinding>(R.layout.fragment_setting_info) {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val context = requireContext()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        binding.versionName.text = "V${info.versionName}"
    }

    /**
     * A long press on the logo opens the test menu, like a long press on the status bar's
     * settings icon; true consumes it.
     */
    fun onLogoLongClick(v: View): Boolean {
        V3TestActivity.start(v.context)
        return true
    }
}
