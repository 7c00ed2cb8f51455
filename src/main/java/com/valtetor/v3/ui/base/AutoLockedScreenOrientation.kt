/*
 * Makes an activity follow the system auto-rotate setting. The activity's manifest must declare
 * locked orientation. When auto-rotate is on, the activity's requested orientation is released;
 * when it is off, the orientation is locked. init must run first, because it stores the activity
 * and registers this observer. ON_CREATE then subscribes to the setting stream, and ON_DESTROY
 * disposes that subscription. The setting stream lives in the companion and is shared by every
 * instance.
 */
package com.valtetor.v3.ui.base

import android.app.Activity
import android.content.pm.ActivityInfo
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.selrora.log.L
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.AndroidSystem
import com.valtetor.v2code.utils.ktx.ErrorUtil
import com.valtetor.v2code.utils.ktx.mapToBoolean
import com.valtetor.v2code.utils.ktx.replayLastShare
import com.valtetor.v2code.utils.ktx.subscribeOrLog
import io.reactivex.disposables.Disposable

class AutoLockedScreenOrientation : LifecycleObserver {
    private lateinit var activity: Activity
    private var disposable: Disposable? = null

    companion object {
        private val logger = L.withTag("AutoLockedScreenOrientation")

        /**
         * Built on first use and shared, so all activities watch one settings observer, which is
         * also asked to send the current value at once.
         */
        private val sSystemAutoRotateShared by lazy {
            AndroidSystem.observeSettingInt(App.appContext.contentResolver, Settings.System.ACCELEROMETER_ROTATION, isSendInitialValue = true)
                .mapToBoolean()
                .replayLastShare()
        }
    }

    /**
     * Must be called before the lifecycle callbacks run, because both of them read the lateinit
     * activity.
     */
    fun init(activity: AppCompatActivity) {
        this.activity = activity
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val activityInfo =
                activity.packageManager.getActivityInfo(activity.componentName, 0 /* flags */)

        // Only manifest-locked activities get the toggle; any other activity just triggers a
        // developer reminder and is left unchanged.
        if (activityInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
            disposable = sSystemAutoRotateShared.subscribeOrLog { autoRotate ->
                logger.d { "$activity: autoRotate=$autoRotate" }
                // Auto-rotate on hands the choice back to the system (UNSPECIFIED); off keeps the
                // current orientation (LOCKED).
                activity.requestedOrientation =
                        if (autoRotate) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_LOCKED
            }
        } else {
            ErrorUtil.remind4Developer(activity.toString() + " 在清单文件中未设置: android:screenOrientation=\"locked\"")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Copied to a local so the null check and smart cast hold for the mutable property.
        val disposable = this.disposable
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
