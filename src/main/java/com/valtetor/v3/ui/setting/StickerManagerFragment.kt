package com.valtetor.v3.ui.setting

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import cn.selrora.bus.ui.base.DataBindingFragment
import com.valtetor.printer.R
import com.valtetor.printer.databinding.UiStickerManagerBinding
import com.valtetor.v2code.App
import com.valtetor.v3.ui.base.ContainerActivity

/**
 * Lists the downloaded sticker collections, filtered by the search field, each with show/hide.
 */
class StickerManagerFragment : DataBindingFragment<UiStickerManagerBinding>(R.layout.ui_sticker_manager) {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            ContainerActivity.start(context, StickerManagerFragment::class.java)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.vm = ViewModelProviders.of(this, ViewModelProvider.NewInstanceFactory()).get(StickerManagerVm::class.java)
        // Refreshes the collections from the server, at most once a day.
        App.stickerManager.tryDownload()
    }

    fun onBackPressed() {
        activity?.onBackPressed()
    }
}
