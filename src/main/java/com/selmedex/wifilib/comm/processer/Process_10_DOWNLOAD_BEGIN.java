/*
 * Encodes command 16 (0x10), the start of a download, as a three-byte payload.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.DownLoadBegin;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.util.FifoByteBuffer;

/**
 * 0x10	下载开始
 */
public class Process_10_DOWNLOAD_BEGIN extends ProcessPub<DownLoadBegin, BaseWifiBean> {

    public Process_10_DOWNLOAD_BEGIN() {
        super((byte) 16);
    }

    @Override
    protected byte[] onUpBeanToByteArray(DownLoadBegin begin) {
        // A capacity of 3 fits the two-byte little-endian line count and one data-type byte; the
        // internal array is returned as the payload.
        FifoByteBuffer fifoByteBuffer = new FifoByteBuffer(3);
        fifoByteBuffer.write2ByteLe(begin.getAllLine());
        fifoByteBuffer.write(begin.getDataTye());
        return fifoByteBuffer.internalArray();
    }
}
