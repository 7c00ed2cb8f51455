/*
 * Relays an Observer's events into an ObservableEmitter, bridging one Rx chain into another
 * chain's create block. Disposing the emitter disposes the upstream subscription through
 * setCancellable.
 */
package com.selmedex.wifilib.comm.util;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EmitterObserver<T> implements Observer<T> {

    private ObservableEmitter<T> emitter;

    public EmitterObserver(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        emitter.setCancellable(() -> d.dispose());
    }

    @Override
    public void onNext(T t) {
        emitter.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // tryOnError drops the error when the emitter is already disposed, instead of raising it
        // globally.
        emitter.tryOnError(e);
    }

    @Override
    public void onComplete() {
        emitter.onComplete();
    }
}
