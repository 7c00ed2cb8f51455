/*
 * Declares the device's content download result, opcode 0xA4, with no encoding or decoding
 * override here.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * 设备返回内容下载结果
 */
public class Process_A4_DOWNLOAD_END_RESULT extends ProcessPub<BaseWifiBean, BaseWifiBean> {
    /**
     * 设备返回内容下载结果
     */
    public Process_A4_DOWNLOAD_END_RESULT() {
        super((byte)0xA4);
    }
}
