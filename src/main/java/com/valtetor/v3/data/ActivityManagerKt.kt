/*
 * Kotlin extensions over ActivityManager. One finds the top activity when it is a logged-in
 * BaseActivity, and the other exposes the enter-logged-in callback as a LiveData.
 */
@file:JvmName("ActivityManagerKt")

package com.valtetor.v3.data

import android.util.Log

import androidx.lifecycle.LiveData

import cn.selrora.log.L
import cn.selrora.log.Logger

import com.valtetor.v3.ui.base.BaseActivity

/**
 * Null when the stack is empty, the top is not a BaseActivity, or the top is marked NotLoggedInUi.
 */
fun ActivityManager.getLoggedInActivity() = stackTop.let { it as? BaseActivity }?.let { if (it is ActivityManager.NotLoggedInUi) null else it }

fun ActivityManager.getEnterLoggedInActivityEvent(): LiveData<*>{
    return kotlin.run {
        if(onEnterLoggedInActivityListener is LiveData<*>){
            onEnterLoggedInActivityListener as LiveData<*>
        }else{
            var c = 0
            // Each event sets the next counter value (0, 1, 2 and so on), so every event reaches
            // observers as a change. Any listener that is not a LiveData is replaced here.
            object : LiveData<Int>(), ActivityManager.OnEnterLoggedInActivityListener {
                override fun onEnterLoggedInActivity() {
                    value = c++
                }
            }.also {
                onEnterLoggedInActivityListener = it
                val logger: Logger = L
                if (logger.isLoggable(Log.INFO, "ActivityManager")) {
                    logger.performLog(Log.INFO, "ActivityManager", null, "set onEnterLoggedInActivityListener to liveData")
                }
            }
        }
    }
}
