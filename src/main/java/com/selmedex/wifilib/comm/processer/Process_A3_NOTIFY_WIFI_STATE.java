/*
 * Sends the app's network state under opcode 0xA3 as a one-byte body. The int state is cast to
 * byte, so only its low 8 bits reach the device.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.WifiStateBean;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * app通知wifi打印机，app的网络情况
 */
public class Process_A3_NOTIFY_WIFI_STATE extends ProcessPub<WifiStateBean, BaseWifiBean> {
    /**
     * app通知wifi打印机，app的网络情况
     */
    public Process_A3_NOTIFY_WIFI_STATE() {
        super((byte) 0xA3);
    }

    @Override
    protected byte[] onUpBeanToByteArray(WifiStateBean upBean) {
        return new byte[]{(byte) upBean.getState()};
    }
}
