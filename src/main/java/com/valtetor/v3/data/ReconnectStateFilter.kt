package com.valtetor.v3.data

import com.renririo.bluetooth.BleChannel

import io.reactivex.functions.Predicate

internal object ReconnectStateFilter : Predicate<BleChannel.State> {
  /**
   * True only for the Failed state, the one a channel is reconnected from; every other state gives false.
   */
  override fun test(it: BleChannel.State): Boolean = it is BleChannel.State.Failed
}
