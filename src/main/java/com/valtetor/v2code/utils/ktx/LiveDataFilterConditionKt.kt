/*
 * Adapts LiveData into filter conditions, and gates an upstream LiveData on those conditions
 * through a MediatorLiveData.
 */
package com.valtetor.v2code.utils.ktx

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Throws IllegalStateException when the condition is unmet.
 */
val <T> LiveDataFilterCondition<T>.valOrThrow get() = checkNotNull(`val`) { "value为null, 表示不满足条件" }

/**
 * The source both triggers rechecks and supplies val, so the condition holds while the source has
 * a non-null value.
 */
fun <T> LiveData<T>.toFilterCondition(): LiveDataFilterCondition<T> {
    val source = this
    return object : LiveDataFilterCondition<T> {
        override val recheckLiveData: LiveData<*>?
            get() = source
        override val `val`: T?
            get() = source.value
    }
}

/**
 * 当所有条件都满足且上游有值时, 才根据多个LiveData和上游来更新值
 */
fun <T> LiveData<T>.filterConditions(vararg conditions: LiveDataFilterCondition<*>): LiveData<T> {
    val result = MediatorLiveData<T>()
    val sources = mutableListOf<LiveData<*>>().apply {
        add(this@filterConditions)
        conditions.forEach { it.recheckLiveData?.let { l -> add(l) } }
    }
    val upstream = this
    // One shared observer re-evaluates on any source change. Adding the same LiveData twice with
    // this observer is accepted. A condition that later becomes unmet leaves the last value in
    // place.
    val observer = Observer<Any?> {
        // 只有全部条件都满足了，才传值
        val allMatch = conditions.all { it.`val` != null }
        // 确定上游有值才进行传递
        if (allMatch && upstream.value != null) result.value = upstream.value
    }
    sources.forEach {
        @Suppress("UNCHECKED_CAST")
        result.addSource(it as LiveData<Any?>, observer)
    }
    return result
}
