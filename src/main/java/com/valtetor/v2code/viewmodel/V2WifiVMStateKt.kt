/*
 * Adds a lazily created loggedActivity filter condition whose value is the activity manager's
 * logged-in activity while the current user is logged in, and null otherwise. Its recheck live
 * data is built by liveDataOf from the user data and the event of entering a logged-in activity.
 */
package com.valtetor.v2code.viewmodel

import androidx.lifecycle.LiveData
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.LiveDataFilterCondition
import com.valtetor.v2code.utils.ktx.liveDataOf
import com.valtetor.v3.data.getEnterLoggedInActivityEvent
import com.valtetor.v3.data.getLoggedInActivity
import com.valtetor.v3.ui.base.BaseActivity

val LiveDataFilterCondition.Companion.loggedActivity: LiveDataFilterCondition<BaseActivity> by lazy {
    object : LiveDataFilterCondition<BaseActivity> {

        override val `val`: BaseActivity? get() {
            // A null user value counts as logged out.
            if ((App.userManager.userLiveData.value)?.isLogin == true) {
                return App.activityManager.getLoggedInActivity()
            }
            return null
        }

        override val recheckLiveData: LiveData<*> by lazy {
            var i = 0
            liveDataOf(
                *arrayOf(
                    App.userManager.userLiveData,
                    App.activityManager.getEnterLoggedInActivityEvent(),
                )
            ) {
                // The counter grows on every call, so each call yields a distinct value.
                i++
            }
        }
    }
}
