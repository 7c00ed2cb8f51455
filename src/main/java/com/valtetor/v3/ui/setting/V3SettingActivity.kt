/*
 * Landscape container activity that hosts SettingFragment and creates the shared settings view
 * model. It shows loading dialogs driven by both the settings and the Wi-Fi view models, and
 * refuses back navigation while a firmware update runs.
 */
package com.valtetor.v3.ui.setting

import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.valtetor.printer.R
import com.valtetor.v2code.App
import com.valtetor.v2code.viewmodel.V2SettingVM
import com.valtetor.v2code.viewmodel.V2WifiVM
import com.valtetor.v3.ui.base.ContainerActivityStarter
import com.valtetor.v3.ui.base.LandscapeStatusBarContainerActivity
import com.valtetor.v3.ui.dialog.BullshitDialog
import com.valtetor.v3.ui.dialog.SimpleDialog

class V3SettingActivity: LandscapeStatusBarContainerActivity(SettingFragment::class.java.name) {


    companion object: ContainerActivityStarter(V3SettingActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * The factory is needed because V2SettingVM takes the application. The model is scoped to
         * this activity, so fragments that ask this activity's provider for V2SettingVM get this
         * same instance.
         */
        ViewModelProviders.of(this, object: ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return V2SettingVM(application) as T
            }
        })[V2SettingVM::class.java].run {
            BullshitDialog.observeLoadingText(dialogLoadingText, this@V3SettingActivity)
        }

        BullshitDialog.observeLoadingText(App.wifiVm.dialogLoadingText, this@V3SettingActivity)
    }

    override fun onBackPressed() {
        // an OTA update in progress blocks leaving the screen
        if (App.wifiVm.updateState.value == V2WifiVM.UPDATE_STATE_UPDATING) {
            // Only the UPDATING state blocks; every other state, including null, falls through to
            // the normal back behaviour.
            SimpleDialog.alert(supportFragmentManager, R.string.ota_doing_cannot_exit)
        } else {
            super.onBackPressed()
        }
    }


}
