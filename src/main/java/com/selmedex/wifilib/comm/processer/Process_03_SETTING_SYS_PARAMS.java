/*
 * Handles command 3, which sets system parameters; the request payload is always empty.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.util.ByteUtil;

/**
 * 0x03	设置系统参数
 */
public class Process_03_SETTING_SYS_PARAMS extends ProcessPub<BaseWifiBean, BaseWifiBean> {

    public Process_03_SETTING_SYS_PARAMS() {
        super((byte) 3);
    }

    @Override
    protected byte[] onUpBeanToByteArray(BaseWifiBean baseWifiBean) {
        // Whatever bean is passed in is ignored.
        return ByteUtil.EMPTY_BYTES;
    }
}
