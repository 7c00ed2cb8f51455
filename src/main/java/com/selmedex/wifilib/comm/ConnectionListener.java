/*
 * Callback contract for a TCP connection's lifecycle: connected, closed with its error, and
 * connect failure. Packet receipt is inherited from OnReceivePacketCallback.
 */
package com.selmedex.wifilib.comm;

import java.net.Socket;

public interface ConnectionListener extends OnReceivePacketCallback {
    /**
     * Adapter with empty bodies for all four callbacks, so a subclass overrides only the events it
     * needs.
     */
    public abstract class Simple implements ConnectionListener {

        @Override
        public void onSocketConnected(Tcp connection, Socket socket) {
        }

        @Override
        public void onReceivePacket(V2Packet packet) {
        }

        @Override
        public void onSocketClosed(Tcp connection, Socket socket, Throwable error) {
        }

        @Override
        public void onSocketConnectFailed(Tcp connection, Throwable error) {

        }
    }

    void onSocketConnected(Tcp connection, Socket socket);

    void onSocketClosed(Tcp connection, Socket socket, Throwable error);

    void onSocketConnectFailed(Tcp connection, Throwable error);
}
