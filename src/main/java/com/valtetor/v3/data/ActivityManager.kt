/*
 * Tracks the app's activities once init registers it for lifecycle callbacks. Created activities
 * are pushed onto a stack and removed when destroyed, while activated follows resume and pause.
 * When a new activity that is not a NotLoggedInUi is created directly above one that is, the
 * optional listener is notified.
 */
package com.valtetor.v3.data

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityManager : Application.ActivityLifecycleCallbacks {

    /**
     * Kept in creation order, so the last entry is the newest activity that has not yet been
     * destroyed.
     */
    private val stack = mutableListOf<Activity>()

    /**
     * Set on resume and cleared on pause, so it is null whenever no activity is between those two
     * callbacks.
     */
    var activated: Activity? = null
        private set

    fun init(application: Application){
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) {
        activated = null
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {
        stack.remove(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        stack.add(activity)
        onEnterLoggedInActivityListener?.also {
            // Notify when moving from a not-logged-in screen to a logged-in one
            val top = stack.getOrNull(stack.size - 2)
            // The entry at size - 2 is the activity created just before this one. With a
            // NotLoggedInUi screen A on the stack, creating a plain B fires the listener, but
            // creating another plain C above B does not.
            if(top != null && top is NotLoggedInUi && activity !is NotLoggedInUi){
                it.onEnterLoggedInActivity()
            }
        }
    }

    val stackTop get() = stack.lastOrNull()

    override fun onActivityResumed(activity: Activity) {
        activated = activity
    }

    interface NotLoggedInUi

    interface OnEnterLoggedInActivityListener{
        fun onEnterLoggedInActivity()
    }

    var onEnterLoggedInActivityListener: OnEnterLoggedInActivityListener? = null
}
