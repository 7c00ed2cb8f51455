/*
 * Hands one onActivityResult call to the registered listeners, newest first, and stops at the
 * first one that claims it. once() adds a listener tied to one request code that removes itself
 * after it fires.
 */
package com.valtetor.v3.ui.base

import android.content.Intent

class OnActivityResultDispatcher : OnActivityResultListener {
    private val listeners: MutableList<OnActivityResultListener> = mutableListOf()

    fun addListener(listener: OnActivityResultListener) {
        // Duplicates are ignored, so a listener registered twice still runs only once per result.
        if (!listeners.contains(listener)) {
            listeners += listener
        }
    }

    fun removeListener(listener: OnActivityResultListener) {
        listeners -= listener
    }

    fun once(code: Int, onResult: (resultCode: Int, data: Intent?) -> Unit) {
        addListener(object : OnActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                val ok = code == requestCode
                if (ok) {
                    onResult(resultCode, data)
                    removeListener(this)
                }
                return ok
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // The walk goes from the end so the latest listener gets the first chance. A listener that
        // removes itself during the call, as once() does, only shifts entries that were already
        // visited.
        var size = listeners.size
        while (--size >= 0) {
            val listener = listeners[size]
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return true
            }
        }
        return false
    }
}
