package com.selmedex.wifilib.comm;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface OnReceivePacketCallback {
    /**
     * 无论是应答包还是请求包都通过本函数返回给App处理。
     *
     * @param packet 应答包或需求包
     */
    public void onReceivePacket(V2Packet packet);
}
