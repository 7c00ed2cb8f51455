/*
 * Sends the phone model name under opcode 0xA5. The body is exactly the byte array the
 * PhoneNameBean returns, with no length prefix or terminator added.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.PhoneNameBean;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * App发送手机型号名称
 */
public class Process_A5_SET_PHONE_NAME extends ProcessPub<PhoneNameBean, BaseWifiBean> {
    /**
     * App发送手机型号名称
     */
    public Process_A5_SET_PHONE_NAME() {
        super((byte) 0xA5);
    }

    @Override
    protected byte[] onUpBeanToByteArray(PhoneNameBean upBean) {
        return upBean.getPhoneName();
    }
}
