/*
 * Encodes command 17 (0x11), which downloads time content. The payload is exactly what the bean's
 * obtainSendData returns, so each bean type defines its own layout.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * 0x11	下载内容-时间
 */
public class Process_11_DOWNLOAD_CONTENT_TIME extends ProcessPub<BaseWifiBean, BaseWifiBean> {
    public Process_11_DOWNLOAD_CONTENT_TIME() {
        super((byte) 17);
    }

    @Override
    protected byte[] onUpBeanToByteArray(BaseWifiBean baseWifiBean) {
        return baseWifiBean.obtainSendData();
    }
}
