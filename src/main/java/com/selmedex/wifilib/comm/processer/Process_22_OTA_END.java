/*
 * Declares the OTA end command, opcode 0x22, with no encoding override. Its opcode constructor
 * lets other end commands reuse this type under a different code.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.OtaEndBean;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * ota升级-结束
 */
public class Process_22_OTA_END extends ProcessPub<OtaEndBean, BaseWifiBean> {
    public Process_22_OTA_END(byte newOpCode) {
        super(newOpCode);
    }

    public Process_22_OTA_END() {
        super((byte) 0x22);
    }
}
