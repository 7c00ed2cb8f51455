/*
 * Observer that hands an Event's data to the callback only on first handling, so a LiveData
 * re-delivery is not acted on twice.
 */
package com.valtetor.v2code.utils.ktx

import androidx.lifecycle.Observer

class EventObserver<T>(
    private val onEventUnhandledData: (data: T) -> Unit
) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getDataIfNotHandled()?.let { data ->
            onEventUnhandledData(data)
        }
    }
}
