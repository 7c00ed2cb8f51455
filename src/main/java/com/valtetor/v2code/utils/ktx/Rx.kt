package com.valtetor.v2code.utils.ktx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData

import com.valtetor.v2code.utils.RxUtil

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * zipSorted pairs each s1 item with every s2 item; because it uses flatMap, results for different
 * s1 items may interleave.
 */
object Rx {
    /**
     * postValue sets the value later on the main thread. The value then stays set, so each new
     * active observer gets it, which take(1) relies on.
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
