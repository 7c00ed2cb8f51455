/*
 * Sends an OTA data packet under opcode 0x25 as a 6-byte header plus content: packet index, the
 * first 2 bytes of the current CRC, content length, then the content. Unlike 0x21 it has no zero
 * field, so 100 content bytes give a 106-byte body.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.OtaBean;
import com.selmedex.wifilib.comm.util.FifoByteBuffer;

/**
 * ota升级-传输数据
 */
public class Process_25_PRINT_DATA_OTA extends Process_21_OTA {
    public Process_25_PRINT_DATA_OTA() {
        super((byte) 0x25);
    }

    @Override
    protected byte[] onUpBeanToByteArray(OtaBean upBean) {
        byte[] content = upBean.getContent();
        FifoByteBuffer fifoByteBuffer = new FifoByteBuffer(6 + content.length);
        fifoByteBuffer.write2ByteLe(upBean.getIndexOfPackageNum());
        fifoByteBuffer.write(upBean.getCrcCurrent(), 0, 2);
        fifoByteBuffer.write2ByteLe(content.length);
        fifoByteBuffer.write(content, 0, content.length);
        return fifoByteBuffer.internalArray();
    }
}
