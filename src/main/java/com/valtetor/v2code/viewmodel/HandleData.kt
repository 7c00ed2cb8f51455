/*
 * Wraps a value with a one-shot handled flag so that it is consumed only once. A wrapper built
 * with a source reads and writes the source's flag, so handling either one marks both.
 */
package com.valtetor.v2code.viewmodel

class HandleData<T>(val data: T, private val source: HandleData<*>? = null) {

    var isHandled = false
        get() = (if (source != null) source.isHandled else field)
        private set(value) {
            if (source != null) {
                source.isHandled = value
            } else {
                field = value
            }
        }

    fun handle() {
        isHandled = true
    }

    /** Returns the data, or null if it has already been handled. */
    fun getNotHandledData(): T? {
        return if (isHandled) {
            null
        } else {
            data
        }
    }
}
