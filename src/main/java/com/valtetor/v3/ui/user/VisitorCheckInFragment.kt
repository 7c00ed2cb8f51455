package com.valtetor.v3.ui.user

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import cn.selrora.bus.ui.base.DataBindingFragment
import com.valtetor.printer.R
import com.valtetor.printer.databinding.UiVisitorLoginBinding
import com.valtetor.v2code.activity.V3MainActivity
import com.valtetor.v2code.utils.ktx.EventObserver
import com.valtetor.v3.ui.base.NotLoggedInPortraitToolbarContainerActivity
import com.valtetor.v3.ui.dialog.BullshitDialog

class VisitorCheckInFragment : DataBindingFragment<UiVisitorLoginBinding>(R.layout.ui_visitor_login) {

    companion object {
        /**
         * From the login screen the check-in opens on top of it (isNewTask false), so back returns
         * to login.
         */
        fun start(context: Context, isNewTask: Boolean) {
            NotLoggedInPortraitToolbarContainerActivity.start(
                context,
                VisitorCheckInFragment::class.java,
                titleResId = R.string.title_visitor_check_in,
                isNewTask = isNewTask
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ViewModelProviders.of(this, ViewModelProvider.NewInstanceFactory()).get(VisitorLoginVm::class.java).run {
            binding.vm = this
            BullshitDialog.observeLoading(loading, getString(R.string.loading), this@VisitorCheckInFragment)
            // The view model always ends in a local visitor user, even when the request failed.
            gotoMainEvent.observe(viewLifecycleOwner, EventObserver {
                V3MainActivity.start(context, true)
            })
        }
    }
}
