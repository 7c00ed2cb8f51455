/*
 * Contract consumed by filterConditions, which observes recheckLiveData and tests val for null.
 */
package com.valtetor.v2code.utils.ktx

import androidx.lifecycle.LiveData

/**
 * 过滤条件: val不为null时表示满足条件, recheckLiveData变化时重新检查
 */
interface LiveDataFilterCondition<T> {

    val recheckLiveData: LiveData<*>?

    val `val`: T?

    companion object {
    }
}
