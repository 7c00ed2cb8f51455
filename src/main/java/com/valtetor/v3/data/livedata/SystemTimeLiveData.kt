/*
 * Publishes the current time in milliseconds while observed. onActive starts a run loop that
 * reposts itself every refreshInterval ms, and onInactive cancels it.
 */
package com.valtetor.v3.data.livedata

import android.os.Handler

import androidx.lifecycle.LiveData

class SystemTimeLiveData(
    private val refreshInterval: Long = 1_000L
) : LiveData<Long>(), Runnable {

    init {
        value = System.currentTimeMillis()
    }

    private val handler = Handler()

    override fun onActive() {
        super.onActive()
        run()
    }

    override fun run() {
        value = System.currentTimeMillis()
        handler.postDelayed(this, refreshInterval)
    }

    override fun onInactive() {
        super.onInactive()
        // A null token removes every pending callback and message on this handler, which ends the
        // loop.
        handler.removeCallbacksAndMessages(null)
    }
}
