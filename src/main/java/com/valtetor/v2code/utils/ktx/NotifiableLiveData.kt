/*
 * Lets callers re-emit a source's current value on demand: each notifyChanged re-triggers
 * switchMap, which subscribes a fresh mapping of the source.
 */
package com.valtetor.v2code.utils.ktx

import androidx.lifecycle.LiveData

class NotifiableLiveData<T>(private val source: LiveData<T>) {

    private val refreshTrigger = mutableLiveDataOf(0)

    val liveData = refreshTrigger.switchMap { source.map { it } }

    fun notifyChanged() {
        refreshTrigger.notifyChanged()
    }

}
