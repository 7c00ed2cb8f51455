/*
 * Sends OTA begin under opcode 0x24 as a 12-byte body: total bytes, MTU, package count, and then
 * exactly the first 4 CRC bytes. It leaves out the class and version fields that the 0x20 layout
 * carries, and the CRC must hold at least 4 bytes.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.OtaBeginBean;
import com.selmedex.wifilib.comm.util.FifoByteBuffer;

/**
 * ota升级-开始
 */
public class Process_24_PRINT_DATA_OTA_BEGIN extends Process_20_OTA_BEGIN {
    public Process_24_PRINT_DATA_OTA_BEGIN() {
        super((byte) 0x24);
    }

    @Override
    protected byte[] onUpBeanToByteArray(OtaBeginBean upBean) {
        FifoByteBuffer fifoByteBuffer = new FifoByteBuffer(12);
        fifoByteBuffer.write4ByteLe(upBean.getTotalBytes());
        fifoByteBuffer.write2ByteLe(upBean.getMtu());
        fifoByteBuffer.write2ByteLe(upBean.getTotalPackageNum());
        fifoByteBuffer.write(upBean.getCrcAllContent(), 0, 4);
        return fifoByteBuffer.internalArray();
    }
}
