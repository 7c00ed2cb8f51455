/*
 * MutableLiveData that must be given an initial value, and that exposes value and postValue under
 * the names val and postVal.
 */
package com.valtetor.v2code.utils.ktx

import androidx.lifecycle.MutableLiveData

class KMutableLiveData<T> : MutableLiveData<T> {
    constructor(initValue: T) {
        value = initValue
    }

    var `val`: T?
        get() = value
        set(value) {
            this.value = value
        }

    fun postVal(value: T) = postValue(value)
}
