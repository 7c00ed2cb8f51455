/*
 * Holds the state of the password reset form. The email, the two password entries and the code
 * together feed a single enabled flag. fetchCode asks the server for a code and starts a countdown
 * once the request succeeds. reset checks that the two entries match, sends the encoded password
 * with the code, stores the returned user and fires gotoMainEvent.
 */
package com.valtetor.v3.ui.user

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.valtetor.printer.R
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.ErrorUtil
import com.valtetor.v2code.utils.ktx.attachLoadingState
import com.valtetor.v2code.utils.ktx.eventLiveData
import com.valtetor.v2code.utils.ktx.io2main
import com.valtetor.v2code.utils.ktx.liveDataOf
import com.valtetor.v2code.utils.ktx.mutableLiveDataOf
import com.valtetor.v2code.utils.ktx.sendNextEvent
import com.valtetor.v3.data.User
import com.valtetor.v3.data.UserManager
import com.valtetor.v3.data.livedata.CountDownLiveData
import com.valtetor.v3.ui.base.BaseViewModel

class ForgetPasswordVm(username : String?) : BaseViewModel() {
    /**
     * The field is prefilled only when the passed username matches REGEX_EMAIL. A null or
     * non-email username gives an empty string, so isEmailValid starts false.
     */
    val email = mutableLiveDataOf(
        username?.takeIf { UserManager.REGEX_EMAIL.matcher(it).matches() } ?: ""
    )

    val password = mutableLiveDataOf("")
    val password2 = mutableLiveDataOf("")
    val code = mutableLiveDataOf("")
    val loading = MutableLiveData<Boolean>()
    val gotoMainEvent = eventLiveData<Int>()

    val isEmailValid = Transformations.map(email) { UserManager.REGEX_EMAIL.matcher(it).matches() }

    val countDownLiveData = CountDownLiveData()

    val isResetButtonEnabled = liveDataOf(
            isEmailValid,
            password, password2, code
    ) {
        val password = password.value
        val password2 = password2.value
        val code = code.value
        // The result is true only when password, password2 and code are all non-empty and
        // isEmailValid is exactly true, so a null validity value counts as invalid. Whether the
        // two passwords match is not checked here but in reset.
        when {
            password.isNullOrEmpty() ||
                    password2.isNullOrEmpty() ||
                    code.isNullOrEmpty() ||
                    isEmailValid.value != true -> false
            else -> true
        }
    }

    fun reset() {
        // The !! relies on the button being enabled only with a non-empty password. Mismatched
        // entries stop here with a toast before any request is made.
        val pass = password.value!!
        if (pass != password2.value) {
            Toast.makeText(
                getApplication(),
                R.string.two_password_is_diff, Toast.LENGTH_SHORT
            ).show()
            return
        }
        App.renririoService.resetPassword(
                email.value!!,
                UserManager.encodePassword(pass),
                code.value!!
        )
                .io2main()
                .attachLoadingState(loading)
                .subscribe(
                        {
                            // The user is stored with the plain pass, while only the encoded form
                            // was sent to the server.
                            App.userManager.user =
                                    User(info = it, password = pass)
                            gotoMainEvent.sendNextEvent()
                        },
                        {ErrorUtil.toast(it)}
                )
    }

    fun fetchCode() {
        App.renririoService.getCode4Reset(email.value!!).io2main().attachLoadingState(loading)
            .subscribe({
                // The countdown starts only after the server accepts the request. On failure the
                // error is toasted and no countdown runs.
                countDownLiveData.countDown(300)
                Toast.makeText(
                    getApplication(),
                    R.string.please_obtain_code_from_email, Toast.LENGTH_SHORT
                ).show()
            },{
                ErrorUtil.toast(it)
            })
    }
}
