/*
 * Writes a WiFi connection state, which may be null, into the given ReplaceableMediatorLiveData as
 * its value, as a function object that callers can pass as a setter.
 */
package com.valtetor.v3.data

import com.valtetor.v2code.utils.ktx.ReplaceableMediatorLiveData
import com.renririo.wifi.WifiStateConnectListener

internal object WifiStateSetter : Function2<ReplaceableMediatorLiveData<WifiStateConnectListener.State>, WifiStateConnectListener.State?, Unit> {

    override fun invoke(
        liveData: ReplaceableMediatorLiveData<WifiStateConnectListener.State>,
        state: WifiStateConnectListener.State?
    ) {
        liveData.value = state
    }

}
