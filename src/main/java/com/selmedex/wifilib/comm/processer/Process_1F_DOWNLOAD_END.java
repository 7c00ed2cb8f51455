/*
 * Declares the download end command, opcode 0x1F. It is typed to take a DownLoadEnd request but
 * overrides no encoding here.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.DownLoadEnd;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * 标签打印内容下载-结束
 */
public class Process_1F_DOWNLOAD_END extends ProcessPub<DownLoadEnd, BaseWifiBean> {
    /**
     * 标签打印内容下载-结束
     */
    public Process_1F_DOWNLOAD_END() {
        super((byte) 0x1F);
    }
}
