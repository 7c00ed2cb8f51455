/*
 * Turns a BleChannel state into a connected flag, but reports false for a Connected state while
 * the shared isSetObserveDoing flag is set, logging that automatic network setup is usually not
 * needed then.
 */
package com.valtetor.v3.data

import android.util.Log

import com.renririo.bluetooth.BleChannel

import kotlin.jvm.internal.Ref

internal class ConnectedStateFilter(
    private val isSetObserveDoing: Ref.BooleanRef
) : Function1<BleChannel.State, Boolean> {

    override fun invoke(state: BleChannel.State): Boolean {
        var connected = state is BleChannel.State.Connected
        // The flag is read through the Ref on every call, so the holder can change it after this
        // filter is built.
        if (isSetObserveDoing.element && connected) {
            val logger = PrinterConnectionManager.logger
            if (logger.isLoggable(Log.INFO, null)) {
                logger.performLog(Log.INFO, null, null, "BleChannel之前就是连接状态, 大多数情况下, 不需要触发自动配网")
            }
            connected = false
        }
        return connected
    }

}
