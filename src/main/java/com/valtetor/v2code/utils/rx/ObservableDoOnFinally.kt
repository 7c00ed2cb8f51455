package com.valtetor.v2code.utils.rx

import io.reactivex.Observable
import io.reactivex.Observer

/**
 * Mirrors [source] and runs [onFinally] once after it completes, fails or is disposed.
 */
class ObservableDoOnFinally<T>(
    private val source: Observable<T>,
    private val onFinally: () -> Unit
) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        source.doFinally { onFinally() }.subscribe(observer)
    }
}
