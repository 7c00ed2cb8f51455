/*
 * Status bar view that inflates its data-bound layout and binds itself as the click handler. Once
 * it has a lifecycle owner, it shows battery and a wifi icon driven by the app-wide wifi view
 * model. File buttons forward clicks to listeners that callers assign. Nothing status-related
 * appears until setLifecycleOwner is called.
 */
package com.valtetor.v3.ui.base

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.net.wifi.WifiManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import cn.selrora.log.L
import com.valtetor.printer.R
import com.valtetor.printer.databinding.ComponentStatusBarBinding
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.dp
import com.valtetor.v2code.utils.ktx.liveDataOf
import com.valtetor.v2code.utils.ktx.round4Px
import com.valtetor.v3.ui.debug.V3TestActivity
import com.valtetor.v3.ui.setting.SettingFragment
import com.renririo.wifi.WifiConnectHelper

class StatusBarComponent @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) :
    RelativeLayout(ctx, attrs),
    Component {

    companion object {
        // 设备连接中，显示wifi动画
        private const val WIFI_LEVEL_ANIM = -1
    }

    var onCreateFileClickListener: View.OnClickListener? = null

    var onOpenFileClickListener: View.OnClickListener? = null

    private val binding: ComponentStatusBarBinding

    /**
     * The helper is created on the first wifi click, not when the view is constructed.
     */
    private val wifiConnectHelper by lazy { WifiConnectHelper(context) }

    init {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.component_status_bar,
                this,
                true
        )
        binding.setView(this)
        // A height set through XML attributes is kept; only a zero minimum falls back to 50dp
        // rounded to pixels.
        if (minimumHeight == 0) {
            minimumHeight = 50f.dp(context).round4Px()
        }
    }

    override fun setLifecycleOwner(owner: LifecycleOwner) {
        L.i { "setLifecycleOwner: $binding" }
        val wifiVm = App.wifiVm
        binding.setWifiVm(wifiVm)

        binding.setLifecycleOwner(owner)
        binding.setPcm(App.printerConnectionManager)

        // A null status hides the battery and falls back to not charging and capacity 0. A
        // capacity of 75 is drawn as 0.75.
        wifiVm.devStatus.observe(owner) { bean ->
            binding.battery.visibility = if (bean == null) View.GONE else View.VISIBLE
            val charging = bean?.isCharging ?: false
            val capacity = bean?.batteryCapacity ?: 0
            binding.battery.setPercent(capacity / 100f)
            binding.battery.setCharging(charging)
            binding.charging.visibility = if (charging) View.VISIBLE else View.GONE
        }

        // The block reads the current values of the three sources itself instead of using an
        // argument.
        val wifiLevelLiveData = liveDataOf(
            sources = arrayOf<LiveData<*>>(
                wifiVm.devStatus,
                wifiVm.state.wifiRssi,
                wifiVm.state.isDeviceConnecting
            )
        ) {
            // With no device status, the icon animates while connecting and otherwise shows level
            // 0. A null connecting flag counts as not connecting.
            if (wifiVm.devStatus.value == null) {
                val isConnecting = wifiVm.state.isDeviceConnecting
                if (isConnecting.value ?: false) {
                    WIFI_LEVEL_ANIM
                } else {
                    0
                }
            } else {
                val wifiRssi = wifiVm.state.wifiRssi.value
                // RSSI maps to 0..2 across three buckets and is shifted to 1..3, which keeps 0 for
                // "no device". A missing RSSI is passed as 0.
                WifiManager.calculateSignalLevel(wifiRssi ?: 0, 3) + 1
            }
        }
        wifiLevelLiveData.observe(owner) { level ->
            if (level == WIFI_LEVEL_ANIM) {
                binding.wifi.setImageResource(R.drawable.ico_wifi_anim)
                (binding.wifi.drawable as? AnimationDrawable)?.start()
            } else {
                binding.wifi.setImageResource(R.drawable.ico_wifi_level)
                // The image level is 0 when there is no device, or 1 to 3 for signal strength.
                binding.wifi.setImageLevel(level!!)
            }
        }
    }

    fun setOpenFileVisible(visible: Boolean) {
        binding.openFile.visibility = if (visible) VISIBLE else GONE
    }

    fun setCreateFileVisible(visible: Boolean) {
        binding.createFile.visibility = if (visible) VISIBLE else GONE
    }

    fun setSettingVisible(visible: Boolean) {
        binding.setting.visibility = if (visible) VISIBLE else GONE
    }

    fun setSwitchDeviceTypeVisible(visible: Boolean) {
        binding.switchDeviceType.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Called from the layout binding; it does nothing until a listener is assigned.
     */
    fun onCreateFileClick(v: View) {
        onCreateFileClickListener?.onClick(v)
    }

    fun onOpenFileClick(v: View) {
        onOpenFileClickListener?.onClick(v)
    }

    fun onSettingClick(v: View) {
        SettingFragment.start(v.context)
    }

    /**
     * Returning true consumes the long press.
     */
    fun onSettingLongClick(v: View): Boolean {
        V3TestActivity.start(v.context)
        return true
    }

    fun onWifiClick(v: View) {
        wifiConnectHelper.onWifiClick(v)
    }
}
