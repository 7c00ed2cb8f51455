/*
 * Encodes command 18 (0x12), which downloads serial-number content from a NumBean.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.NumBean;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * 0x12	下载内容-流水号
 */
public class Process_12_DOWNLOAD_CONTENT_NUM extends ProcessPub<NumBean, BaseWifiBean> {
    public Process_12_DOWNLOAD_CONTENT_NUM() {
        super((byte) 18);
    }

    @Override
    protected byte[] onUpBeanToByteArray(NumBean baseWifiBean) {
        // The bean builds its own byte layout through obtainSendData, and nothing is added here.
        return baseWifiBean.obtainSendData();
    }
}
