/*
 * An RxJava predicate that passes ON_RESUME and ON_PAUSE lifecycle events and rejects every other
 * event.
 */
package com.valtetor.v3.data

import androidx.lifecycle.Lifecycle
import io.reactivex.functions.Predicate

internal object ResumeOrPauseFilter : Predicate<Lifecycle.Event> {
    override fun test(it: Lifecycle.Event): Boolean {
        return it == Lifecycle.Event.ON_RESUME || it == Lifecycle.Event.ON_PAUSE
    }
}
