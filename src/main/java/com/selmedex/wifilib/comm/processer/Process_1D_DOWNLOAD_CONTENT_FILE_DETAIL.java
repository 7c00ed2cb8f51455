/*
 * Sends one data chunk of the content-file download under opcode 0x1D. The FileDetailBean builds
 * its own payload bytes, and there is no decoding override here for the ResultCodeBean reply.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.FileDetailBean;
import com.selmedex.wifilib.comm.Bean.ResultCodeBean;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * 标签打印内容下载-数据传输
 */
public class Process_1D_DOWNLOAD_CONTENT_FILE_DETAIL extends ProcessPub<FileDetailBean, ResultCodeBean> {
    /**
     * 标签打印内容下载-数据传输
     */
    public Process_1D_DOWNLOAD_CONTENT_FILE_DETAIL() {
        super((byte) 0x1D);
    }

    @Override
    protected byte[] onUpBeanToByteArray(FileDetailBean upBean) {
        return upBean.obtainSendData();
    }
}
