/*
 * Wraps a value for single delivery: getDataIfNotHandled returns data on its first call only, then
 * null.
 */
package com.valtetor.v2code.utils.ktx

open class Event<out T>(val data: T) {

    var handled = false
        private set

    fun getDataIfNotHandled(): T? {
        return if (handled)
            null
        else {
            handled = true
            data
        }
    }
}
