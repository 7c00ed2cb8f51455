package com.valtetor.v3.ui.user

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import cn.selrora.bus.ui.base.DataBindingFragment
import com.valtetor.printer.R
import com.valtetor.printer.databinding.UiLoginBinding
import com.valtetor.v2code.activity.V3MainActivity
import com.valtetor.v2code.utils.ktx.EventObserver
import com.valtetor.v3.ui.base.NotLoggedInContainerActivity
import com.valtetor.v3.ui.dialog.BullshitDialog

class LoginFragment : DataBindingFragment<UiLoginBinding>(R.layout.ui_login) {

    companion object {
        /**
         * Opens login as the root of a new, cleared task, so after a logout no logged-in screen
         * stays behind it.
         */
        fun start(context: Context) {
            NotLoggedInContainerActivity.start(context, LoginFragment::class.java, isNewTask = true)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fields are prefilled from the stored user by LoginVm itself, so no arguments are
        // needed.
        ViewModelProviders.of(this, ViewModelProvider.NewInstanceFactory()).get(LoginVm::class.java).run {
            binding.vm = this
            BullshitDialog.observeLoading(loading, getString(R.string.loading), this@LoginFragment)
            gotoMainEvent.observe(viewLifecycleOwner, EventObserver {
                V3MainActivity.start(context, true)
            })
        }
    }
}
