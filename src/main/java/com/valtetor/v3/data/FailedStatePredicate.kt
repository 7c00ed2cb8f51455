/*
 * Passes only WiFi connection states of type Failed, so a stream reacts solely to connection
 * failures.
 */
package com.valtetor.v3.data

import com.renririo.wifi.WifiStateConnectListener

import io.reactivex.functions.Predicate

internal object FailedStatePredicate : Predicate<WifiStateConnectListener.State> {

    override fun test(state: WifiStateConnectListener.State): Boolean {
        return state is WifiStateConnectListener.State.Failed
    }

}
