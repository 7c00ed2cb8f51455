/*
 * Declares the OTA reboot command, opcode 0x23, with no payload encoding or reply decoding of its
 * own.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.ProcessPub;

public class Process_23_OTA_REBOOT extends ProcessPub<BaseWifiBean, BaseWifiBean> {
    public Process_23_OTA_REBOOT() {
        super((byte) 0x23);
    }
}
