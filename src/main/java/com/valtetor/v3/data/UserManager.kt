/*
 * Keeps the current user in the global preference store and mirrors each change into LiveData.
 * Logout drops everything but the username, resets the printer connection and opens the login
 * screen. A pending visitor check-in email is sent and then cleared.
 */
package com.valtetor.v3.data

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.selrora.log.L
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.io2main
import com.valtetor.v2code.utils.ktx.subscribeOrLog
import com.valtetor.v3.ui.user.LoginFragment
import java.util.regex.Pattern
import okio.ByteString.Companion.encodeUtf8

class UserManager {
    private val pref = App.globalPrefManager

    private val _userLiveData = MutableLiveData<User>().also {
        it.postValue(pref.user)
    }
    val userLiveData: LiveData<User> get() = _userLiveData
    var user: User
        get() = pref.user
        set(value) {
            // postValue can be called from any thread but delivers later, so storage may already
            // hold the new user before observers see it.
            _userLiveData.postValue(value)
            pref.user = value
        }

    fun logout(context: Context) {
        // The empty token makes isLogin false; only the username survives.
        user = User.emptyWithUsername(user.info.username)
        App.printerConnectionManager.resetToS1Mode()
        LoginFragment.start(context)
    }

    fun tryCheckInEmail() {
        App.globalPrefManager.pendingCheckInEmail?.let { email ->
            App.renririoService.checkInVisitor(email).io2main().subscribeOrLog {
                // Cleared in the callback that receives the result, so the email stays pending
                // until one arrives.
                App.globalPrefManager.pendingCheckInEmail = null

                L.d { "checkInEmail: $email" }
            }
        }
    }

    companion object {
        val REGEX_EMAIL: Pattern = Pattern.compile("""(\w+([-+.]\w+)*)@\w+([-.]\w+)*\.\w+([-.]\w+)*""")

        /**
         * Hashes the UTF-8 password with SHA-1 into 40 lowercase hex characters, then applies MD5
         * to that hex text, giving 32 hex characters.
         */
        fun encodePassword(password: String): String {
            val sha1 = password.encodeUtf8().sha1().hex()
            return sha1.encodeUtf8().md5().hex()
        }
    }
}
