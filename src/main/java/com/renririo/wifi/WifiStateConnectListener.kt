/*
 * Turns socket connection callbacks into a LiveData State: a connect success posts Connected, and
 * a connect failure or a socket close posts Failed. Because postValue is used, callbacks may
 * arrive on any thread. Observers receive values on the main thread, and rapid successive posts
 * can merge into the last one. Incoming packets are ignored here, and the open class lets
 * subclasses add behavior.
 */
package com.renririo.wifi

import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.selrora.log.L
import cn.selrora.log.TaggedLogger
import com.selmedex.wifilib.comm.ConnectionListener
import com.selmedex.wifilib.comm.Tcp
import com.selmedex.wifilib.comm.V2Packet
import java.net.Socket

open class WifiStateConnectListener : ConnectionListener {
    sealed class State {
        object Initialized : State()
        object Connected : State()
        /**
         * cause is a plain constructor parameter, not a property, so observers cannot read it from
         * the state.
         */
        class Failed(cause: Throwable?) : State()

        val isConnected: Boolean
            get() = this is Connected
    }

    val state = MutableLiveData<State>().apply {
        // Posted asynchronously, so state.value stays null until the main thread delivers
        // Initialized.
        postValue(State.Initialized)
    }

    override fun onSocketConnected(tcp: Tcp, socket: Socket) {
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.performLog(Log.DEBUG, null, null, "[$tcp]: onSocketConnected")
        }
        state.postValue(State.Connected)
    }

    override fun onSocketConnectFailed(tcp: Tcp, cause: Throwable) {
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.performLog(Log.DEBUG, null, null, "[$tcp]: onSocketConnectFailed($cause)")
        }
        state.postValue(State.Failed(cause))
    }

    override fun onSocketClosed(tcp: Tcp, socket: Socket, cause: Throwable?) {
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.performLog(Log.DEBUG, null, null, "[$tcp]: onSocketClosed($cause)")
        }
        // Any close, even one with a null cause, reports Failed.
        state.postValue(State.Failed(cause))
    }

    override fun onReceivePacket(packet: V2Packet?) {

    }

    companion object {
        private val logger: TaggedLogger = L.withTag("WifiConnectListener")
    }
}
