/*
 * Hooks called when a BleChannel is set up and when it is cleared.
 */
package com.renririo.bluetooth

interface BleReconnectStrategy {
    fun onSetup(channel: BleChannel)

    fun onCleared(channel: BleChannel)
}
