/*
 * Publishes the Wi-Fi connection state while observed. onActive registers for the Wi-Fi
 * state-change broadcast, then posts the current Wi-Fi state from ConnectivityManager. Each later
 * broadcast sets the value from its NetworkInfo extra. onInactive unregisters the receiver.
 */
package com.valtetor.v3.data.livedata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData

@Deprecated(message = "激活时不会下发最新的状态...")
class WifiNetworkStateLiveData(private val appContext: Context) : LiveData<NetworkInfo.State>() {
    /**
     * The !! makes construction throw if ConnectivityManager cannot be obtained.
     */
    private val cm = ContextCompat.getSystemService(appContext, ConnectivityManager::class.java)!!
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a NetworkInfo extra leaves the value unchanged.
            intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)?.let {
                value = it.state
            }
        }
    }

    override fun onActive() {
        super.onActive()
        appContext.registerReceiver(receiver, IntentFilter("android.net.wifi.STATE_CHANGE"))
        // Null when the Wi-Fi network type is unsupported; no initial value is posted then.
        cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.let {
            postValue(it.state)
        }
    }

    override fun onInactive() {
        super.onInactive()

        appContext.unregisterReceiver(receiver)
    }
}
