/*
 * Requests the device serial number under opcode 0x30 and returns it in a DevSNBean as a UTF-8
 * string.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.DevSNBean;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.util.FifoByteBuffer;

/**
 * 获取设备的SN
 */
public class Process_30_CHECK_DEV_SN extends ProcessPub<BaseWifiBean, DevSNBean> {
    /**
     * 获取设备的SN
     */
    public Process_30_CHECK_DEV_SN() {
        super((byte) 0x30);
    }

    @Override
    protected DevSNBean onByteArrayToDownBean(byte[] data) throws Exception {
        FifoByteBuffer byteBuffer = new FifoByteBuffer(data);
        String sn;
        // A reply of exactly 8 bytes is taken whole as the serial. Any other length first drops
        // its leading two bytes, so a 10-byte reply yields an 8-byte serial read from what getSize
        // reports after the skip.
        if (byteBuffer.getSize() != 8) {
            // skip the two leading bytes
            byteBuffer.read2ByteLe();
            sn = byteBuffer.readUtf8(byteBuffer.getSize());
        } else {
            sn = byteBuffer.readUtf8(byteBuffer.getSize());
        }
        return new DevSNBean(sn);
    }
}
