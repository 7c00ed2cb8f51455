/*
 * Declares the content-file download end command, opcode 0x1E, with no body encoding or reply
 * decoding of its own.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * 标签打印内容下载-结束
 */
public class Process_1E_DOWNLOAD_CONTENT_FILE_END extends ProcessPub<BaseWifiBean, BaseWifiBean> {
    /**
     * 标签打印内容下载-结束
     */
    public Process_1E_DOWNLOAD_CONTENT_FILE_END() {
        super((byte) 0x1E);
    }
}
