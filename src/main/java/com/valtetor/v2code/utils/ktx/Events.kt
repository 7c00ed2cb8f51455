/*
 * Creates event LiveData and sets fresh Event wrappers through setValue; sendNextEvent sends a
 * file-wide counter that grows by one per call, starting at 0.
 */
@file:JvmName("EventKt")

package com.valtetor.v2code.utils.ktx

import androidx.lifecycle.MutableLiveData

private var eventId = 0

fun <T> eventLiveData(): MutableLiveData<Event<T>> = MutableLiveData()

fun <T> MutableLiveData<Event<T>>.sendEvent(data: T) {
    value = Event(data)
}

fun <T> MutableLiveData<Event<T>>.sendEvent(data: T, onSendAfter: (value: Event<T>) -> Unit) {
    value = Event(data)
    onSendAfter(value!!)
}

fun MutableLiveData<Event<Int>>.sendNextEvent() = sendEvent(eventId++)
