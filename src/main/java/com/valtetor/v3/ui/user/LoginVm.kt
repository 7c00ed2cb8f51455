/*
 * Backs the login screen. Both fields start from the user currently held by App.userManager, and
 * the login button needs both to be non-empty. login sends the encoded password and, on success,
 * replaces the stored user and fires gotoMainEvent for the view to act on.
 */
package com.valtetor.v3.ui.user

import android.view.View
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.ErrorUtil
import com.valtetor.v2code.utils.ktx.ReturnValue
import com.valtetor.v2code.utils.ktx.attachLoadingState
import com.valtetor.v2code.utils.ktx.eventLiveData
import com.valtetor.v2code.utils.ktx.io2main
import com.valtetor.v2code.utils.ktx.liveDataOf
import com.valtetor.v2code.utils.ktx.mutableLiveDataOf
import com.valtetor.v2code.utils.ktx.sendNextEvent
import com.valtetor.v3.data.User
import com.valtetor.v3.data.UserManager
import com.valtetor.v3.ui.base.BaseViewModel

class LoginVm : BaseViewModel() {
    val username = mutableLiveDataOf(App.userManager.user.info.username)
    /**
     * The field starts with the plain password kept in the stored user, which login saves there
     * again after each success.
     */
    val password = mutableLiveDataOf(App.userManager.user.password)
    val loading = mutableLiveDataOf(false)
    val gotoMainEvent = eventLiveData<Int>()


    val isLoginButtonEnabled = liveDataOf(
        username, password
    ) {
        val username = username.value
        val password = password.value
        when {
            username.isNullOrEmpty() || password.isNullOrEmpty() -> false
            else -> true
        }
    }

    fun onSignUpClick(v: View) {
        // The current username is passed on so the sign-up form can use it.
        SignUpFragment.start(v.context, username = username.value)
    }

    fun onResetPasswordClick(v: View) {
        ForgetPasswordFragment.start(v.context, username.value)
    }

    fun onVisitorLogin(v: View) {
        VisitorCheckInFragment.start(v.context, false)
    }

    fun login(): ReturnValue {
        val pass = password.value!!
        App.renririoService.login(
            username.value!!,
            UserManager.encodePassword(pass)
        )
            .io2main()
            .attachLoadingState(loading)
            .subscribe(
                {
                    App.userManager.user =
                        User(info = it, password = pass)
                    gotoMainEvent.sendNextEvent()
                },
                { ErrorUtil.toast(it) }
            )
        // ReturnValue is returned at once. The outcome of the request arrives later through the
        // subscribe callbacks.
        return ReturnValue
    }
}
