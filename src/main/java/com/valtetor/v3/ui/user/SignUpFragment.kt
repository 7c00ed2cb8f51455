/*
 * Shows the sign-up form inside NotLoggedInPortraitToolbarContainerActivity. An optional username
 * travels through the fragment arguments into SignUpVm. The view model is then bound to the
 * layout, and V3MainActivity opens when its gotoMainEvent fires.
 */
package com.valtetor.v3.ui.user

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import cn.selrora.bus.ui.base.DataBindingFragment
import com.valtetor.printer.R
import com.valtetor.printer.databinding.UiSignUpBinding
import com.valtetor.v2code.activity.V3MainActivity
import com.valtetor.v2code.utils.ktx.EventObserver
import com.valtetor.v3.ui.base.NotLoggedInPortraitToolbarContainerActivity
import com.valtetor.v3.ui.dialog.BullshitDialog

class SignUpFragment : DataBindingFragment<UiSignUpBinding>(R.layout.ui_sign_up) {
    companion object {
        private const val ARG_USERNAME = "ARG_USERNAME"
        fun start(context: Context, username: String? = null) {
            NotLoggedInPortraitToolbarContainerActivity.start(
                    context, SignUpFragment::class.java, Bundle().apply {
                // A null username is stored as null, so SignUpVm receives null.
                putString(ARG_USERNAME, username)
            }, titleResId = R.string.action_registered
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A custom factory is needed because SignUpVm takes a constructor argument. The unchecked
        // cast holds because only SignUpVm is requested from this provider.
        val vm = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SignUpVm(arguments?.getString(ARG_USERNAME)) as T
            }
        }).get(SignUpVm::class.java)

        binding.vm = vm
        // Using viewLifecycleOwner ties the observer to the fragment's view rather than to the
        // fragment itself.
        vm.gotoMainEvent.observe(viewLifecycleOwner, EventObserver {
            V3MainActivity.start(context, true)
        })
        BullshitDialog.observeLoading(vm.loading, getString(R.string.loading), this)
    }
}
