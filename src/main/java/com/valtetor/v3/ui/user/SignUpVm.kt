/*
 * Backs a sign-up screen whose fields are LiveData bound to the layout. The init block splits the
 * incoming name: if it matches REGEX_EMAIL, it fills email and takes the first capture group as
 * username. Otherwise the whole name goes to username. fetchCode requests an emailed code and
 * starts countDownLiveData, whose count the binding adapter shows on the code button. register
 * sends the fields and, on success, stores the new user before firing gotoMainEvent; both requests
 * drive loading and toast errors.
 */
package com.valtetor.v3.ui.user

import android.widget.TextView
import android.widget.Toast
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import com.valtetor.printer.R
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.StringUtil
import com.valtetor.v2code.utils.dsl.setTextId
import com.valtetor.v2code.utils.ktx.ErrorUtil
import com.valtetor.v2code.utils.ktx.Event
import com.valtetor.v2code.utils.ktx.KMutableLiveData
import com.valtetor.v2code.utils.ktx.attachLoadingState
import com.valtetor.v2code.utils.ktx.eventLiveData
import com.valtetor.v2code.utils.ktx.io2main
import com.valtetor.v2code.utils.ktx.liveDataOf
import com.valtetor.v2code.utils.ktx.map
import com.valtetor.v2code.utils.ktx.mutableLiveDataOf
import com.valtetor.v2code.utils.ktx.sendNextEvent
import com.valtetor.v3.data.User
import com.valtetor.v3.data.UserManager
import com.valtetor.v3.data.api.UserInfoBean
import com.valtetor.v3.data.livedata.CountDownLiveData
import com.valtetor.v3.ui.base.BaseViewModel
import io.reactivex.functions.Consumer
import kotlin.jvm.JvmStatic

class SignUpVm(username: String?) : BaseViewModel() {
  val username: KMutableLiveData<String>
  val email: KMutableLiveData<String>
  val password: KMutableLiveData<String>
  val code: KMutableLiveData<String>
  val loading = MutableLiveData<Boolean>()
  val gotoMainEvent: MutableLiveData<Event<Int>> = eventLiveData()

  init {
    // A null name becomes an empty string, so both username and email start empty.
    val emailOrUsername: String = username ?: ""

    val groups = StringUtil.groups(emailOrUsername, UserManager.REGEX_EMAIL)
    if (groups != null) {
      val username = groups[1]
      this.username = mutableLiveDataOf(username)
      this.email = mutableLiveDataOf(emailOrUsername)
    } else {
      this.username = mutableLiveDataOf(emailOrUsername)
      this.email = mutableLiveDataOf("")
    }
    this.password = mutableLiveDataOf("")
    this.code = mutableLiveDataOf("")
  }

  /**
   * This must stay below init, because property initializers and init run in source order and
   * email would not yet be assigned above it.
   */
  val isEmailValid = email.map { UserManager.REGEX_EMAIL.matcher(it).matches() }
  val countDownLiveData = CountDownLiveData()

  val isSignUpButtonEnabled = liveDataOf(
      this.username,
      password,
      isEmailValid,
      code
  ) {
    // The result is true only when username, password and code are non-empty and isEmailValid is
    // exactly true; a null validity counts as invalid.
    !(this.username.value.isNullOrEmpty() ||
        password.value.isNullOrEmpty() ||
        isEmailValid.value != true ||
        code.value.isNullOrEmpty())
  }

  fun register() {
    // The raw password is kept for the stored User, while only the UserManager.encodePassword form
    // goes to the service.
    val password = password.value!!
    App.renririoService.register(email.value!!, UserManager.encodePassword(password), code.value!!, username.value!!)
        .io2main()
        .attachLoadingState(loading)
        .subscribe(Consumer<UserInfoBean> { result ->
          App.userManager.user = User(result, password)
          // Sent only after the user is set, so the main screen starts with the new user already set.
          gotoMainEvent.sendNextEvent()
        }, Consumer<Throwable>(ErrorUtil::toast))
  }

  fun fetchCode() {
    App.renririoService.getCode4Register(email.value!!)
        .io2main()
        .attachLoadingState(loading)
        .subscribe(Consumer<String> {
          // The countdown from 300 starts only after the code request succeeds, so a failed
          // request leaves the button label unchanged.
          countDownLiveData.countDown(300)
          Toast.makeText(getApplication(), R.string.please_obtain_code_from_email, Toast.LENGTH_SHORT).show()
        }, Consumer<Throwable>(ErrorUtil::toast))
  }

  companion object {

    @JvmStatic
    @BindingAdapter("textCodeWithCountDown")
    fun setTextCodeWithCountDown(tv: TextView, count: Int) {
      // Any positive count is shown through format_s; zero or below restores the get-code label.
      if (count > 0) {
        tv.text = tv.context.getString(R.string.format_s, count)
      } else {
        tv.setTextId(R.string.action_get_vi_code)
      }
    }
  }

}
