/*
 * Carries everything MyJob needs to send one packet: the ProcessPub to send, the emitter that
 * receives its result or error, the PrintConnectManager that performs the send, and whether to use
 * performSendPack instead of sendPackAsync.
 */
package com.selmedex.wifilib.comm.queue;

import com.selmedex.wifilib.comm.PrintConnectManager;
import com.selmedex.wifilib.comm.ProcessPub;

import io.reactivex.ObservableEmitter;

//通过队列发包的封装类
public class MyTcpProcessPacket<T extends ProcessPub> {

    private final T processPub;
    private final ObservableEmitter<Object> emitter;
    private final PrintConnectManager connectManager;
    /**
     * The only field that is not final; true makes MyJob call performSendPack, false makes it call
     * sendPackAsync.
     */
    private boolean isNoWaitResult;

    public MyTcpProcessPacket(T processPub, ObservableEmitter<Object> emitter, PrintConnectManager connectManager, boolean isNoWaitResult) {
        this.processPub = processPub;
        this.emitter = emitter;
        this.connectManager = connectManager;
        this.isNoWaitResult = isNoWaitResult;
    }

    public boolean isNoWaitResult() {
        return isNoWaitResult;
    }

    public T getProcessPub() {
        return processPub;
    }

    public ObservableEmitter<Object> getEmitter() {
        return emitter;
    }

    public PrintConnectManager getConnectManager() {
        return connectManager;
    }
}
