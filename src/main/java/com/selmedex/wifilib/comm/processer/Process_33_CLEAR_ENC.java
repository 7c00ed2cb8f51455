/*
 * Declares the command that clears the device's encryption information, opcode 0x33, with no
 * payload encoding of its own.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * 清除设备的加密信息
 */
public class Process_33_CLEAR_ENC extends ProcessPub<BaseWifiBean, BaseWifiBean> {
    /**
     * 清除设备的加密信息
     */
    public Process_33_CLEAR_ENC() {
        super((byte) 0x33);
    }
}
