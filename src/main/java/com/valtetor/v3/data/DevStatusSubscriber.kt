/*
 * Wraps the device status check as an Observable source: each subscription passes its emitter and
 * the two flags captured at construction to App.wifiVm.checkDevStatus.
 */
package com.valtetor.v3.data

import com.valtetor.v2code.App
import com.selmedex.wifilib.comm.Bean.DevStatusBean

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class DevStatusSubscriber(
    private val showLoading: Boolean,
    private val autoSetupNetWhenInitFailed: Boolean
) : ObservableOnSubscribe<DevStatusBean> {

    override fun subscribe(emitter: ObservableEmitter<DevStatusBean>) {
        App.wifiVm.checkDevStatus(showLoading, emitter, autoSetupNetWhenInitFailed)
    }

}
