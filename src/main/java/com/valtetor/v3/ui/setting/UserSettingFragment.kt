/*
 * Settings page for the signed-in user: it shows the nickname from the app-wide user manager and
 * offers logout behind a confirmation dialog.
 */
package com.valtetor.v3.ui.setting

import android.os.Bundle
import android.view.View

import cn.selrora.bus.ui.base.DataBindingFragment

import com.valtetor.printer.R
import com.valtetor.printer.databinding.FragmentSettingUserBinding
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.FilterNullObserver
import com.valtetor.v3.ui.dialog.SimpleDialog

class UserSettingFragment : DataBindingFragment<FragmentSettingUserBinding>(
    R.layout.fragment_setting_user
) {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        App.userManager.userLiveData.observe(viewLifecycleOwner, FilterNullObserver { user ->
            binding.username.text = user.info.nickname
        })
    }

    fun onLogoutClick(v: View) {
        requireFragmentManager().run {
            // run makes the fragment manager the dialog's host. Logout happens only after
            // confirmation and uses the clicked view's context, and the block then returns false.
            SimpleDialog.confirm(this, R.string.confirm_logout) {
                App.userManager.logout(v.context)
                false
            }
        }
    }

}
