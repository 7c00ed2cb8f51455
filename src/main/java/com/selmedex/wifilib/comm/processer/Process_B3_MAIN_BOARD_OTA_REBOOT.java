/*
 * Declares the main board reboot command, opcode 0xB3, which has no payload encoding of its own.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * 主板OTA-重启
 */
public class Process_B3_MAIN_BOARD_OTA_REBOOT extends ProcessPub<BaseWifiBean, BaseWifiBean> {
    public Process_B3_MAIN_BOARD_OTA_REBOOT() {
        super((byte) 0xB3);
    }
}
