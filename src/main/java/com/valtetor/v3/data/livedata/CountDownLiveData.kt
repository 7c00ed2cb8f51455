/*
 * Counts an Int down by one each second on a Handler, starting from the number given to countDown,
 * and stops once it reaches zero.
 */
package com.valtetor.v3.data.livedata

import android.os.Handler

import androidx.lifecycle.LiveData

class CountDownLiveData : LiveData<Int>(), Runnable {
    private val handle = Handler()

    init {
        value = 0
    }

    fun countDown(value: Int) {
        // Dropping the pending tick first means a new countDown restarts the count instead of
        // running two timers at once.
        handle.removeCallbacks(this)
        setValue(value)
        handle.postDelayed(this, 1000)
    }

    override fun run() {
        value = value!!  - 1

        if (value!! > 0) {
            handle.postDelayed(this, 1000)
        }
    }
}
