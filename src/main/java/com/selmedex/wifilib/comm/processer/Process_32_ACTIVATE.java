/*
 * Sends device activation under opcode 0x32. The two keys are joined into one string, encoded with
 * the platform default charset, and prefixed by their byte length in two bytes. For example, keys
 * "ab" and "cd" give 4 key bytes and a 6-byte body.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.ActivateBean;
import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.util.ByteUtil;

/**
 * 设备激活
 */
public class Process_32_ACTIVATE extends ProcessPub<ActivateBean, BaseWifiBean> {
    /**
     * 设备激活
     */
    public Process_32_ACTIVATE() {
        super((byte) 0x32);
    }

    @Override
    protected byte[] onUpBeanToByteArray(ActivateBean upBean) {
        byte[] array = (upBean.getKey1() + upBean.getKey2()).getBytes();
        byte[] data = new byte[array.length + 2];
        byte[] keyLengthBytes = ByteUtil.int2bytes2(array.length);
        System.arraycopy(keyLengthBytes, 0, data, 0, keyLengthBytes.length);
        System.arraycopy(array, 0, data, 2, array.length);
        return data;
    }
}
