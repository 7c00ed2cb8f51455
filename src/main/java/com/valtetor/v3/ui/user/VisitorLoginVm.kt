/*
 * Lets a visitor enter an email, prefilled with the current user's username, and check in with it.
 * checkInEmail sends the request only for a valid email. Whether the request succeeds or fails,
 * the flow ends by installing a local visitor user and firing gotoMainEvent. A failure also saves
 * the email as pending in the global preferences.
 */
package com.valtetor.v3.ui.user

import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.selrora.log.L
import cn.selrora.log.Logger
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.Event
import com.valtetor.v2code.utils.ktx.ReturnValue
import com.valtetor.v2code.utils.ktx.attachLoadingState
import com.valtetor.v2code.utils.ktx.eventLiveData
import com.valtetor.v2code.utils.ktx.io2main
import com.valtetor.v2code.utils.ktx.getLatestVal
import com.valtetor.v2code.utils.ktx.map
import com.valtetor.v2code.utils.ktx.mutableLiveDataOf
import com.valtetor.v2code.utils.ktx.sendNextEvent
import com.valtetor.v2code.utils.ktx.subscribeOrLog
import com.valtetor.v3.data.User
import com.valtetor.v3.data.UserManager
import com.valtetor.v3.ui.base.BaseViewModel

class VisitorLoginVm : BaseViewModel() {
  val email = mutableLiveDataOf(App.userManager.user.info.username)
  val gotoMainEvent: MutableLiveData<Event<Int>> = eventLiveData()
  val isEmailValid = email.map { UserManager.REGEX_EMAIL.matcher(it).matches() }
  val loading = MutableLiveData<Boolean>()

  fun checkInEmail(): ReturnValue {
    val emailStr = email.value.orEmpty()

    // A null or false validity returns at once, with no request, no user change and no navigation.
    if (isEmailValid.getLatestVal() != true) return ReturnValue
    App.renririoService.checkInVisitor(emailStr)
        .io2main()
        .attachLoadingState(loading)
        .doOnError { App.globalPrefManager.pendingCheckInEmail = emailStr }
        .doOnTerminate {  // set a local visitor user
          App.userManager.user = User.createVisitor(emailStr)
          gotoMainEvent.sendNextEvent()
        }
        .subscribeOrLog {
          val logger: Logger = L
          // Checked first so the message is only built when it is logged.
          if (logger.isLoggable(Log.DEBUG, null)) {
            logger.performLog(Log.DEBUG, null, null, "checkInEmail: $emailStr")
          }
        }
    return ReturnValue
  }
}
