/*
 * A MediatorLiveData holding at most one source per key: replaceSource detaches the source stored
 * under its key before adding the new one, and removeAllSource detaches all of them. Omitting the
 * key uses one shared default.
 */
package com.valtetor.v2code.utils.ktx

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class ReplaceableMediatorLiveData<T> : MediatorLiveData<T>() {

    private val sourceMap = mutableMapOf<Any, LiveData<*>>()

    fun <S> replaceSource(source: LiveData<S>, key: Any = KEY_DEFAULT, onChanged: ReplaceableMediatorLiveData<T>.(S?) -> Unit) {
        sourceMap[key]?.let { removeSource(it) }
        this.addSource(source) { onChanged(it) }
        sourceMap[key] = source
    }

    fun removeAllSource() {
        sourceMap.values.forEach { removeSource(it) }
        sourceMap.clear()
    }

    companion object {
        private const val KEY_DEFAULT = "default"

    }

}
