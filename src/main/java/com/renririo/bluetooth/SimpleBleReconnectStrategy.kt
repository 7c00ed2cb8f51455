/*
 * Reconnects a BleChannel after it settles into a failed state. onSetup turns the channel's state
 * LiveData into an Rx stream tied to the process lifecycle. That stream keeps only Failed states
 * that stay unchanged for delay milliseconds, waits for local Bluetooth, then calls
 * reconnectIfNeed. onCleared disposes the subscription.
 */
package com.renririo.bluetooth

import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ProcessLifecycleOwner
import com.valtetor.v2code.utils.ktx.subscribeOrLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SimpleBleReconnectStrategy @JvmOverloads constructor(private val delay: Long = 3000) :
    BleReconnectStrategy {
    // 延时执行重新连接
    private var disposable: Disposable? = null

    override fun onSetup(channel: BleChannel) {
        // onSetup throws if the previous subscription is still active, so onCleared must come
        // first.
        if (disposable != null && !disposable!!.isDisposed) {
            throw IllegalStateException("之前的重连动作未dispose")
        }
        if (channel.address == "00:00:00:00:00:00") {
            return
        }
        disposable = Observable.fromPublisher(
            LiveDataReactiveStreams.toPublisher(ProcessLifecycleOwner.get(), channel.state)
        )
            // 防抖
            .debounce(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filter { it is BleChannel.State.Failed }
            // 重连之前如果本地蓝牙不可用，会等到本地蓝牙可用才进行重连
            .compose(BleConnectHelper.ensureBtEnableOrWait())
            .subscribeOrLog({ channel.reconnectIfNeed() })
    }

    override fun onCleared(channel: BleChannel) {
        disposable?.apply {
            if (!isDisposed) dispose()
        }
    }
}
