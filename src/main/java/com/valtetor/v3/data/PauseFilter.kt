/*
 * An RxJava predicate that passes only ON_PAUSE lifecycle events and drops all others.
 */
package com.valtetor.v3.data

import androidx.lifecycle.Lifecycle
import io.reactivex.functions.Predicate

internal object PauseFilter : Predicate<Lifecycle.Event> {
    override fun test(it: Lifecycle.Event): Boolean {
        return it == Lifecycle.Event.ON_PAUSE
    }
}
