/*
 * Encodes one OTA data packet for opcode 0x21. The layout is a 2-byte packet index at 0, the
 * current packet CRC at 2, the content length at 4, a two-byte zero field at 6, and then the
 * content from offset 8. Subclasses reuse this layout through the opcode constructor.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.OtaBean;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.util.ByteUtil;

/**
 * ota升级-传输数据
 */
public class Process_21_OTA extends ProcessPub<OtaBean, BaseWifiBean> {
    public Process_21_OTA(byte newOpCode) {
        super(newOpCode);
    }

    public Process_21_OTA() {
        super((byte) 0x21);
    }

    @Override
    protected byte[] onUpBeanToByteArray(OtaBean upBean) {
        byte[] data = new byte[10 + upBean.getContent().length];
        byte[] array;
        array = ByteUtil.int2bytes2(upBean.getIndexOfPackageNum());
        System.arraycopy(array, 0, data, 0, array.length);
        array = upBean.getCrcCurrent();
        System.arraycopy(array, 0, data, 2, array.length);
        array = ByteUtil.int2bytes2(upBean.getContent().length);
        System.arraycopy(array, 0, data, 4, array.length);
        // A new byte[2] is all zeros, so this copy fills offsets 6 and 7 with zero.
        array = new byte[2];
        System.arraycopy(array, 0, data, 6, array.length);
        array = upBean.getContent();
        System.arraycopy(array, 0, data, 8, array.length);
        return data;
    }
}
