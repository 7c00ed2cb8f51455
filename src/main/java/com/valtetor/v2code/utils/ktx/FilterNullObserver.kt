/*
 * Observer that calls the callback only for non-null values; null emissions are dropped.
 */
package com.valtetor.v2code.utils.ktx

import androidx.lifecycle.Observer

class FilterNullObserver<T>(private val _onChanged: (value: T) -> Unit) : Observer<T> {
    override fun onChanged(t: T?) {
        t?.let {
            _onChanged(it)
        }
    }
}
