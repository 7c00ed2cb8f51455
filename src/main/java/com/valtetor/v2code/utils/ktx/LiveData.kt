/*
 * Helpers that create, combine, transform and read LiveData and bridge it to RxJava. Most
 * operators add the receiver as a source of a MediatorLiveData and set the mediator's value inside
 * the source callback, so they run only while the result is observed, on the main thread.
 */
package com.valtetor.v2code.utils.ktx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import org.reactivestreams.Publisher

/* ********************************************************************** */
//
//                            创 建 LiveData
//
/* ********************************************************************** */

fun <T> mutableLiveDataOf(initValue: T) = KMutableLiveData(initValue)

/**
 * A single shared instance with no way to set its value, so its observers never receive one.
 */
private val EMPTY_LIVE_DATA = object : LiveData<Any?>() {}

fun <T> emptyLiveDataOf() = EMPTY_LIVE_DATA as LiveData<T>

fun <T> liveDataOf() = MutableLiveData<T>()

/**
 * Emitted values are ignored: any source change reruns transform, which must read the sources
 * itself, and its result becomes the value.
 */
fun <T> liveDataOf(vararg sources: LiveData<*>, transform: () -> T): LiveData<T> {
    val result = MediatorLiveData<T>()
    sources.forEach { source ->
        result.addSource(source as LiveData<Any?>) {
            result.value = (transform())
        }
    }
    return result
}


/* ********************************************************************** */
//
//                            变 换 LiveData
//
/* ********************************************************************** */

fun <T1, T2, R> LiveData<T1>.combineWith(
        other: LiveData<T2>,
        combiner: (T1, T2) -> R
): LiveData<R> = liveDataOf(this, other) {
    // Both current values are read whenever either source changes, so a source not yet set is read
    // as null.
    combiner(this.value as T1, other.value as T2)
}

// 这里的操作符, 为了方便, 还是有点违规的, 可以优化一下
fun <T1, T2, R> LiveData<T1>.combineLatestWith(
        other: LiveData<T2>,
        combiner: (T1, T2) -> R
): LiveData<R> {
    // Emits only when the other source holds a non-null value: if this emits 1 while other is
    // unset, nothing happens; when other then emits 2, the result is combiner(1, 2).
    val result = MediatorLiveData<R>()
    result.addSource(this) { value1 ->
        val value2 = other.value
        if (value2 != null) result.value = combiner(value1, value2)
    }
    result.addSource(other) { value2 ->
        val value1 = this.value
        if (value1 != null) result.value = combiner(value1, value2)
    }
    return result
}

fun <T, R> LiveData<T>.map(mapFunction: (T) -> R): LiveData<R> = Transformations.map(this, mapFunction)

fun <T, R> LiveData<T>.switchMap(switchMapFunction: (T) -> LiveData<R>?): LiveData<R> = Transformations.switchMap(this, switchMapFunction)


/* ********************************************************************** */
//
//                            获 取 LiveData 的值
//
/* ********************************************************************** */

fun <T> LiveData<T>.getValUnsafe(): T? {
    return value
}

/**
 * On the main thread, registering the observer delivers the current value at once if one was set;
 * the observer is removed right away, so this returns that value or null.
 */
fun <T> LiveData<T>.getLatestVal(): T? {
    var result: T? = null
    val observer = Observer<T?> { result = it }
    observeForever(observer)
    removeObserver(observer)
    return result
}


/* ********************************************************************** */
//
//                MutableLiveData 的便捷调用/操作符扩展实现
//
/* ********************************************************************** */

/** LiveData 值的获取与设置 **/
fun <T> MutableLiveData<T>.getValOrNull(): T? {
    return value
}

fun <T> MutableLiveData<T>.setVal(value: T?) {
    this.value = value
}

fun <T> MutableLiveData<T>.postVal(value: T) {
    postValue(value)
}

/**
 * Reassigning the same value bumps the LiveData version, so active observers are called again.
 */
fun <T> MutableLiveData<T>.notifyChanged() {
    this.value = this.value
}

/** MutableLiveData<Int> 的操作符快捷扩展实现 **/
fun MutableLiveData<Int>.increment() {
    // An unset value counts as 0: the first increment gives 1, and the first decrement gives -1.
    this.value = (this.value ?: 0) + 1
}

fun MutableLiveData<Int>.decrement() {
    this.value = (this.value ?: 0) - 1
}

/** MutableLiveData as LiveData **/
fun <T> LiveData<T>.asLiveData(): LiveData<T> = this

fun <T> LiveData<T>.filter(predicate: (T) -> Boolean): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) { value ->
        if (predicate(value)) result.value = this.value
    }
    return result
}

fun <T> LiveData<T>.first() = take(1)

/**
 * Forwards the first n emissions, then detaches. With n = 1, the first value sets count to 1 and
 * removes the source, so the result keeps that value.
 */
fun <T> LiveData<T>.take(n: Long): LiveData<T> {
    require(n > 0) { "n=$n, 至少要take 1个元素" }
    val data = MediatorLiveData<T>()
    var count = 0L
    data.addSource(this) {
        data.value = it
        count++
        if (count >= n) data.removeSource(this)
    }
    return data
}

/**
 * Each emission reschedules the runnable timeout ms later on Sdk.mainHandler. The runnable reads
 * the source when it runs, so a burst inside 300 ms yields one update carrying the last value.
 */
fun <T> LiveData<T>.debounce(timeout: Long = 300): LiveData<T> {
    val result = MediatorLiveData<T>()
    val runnable = Runnable { result.value = this.value }
    result.addSource(this) {
        Sdk.mainHandler.removeCallbacks(runnable)
        Sdk.mainHandler.postDelayed(runnable, timeout)
    }
    return result
}

/**
 * The first value always passes. Later ones pass only when comparer says they differ from the
 * mediator's current value, so 1, 1, 2 yields 1 then 2.
 */
fun <T> LiveData<T>.distinctUntilChanged(comparer: (T, T) -> Boolean = { o1, o2 -> o1 == o2 }): LiveData<T> {
    val result = MediatorLiveData<T>()
    var isFirstValue = true
    result.addSource(this) {
        when (isFirstValue) {
            true -> {
                result.value = it
                isFirstValue = false
            }
            false -> {
                if (!comparer(result.value as T, it)) result.value = it
            }
        }
    }
    return result
}


/* ********************************************************************** */
//
//                      LiveData 与 RxJava 相关操作
//
/* ********************************************************************** */

fun <T> LiveData<T>.toRx(lifecycle: LifecycleOwner): Observable<T> {
    val publisher: Publisher<T> = LiveDataReactiveStreams.toPublisher(lifecycle, this)
    return Observable.fromPublisher(publisher)
}

fun <T> Observable<T>.toLiveData(): LiveData<T> {
    // BUFFER keeps items the LiveData has not taken yet. The LiveData subscribes while it is
    // observed and cancels when it is not.
    val flowable = this.toFlowable(BackpressureStrategy.BUFFER)
    return LiveDataReactiveStreams.fromPublisher(flowable)
}

fun <T> Observable<T>.attachLifecycle(owner: LifecycleOwner): Observable<T> {
    // 用 Notification 包装, 使完成与错误事件也能经过 LiveData 传递
    val flowable = this
            .materialize()
            .toFlowable(BackpressureStrategy.BUFFER)
    // The toPublisher observer below ties this LiveData, and so the upstream subscription, to
    // owner's lifecycle.
    val liveData = LiveDataReactiveStreams.fromPublisher(flowable)
    return Observable.fromPublisher(LiveDataReactiveStreams.toPublisher(owner, liveData))
            .dematerialize<T>()
}
