/*
 * RxJava 2 helpers for Android: scheduler shortcuts, adapters from Kotlin lambdas to RxJava
 * functional interfaces, loading indicators tied to subscription lifetime, delayed retry, blocking
 * reads that rethrow the original error, and bridges from Lifecycle, LiveData and broadcasts into
 * streams. State lives per subscription, such as the delayFirst timestamp and the retry counter,
 * or in holders the caller owns. The loading helpers pair a change on subscribe with its reversal
 * when the stream ends or is disposed.
 */
package com.valtetor.v2code.utils.ktx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import cn.selrora.util.NaturalNumbers
import com.valtetor.v2code.utils.RxUtil
import com.valtetor.v2code.utils.rx.ObservableDoOnFinally
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object Rx {
    /**
     * Shared by every triggerWhenActivated call. postValue sets the value later on the main
     * thread, and from then on the LiveData holds a value. Each publisher bound to an owner
     * receives that value once the owner is active, and take(1) then completes the stream.
     */
    private val EMPTY_LIVE_DATA: LiveData<Any> = MutableLiveData<Any>().apply {
        postValue(RxUtil.EMPTY)
    }

    /**
     * 在[owner]处于活跃状态时发射一次数据
     */
    fun triggerWhenActivated(owner: LifecycleOwner): Observable<Any> = Observable
        .fromPublisher(LiveDataReactiveStreams.toPublisher(owner, EMPTY_LIVE_DATA))
        .take(1)

    /**
     * 对s1的每个数据, 依次与s2发射的数据合并
     */
    fun <T1, T2, R> zipSorted(
        s1: Observable<T1>,
        s2: Observable<T2>,
        zipper: BiFunction<T1, T2, R>
    ): Observable<R> =
        s1.flatMap { t1 ->
            s2.map { t2 ->
                zipper.apply(t1, t2)
            }
        }

}

fun <T1, T2, R : Any> Observable<T1>.combineLatestWith(
    other: ObservableSource<T2>,
    combiner: (T1, T2) -> R
): Observable<R> = Observable.combineLatest(this, other, BiFunction<T1, T2, R> { t1: T1, t2: T2 ->
    combiner(t1, t2)
})

/**
 * Pairs items by position, the n-th of this with the n-th of other, and stops once either source
 * has completed and its items are used up.
 */
fun <T1, T2, R : Any> Observable<T1>.zipWith(
    other: ObservableSource<T2>,
    zipper: (T1, T2) -> R
): Observable<R> = this.zipWith(other, BiFunction<T1, T2, R> {
        t1: T1, t2: T2 ->
    zipper(t1, t2)
})

fun <T1, T2, R : Any> Single<T1>.zipWith(
    other: SingleSource<T2>,
    zipper: (T1, T2) -> R
): Single<R> = this.zipWith(other, BiFunction<T1, T2, R> {
        t1: T1, t2: T2 ->
    zipper(t1, t2)
})

/**
 * Positive counts map to true, while zero and negatives map to false: 2 becomes true, and 0 and -1
 * become false.
 */
private val MapToBoolean: (Int) -> Boolean = { it > 0 }
fun Observable<Int>.mapToBoolean() : Observable<Boolean> {
    return this.map(MapToBoolean)
}

/**
 * Holds items back until delayMills after the first one, and switchMap drops a still-pending item
 * when a newer one arrives. With 500 ms, an item at 0 is scheduled for 500. One at 200 replaces it
 * with d = 300, so only that one emits, at 500. An item at 800 gets d = -300 and passes at once.
 */
fun <T> Observable<T>.delayFirst(
    delayMills: Long,
    scheduler: Scheduler
): Observable<T> {
    return Observable.defer {
        // Each subscription measures the delay from its own first item
        var firstTimestamp = 0L
        this.switchMap {
            if (firstTimestamp == 0L) {
                firstTimestamp = SystemClock.elapsedRealtime()
            }
            val d = delayMills - (SystemClock.elapsedRealtime() - firstTimestamp)
            Observable.just(it).takeIf { d <= 0 } ?:
            Observable.just(it).delay(
                d,
                TimeUnit.MILLISECONDS,
                scheduler
            )
        }
    }
}

/**
 * Wrapping the lambda as a Function selects the onErrorResumeNext overload that builds the
 * fallback from the error, not the one taking a fixed ObservableSource.
 */
fun<T> Observable<T>.onErrorResumeNextKt(
    resumeFunction:(Throwable)->ObservableSource<T>
): Observable<T> {
    return this.onErrorResumeNext(Function<Throwable, ObservableSource<out T>> { resumeFunction(it) })
}

/**
 * Upstream subscription runs on the io scheduler and items arrive on the Android main thread;
 * main2io below swaps the two.
 */
fun <T> Observable<T>  .io2main(): Observable<T> {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<T>  .main2io(): Observable<T> {
    return subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(Schedulers.io())
}

/**
 * LiveData.setValue must run on the main thread, so subscription and termination must happen
 * there; false is set on completion, on error or on dispose.
 */
fun <T> Observable<T>.attachLoadingState(
    loading: MutableLiveData<Boolean>
): Observable<T> {
    return this.doOnSubscribe { loading.value = true }
        .doAfterTerminate { loading.value = false }
        .doOnDispose { loading.value = false }
}

/**
 * Counts active subscriptions so that several streams can share one indicator. A missing value
 * counts as 0, each subscribe adds 1, and doFinally subtracts 1 once on termination or dispose.
 * Two requests in flight give 2, and after one ends the count is 1.
 */
fun <T> Observable<T>.attachLoadingCount(
    counter: MutableLiveData<Int>
): Observable<T> {
    return this.doOnSubscribe {
        val origin = counter.value ?: 0
        counter.value = origin + 1
    }.doFinally {
        val origin = counter.value ?: 0
        counter.value = origin - 1
    }
}

fun <T> Observable<T>.attachLoadingState(
    loading: ObservableBoolean
): Observable<T> {
    return this
        .doOnSubscribe { loading.set(true) }
        .doFinally { loading.set(false) }
}

fun <T> Observable<T>.doOnFinally(
    onFinally: () -> Unit
): Observable<T> = ObservableDoOnFinally(this) {
    onFinally()
}

@JvmOverloads
fun <T> Observable<T>.printLifecycle(
    vararg args: Any?,
    tag: String = "printLifecycle"
): Observable<T> {
    return this
}

/**
 * Items are errors carried as values. Those that pass predicate are re-emitted, and the first that
 * fails it terminates the stream as that error.
 */
fun <T: Throwable> Observable<T>.filterError(
        predicate: (Throwable)->Boolean
): Observable<T> {
    return this.flatMap {
        if (predicate(it)) {
            Observable.just(it)
        } else {
            Observable.error(it)
        }
    }
}

/**
 * materialize turns the outcome into a Notification, so the original Throwable is thrown as is,
 * even a checked one that plain blockingGet would wrap in a RuntimeException.
 */
fun<T> Single<T>.blockingGetOrThrow(): T {
    val noti = materialize().blockingGet()
    noti.error?.let { throw it }
    return noti.value!!
}

@Deprecated("实现上有问题...")
fun <T> Single<T>.doOnSubscribeAfter(onSubscribeAfter: () -> Unit): Single<T> {
    return object : Single<T>() {
        override fun subscribeActual(observer: SingleObserver<in T>) {
            this@doOnSubscribeAfter.subscribe(observer)
            onSubscribeAfter()
        }
    }
}

/**
 * Subscribes first and only then runs onSubscribeAfter, so a result that the callback triggers is
 * not missed; the calling thread then blocks until success or error.
 */
fun<T: Any> Single<T>.blockingGetOrThrow(onSubscribeAfter: ()->Unit): T {
    var t: T? = null
    var error: Throwable? = null
    val count = CountDownLatch(1)
    val disposable = subscribe({
        t = it
        count.countDown()
    }, {
        error = it
        count.countDown()
    })
    onSubscribeAfter()
    try {
        // Waits with no timeout. The latch also makes t and error, written on the emitting thread,
        // visible here, and if the wait is interrupted, finally still disposes the subscription.
        count.await()
    } finally {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
    error?.let { throw it }
    @Suppress("UNCHECKED_CAST")
    return t as T
}

fun Disposable.disposeIfNeed() {
    if (!isDisposed) {
        dispose()
    }
}

/**
 * Errors go to ErrorUtil.log instead of RxJava's handler for a missing onError, which by default
 * crashes the app; subscribeOrToast does the same with ErrorUtil.toast.
 */
fun<T> Observable<T>.subscribeOrLog(onNext: (T)->Unit): Disposable {
    return this.subscribe(Consumer {
            onNext(it)
        }, Consumer {
            ErrorUtil.log(it)
        })
}

fun<T> Observable<T>.subscribeOrToast(onNext: (T)->Unit): Disposable {
    return this.subscribe(Consumer {
        onNext(it)
    }, Consumer {
        ErrorUtil.toast(it)
    })
}

/**
 * For use inside Observable.create: the receiver is registered now and unregistered when the
 * emitter is disposed or terminates. onReceive runs on the main thread because no Handler is
 * passed.
 */
internal fun Context.registerReceiverByEmitter(
        emitter: ObservableEmitter<*>,
        filter: IntentFilter,
        onReceive: (Intent)->Unit
) {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            onReceive(intent)
        }
    }
    registerReceiver(receiver, filter)
    emitter.setCancellable {
        unregisterReceiver(receiver)
    }
}

fun <T> Observable<T>.indexed(): Observable<Pair<T, Long>> {
    return this.zipWith(NaturalNumbers.getInstance(), BiFunction { t: T, index: Long -> Pair(t, index) })
}

/**
 * retryWhen calls the handler once per subscription, so each subscription has its own counter.
 * With times = 2, the first two matching errors resubscribe after delay and the third is passed
 * on. An error that fails predicate ends the stream at once, because this delay overload does not
 * hold back errors.
 */
fun <T> Observable<T>.retryWithDelay(
        times: Int,
        delay: Long,
        unit: TimeUnit = TimeUnit.MILLISECONDS,
        scheduler: Scheduler = AndroidSchedulers.mainThread(),
        predicate: (Throwable)->Boolean = { true }
): Observable<T> {
    return this.retryWhen { o ->
        val counter = AtomicInteger(0)
        o.flatMap {
            if (predicate(it)) {
                if (counter.getAndIncrement() < times) {
                    Observable.just(it)
                } else {
                    Observable.error(it)
                }
            } else {
                Observable.error(it)
            }
        }.delay(delay, unit, scheduler)
    }
}

fun <T> Observable<T>.replayLastShare(): Observable<T> {
    return this.replay(1).refCount()
}

/**
 * Lifecycle observers must be added on the main thread. A new observer is first sent the events
 * leading up to the current state and then later ones; the stream never completes and removes its
 * observer on dispose.
 */
fun Lifecycle.observeRx(): Observable<Lifecycle.Event> {
    return Observable.create<Lifecycle.Event> {
        val callback = LifecycleEventObserver { _, event -> it.onNext(event) }
        addObserver(callback)
        it.setCancellable {
            removeObserver(callback)
        }
    }
}

fun Disposable?.disposeIfNeed4Java() {
    this ?: return
    if (!isDisposed) {
        dispose()
    }
}
