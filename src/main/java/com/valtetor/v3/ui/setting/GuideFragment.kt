package com.valtetor.v3.ui.setting

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import cn.selrora.bus.ui.base.DataBindingFragment
import com.renririo.wifi.WifiConnectHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.valtetor.printer.R
import com.valtetor.printer.databinding.UiGuideBinding
import com.valtetor.v2code.utils.RxUtil
import com.valtetor.v2code.utils.ktx.ErrorUtil
import com.valtetor.v3.ui.base.ContextHost
import com.valtetor.v3.ui.base.ToolbarContainerActivity

/**
 * S1 guide: first turn the printer on, then join its RENRIRIO_ hotspot. The connect button asks
 * for the location permission (needed to read the Wi-Fi name) and for Wi-Fi to be on, then opens
 * the hotspot connection (WifiConnectHelper.showConnectPage4S1) and closes the guide.
 */
class GuideFragment : DataBindingFragment<UiGuideBinding>(R.layout.ui_guide) {

    companion object {
        fun start(context: Context) {
            ToolbarContainerActivity.start(context, GuideFragment::class.java, titleResId = R.string.title_guide)
        }
    }

    /**
     * One guide page; a [buttonTextId] of R.string.empty hides the page's button.
     */
    data class PageItem(
        @StringRes val title: Int,
        @DrawableRes val img: Int,
        @StringRes val detail: Int,
        @StringRes val buttonTextId: Int
    )

    val pages: List<PageItem> = listOf(
        PageItem(R.string.guide_title_s1, R.drawable.img_s1_turn_on, R.string.guide_message_s1, R.string.empty),
        PageItem(R.string.guide_title_s1_wifi, R.drawable.guide_setting_wifi, R.string.guide_message_s1_wifi, R.string.guide_action_wifi)
    )

    private lateinit var vm: GuideVm

    private val rxPermissions by lazy { RxPermissions(this) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vm = ViewModelProviders.of(this, ViewModelProvider.NewInstanceFactory()).get(GuideVm::class.java)
        binding.vm = vm
    }

    /**
     * The picture moves on to the next page; on the last page it does what the button does.
     */
    fun onImageClick(item: PageItem) {
        val index = pages.indexOf(item)
        if (index < pages.size - 1) {
            vm.currentPageIndex.set(index + 1)
        } else {
            onButtonClick(item)
        }
    }

    fun onButtonClick(item: PageItem) {
        val host = ContextHost.fromFragment(this)
        RxUtil.requestPermissionOrError(rxPermissions, Manifest.permission.ACCESS_FINE_LOCATION)
            .compose(WifiConnectHelper.ensureWifiEnableOrError<Any, ContextHost>(host))
            .subscribe({
                WifiConnectHelper.showConnectPage4S1(host) {
                    activity?.finish()
                }
            }, ErrorUtil::toast)
    }
}
