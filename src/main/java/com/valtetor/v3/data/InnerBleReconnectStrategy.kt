/*
 * Turns a BLE channel's state LiveData into a reconnect action through RxJava. onSetup adapts the
 * state to an Observable bound to the process lifecycle, debounces it, keeps the states
 * ReconnectStateFilter accepts and waits on BleConnectHelper.ensureBtEnableOrWait before acting.
 * onCleared disposes the subscription that onSetup stored.
 */
package com.valtetor.v3.data

import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ProcessLifecycleOwner
import com.valtetor.v2code.utils.ktx.subscribeOrLog
import com.renririo.bluetooth.BleChannel
import com.renririo.bluetooth.BleConnectHelper
import com.renririo.bluetooth.BleReconnectStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

internal class InnerBleReconnectStrategy(
    val manager: PrinterConnectionManager
) : BleReconnectStrategy {
    /**
     * onSetup assigns this field and onCleared disposes it.
     */
    private var disposable: Disposable? = null

    override fun onSetup(channel: BleChannel) {
        val liveData = channel.state
        val publisher = LiveDataReactiveStreams.toPublisher(ProcessLifecycleOwner.get(), liveData)
        val obs = Observable.fromPublisher(publisher)

        // This uses a 3 ms window on the main thread, so state changes that arrive closer together
        // collapse into the last one.
        val subscription = obs.debounce(3, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filter(ReconnectStateFilter)
            .compose(BleConnectHelper.ensureBtEnableOrWait())

        disposable = subscription.subscribeOrLog {
            // Reconnect only while this is still the active channel, otherwise release it
            if (channel === manager.bleChannel)
                channel.reconnectIfNeed()
            else channel.close()
        }
    }

    override fun onCleared(channel: BleChannel) {
        disposable?.run {
            if (!isDisposed)
                dispose()
        }
    }
}
