/*
 * Wraps Android system broadcasts for Wi-Fi connection state, Wi-Fi on/off state, hotspot state,
 * supplicant state, Bluetooth adapter state and location mode as RxJava Observables. Each factory
 * runs inside Observable.create, so every subscription does its own work. When isSendInitialValue
 * is true, it first emits the current value read from a system service. It then passes the emitter
 * and an IntentFilter to registerReceiverByEmitter, whose callback turns each received Intent into
 * one emitted value. The only shared state is taggedLogger.
 */
package com.renririo.util

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.util.Log

import androidx.core.content.ContextCompat

import cn.selrora.log.L
import cn.selrora.log.Logger
import cn.selrora.log.TaggedLogger

import com.valtetor.util.SystemUtil
import com.valtetor.v2code.utils.WifiApManager
import com.valtetor.v2code.utils.ktx.getWifiApManager
import com.valtetor.v2code.utils.ktx.registerReceiverByEmitter
import com.valtetor.v2code.utils.ktx.toContentString

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

object RxReceivers {

    private val taggedLogger: TaggedLogger = L.withTag("RxReceivers")

    /**
     * Builds a line such as "tag: 3 != 1" from the two states. The string is built only when
     * VERBOSE is loggable, so the concatenation is skipped otherwise.
     */
    private fun <T> logState(tag: String, newState: T, currentState: T) {
        val logger: Logger = taggedLogger
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.performLog(Log.VERBOSE, null, null, tag + ": " + newState + " " +
                    (if (newState == currentState) "==" else "!=") + " " +
                    currentState)
        }
    }

    fun observeWifiNetworkState(context: Context, isSendInitialValue: Boolean = false): Observable<NetworkInfo.State> {
        return Observable.create<NetworkInfo.State> { emitter: ObservableEmitter<NetworkInfo.State> ->
            if (isSendInitialValue)
                // The !! throws inside the create block if the service is missing, and RxJava
                // passes that exception to onError. If getNetworkInfo returns null, no initial
                // value is sent, but the receiver is still registered.
                ContextCompat.getSystemService(context, ConnectivityManager::class.java)!!.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.let {
                    emitter.onNext(it.state)
                }
            context.registerReceiverByEmitter(emitter, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // A broadcast without the NetworkInfo extra is dropped rather than emitted as
                // null.
                it.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)?.let { networkInfo ->
                    emitter.onNext(networkInfo.state)
                }
            }
        }
    }

    fun observeWifiState(context: Context, isSendInitialValue: Boolean = false): Observable<Int> {
        return Observable.create { emitter: ObservableEmitter<Int> ->
            if (isSendInitialValue) {
                // Reads the current value through the application context, not the caller's
                // context.
                emitter.onNext(ContextCompat.getSystemService(context.applicationContext,
                        WifiManager::class.java)!!.wifiState)
            }
            context.registerReceiverByEmitter(
                    emitter, IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // A broadcast without the extra emits WIFI_STATE_UNKNOWN.
                emitter.onNext(it.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN))
            }
        }
    }

    fun observeWifiApState(context: Context, isSendInitialValue: Boolean = false): Observable<Int> {
        return Observable.create { emitter: ObservableEmitter<Int> ->
            if (isSendInitialValue) {
                // The initial hotspot state comes from the getWifiApManager extension, not from
                // WifiManager.
                emitter.onNext(context.getWifiApManager().wifiApState)
            }
            context.registerReceiverByEmitter(
                    emitter, IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
                // The hotspot broadcast reuses the EXTRA_WIFI_STATE key. A missing extra emits
                // WifiApManager.WIFI_AP_STATE_DISABLED.
                emitter.onNext(it.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiApManager.WIFI_AP_STATE_DISABLED))
            }
        }
    }

    fun observeSupplicantState(context: Context, isSendInitialValue: Boolean = false): Observable<SupplicantState> {
        return Observable.create { emitter: ObservableEmitter<SupplicantState> ->
            if (isSendInitialValue)
                // A null connectionInfo or supplicantState skips the initial value.
                ContextCompat.getSystemService(context.applicationContext, WifiManager::class.java)!!.connectionInfo?.supplicantState?.let {
                    emitter.onNext(it)
                }
            context.registerReceiverByEmitter(emitter, IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                it.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)?.let {
                    emitter.onNext(it)
                }
            }
        }
    }

    /**
     * 可监听的状态有：关闭中，开启中，已开启，已关闭
     */
    fun observeBluetoothState(context: Context, isSendInitialValue: Boolean = false): Observable<Int> {
        return Observable.create { emitter: ObservableEmitter<Int> ->
            if (isSendInitialValue) {
                // getDefaultAdapter returns null on devices without Bluetooth. The initial value
                // is then skipped, but the state receiver is still registered.
                BluetoothAdapter.getDefaultAdapter()?.let {
                    emitter.onNext(it.state)
                }
            }
            context.registerReceiverByEmitter(emitter, IntentFilter(
                    BluetoothAdapter.ACTION_STATE_CHANGED
                    )) {
                // A broadcast without EXTRA_STATE emits STATE_OFF.
                emitter.onNext(it.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.STATE_OFF))
            }
        }
    }

    fun observeLocationEnabled(context: Context, isSendInitialValue: Boolean = false): Observable<Boolean> {
        return Observable.create { emitter: ObservableEmitter<Boolean> ->
            if (isSendInitialValue) {
                emitter.onNext(SystemUtil.isLocationEnabled(context))
            }
            context.registerReceiverByEmitter(emitter, IntentFilter().apply {
                addAction(LocationManager.MODE_CHANGED_ACTION)
            }) {
                val logger: Logger = taggedLogger
                if (logger.isLoggable(Log.VERBOSE, null)) {
                    // Logs the whole received intent so the mode-change broadcast can be inspected
                    // at VERBOSE level.
                    logger.performLog(Log.VERBOSE, null, null, "LocationEnabled: " + it.toContentString())
                }
                // The emitted value is re-read from SystemUtil.isLocationEnabled rather than taken
                // from the intent's extras. Each mode change therefore emits the current enabled
                // state, even when it is unchanged.
                emitter.onNext(SystemUtil.isLocationEnabled(context))
            }
        }
    }
}
