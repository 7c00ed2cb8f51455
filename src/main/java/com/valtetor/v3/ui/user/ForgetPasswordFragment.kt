/*
 * Password recovery screen, opened through start in a portrait toolbar container for users who are
 * not logged in. The optional username travels as a fragment argument into ForgetPasswordVm, whose
 * loading flag drives a loading dialog and whose event opens the main activity.
 */
package com.valtetor.v3.ui.user

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import cn.selrora.bus.ui.base.DataBindingFragment

import com.valtetor.printer.R
import com.valtetor.printer.databinding.UiForgetPasswordBinding
import com.valtetor.v2code.activity.V3MainActivity
import com.valtetor.v2code.utils.ktx.EventObserver
import com.valtetor.v3.ui.base.NotLoggedInPortraitToolbarContainerActivity
import com.valtetor.v3.ui.dialog.BullshitDialog

class ForgetPasswordFragment: DataBindingFragment<UiForgetPasswordBinding>(
    R.layout.ui_forget_password
) {

    companion object {

        private const val ARG_USERNAME = "ARG_USERNAME"

        fun start(context: Context, username: String? = null) {
            NotLoggedInPortraitToolbarContainerActivity.start(
                context,
                ForgetPasswordFragment::class.java,
                Bundle().apply {
                    // A null username is stored too, so the view model then receives null.
                    putString(ARG_USERNAME, username)
                },
                titleResId = R.string.forget_password
            )
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The factory runs only when this fragment has no ForgetPasswordVm yet, so the username
        // argument is read once and the same view model survives configuration changes.
        ViewModelProviders.of(this, object: ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ForgetPasswordVm(
                    arguments?.getString(ARG_USERNAME),
                ) as T
            }
        }).get(ForgetPasswordVm::class.java).run {
            binding.vm = this
            BullshitDialog.observeLoading(loading, getString(R.string.loading), this@ForgetPasswordFragment)
            gotoMainEvent.observe(viewLifecycleOwner, EventObserver {
                V3MainActivity.start(context, true)
            })
        }
    }

}
