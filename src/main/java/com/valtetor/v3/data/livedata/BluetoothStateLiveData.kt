/*
 * Publishes the Bluetooth adapter state as an Int while observed. onActive registers a receiver
 * for adapter state changes, then posts the adapter's current state. Each broadcast sets the value
 * from its intent. onInactive unregisters the receiver, so the two must stay paired.
 */
package com.valtetor.v3.data.livedata

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.LiveData

@Deprecated(message = "因为一个bug, 激活时没法下发最新的状态...")
class BluetoothStateLiveData(private val appContext: Context) : LiveData<Int>() {
    private val adapter = BluetoothAdapter.getDefaultAdapter()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An intent without the state extra is read as STATE_OFF.
            value = intent.getIntExtra(
                BluetoothAdapter.EXTRA_STATE,
                BluetoothAdapter.STATE_OFF
            )
        }
    }

    override fun onActive() {
        super.onActive()
        appContext.registerReceiver(
            receiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        // getDefaultAdapter returns null on devices without Bluetooth; then no initial value is
        // posted.
        adapter?.let {
            postValue(it.state)
        }
    }

    override fun onInactive() {
        super.onInactive()

        appContext.unregisterReceiver(receiver)
    }
}
