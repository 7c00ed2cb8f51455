/*
 * Adapts RxJava 2 streams for UI code. A shared placeholder value stands in for "nothing to emit",
 * and RxPermissions results are turned into error signals. The transformers, meant for compose(),
 * forward to Kotlin helpers for threading, loading state and lifecycle binding, and keep the item
 * type unchanged.
 */
package com.valtetor.v2code.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.valtetor.v2code.utils.ktx.ErrorUtil;
import com.valtetor.v2code.utils.ktx.LiveDataKt;
import com.valtetor.v2code.utils.ktx.RxKt;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {
    /**
     * RxJava 2 rejects null items, so this shared object is emitted wherever a stream only signals
     * that something happened.
     */
    public static final Object EMPTY = new Object();


    public static Observable<Object> trigger() {
        return Observable.just(EMPTY);
    }

    public static <T> ObservableTransformer<T, T> io2main() {
        return (observable) -> RxKt.io2main(observable);
    }

    public static Observable<Object> requestPermissionOrError(RxPermissions permissions, String... perms) {
        // A false result becomes a NoPermissionException carrying the requested names, so callers
        // handle a denial in their error callback instead of testing a boolean.
        return permissions.request(perms)
                .flatMap(granted -> granted ? Observable.just(EMPTY) : Observable.error(new NoPermissionException(perms)));
    }

    public static <T> ObservableTransformer<T, T> ensurePermissionOrError(RxPermissions permissions, String... perms) {
        // Each upstream item waits for its own permission request and is then passed on unchanged;
        // a denial fails the whole stream.
        return (observable) -> observable.flatMap((v) -> requestPermissionOrError(permissions, perms)
                .map((ignored) -> v));
    }

    public static Disposable runInBackground(Action action) {
        // Completion is ignored and failures are only logged; dispose the returned handle to
        // cancel work that has not run yet.
        return Completable.fromAction(action)
                .subscribeOn(Schedulers.io())
                .subscribe(RxUtil::nothing, ErrorUtil::log);
    }


    /**
     * 附加loading 状态
     */
    public static <T> ObservableTransformer<T, T> attachLoadingState(MutableLiveData<Boolean> loading) {
        return (o) -> RxKt.attachLoadingState(o, loading);
    }

    /**
     * 附加loading count
     */
    public static <T> ObservableTransformer<T, T> attachLoadingCount(MutableLiveData<Integer> loading) {
        return (o) -> RxKt.attachLoadingCount(o, loading);
    }

    /**
     * 绑定生命周期
     */
    public static <T> ObservableTransformer<T, T> attachLifecycle(LifecycleOwner lifecycleOwner) {
        return (o) -> LiveDataKt.attachLifecycle(o, lifecycleOwner);
    }

    /**
     * No-op used as a method reference where a completion or item handler is required.
     */
    public static void nothing() {
    }

    public static <T> void nothing(T t) {
    }
}
