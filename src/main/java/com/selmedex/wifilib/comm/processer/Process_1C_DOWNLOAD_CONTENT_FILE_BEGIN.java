/*
 * Sends the content-file download start command under opcode 0x1C. The FileBeginBean builds the
 * whole payload itself through obtainSendData, and the reply is typed only as BaseWifiBean.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.FileBeginBean;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * 标签打印内容下载-开始
 */
public class Process_1C_DOWNLOAD_CONTENT_FILE_BEGIN extends ProcessPub<FileBeginBean, BaseWifiBean> {
    public Process_1C_DOWNLOAD_CONTENT_FILE_BEGIN() {
        super((byte) 0x1C);
    }

    @Override
    protected byte[] onUpBeanToByteArray(FileBeginBean upBean) {
        return upBean.obtainSendData();
    }
}
