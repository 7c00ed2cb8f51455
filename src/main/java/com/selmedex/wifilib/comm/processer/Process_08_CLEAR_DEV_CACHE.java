/*
 * Command 8 clears the device cache; it overrides no conversion, so both directions use the
 * ProcessPub defaults.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * 0x08	清空设备缓存
 */
public class Process_08_CLEAR_DEV_CACHE extends ProcessPub<BaseWifiBean, BaseWifiBean> {
    public Process_08_CLEAR_DEV_CACHE() {
        super((byte) 8);
    }
}
