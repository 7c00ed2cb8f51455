/*
 * Encodes the page-begin request for opcode 0x1B and decodes the device's reply.
 * onUpBeanToByteArray packs ten numeric fields of the PageBeginBean into a fixed-size buffer in a
 * fixed order. onByteArrayToDownBean reads three fields back out of the reply in order.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.PageBeginBean;
import com.selmedex.wifilib.comm.Bean.PageBeginResultBean;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.util.FifoByteBuffer;

/**
 * 标签打印任务-页开始
 */
public class Process_1B_PAGE_BEGIN extends ProcessPub<PageBeginBean, PageBeginResultBean> {

    public Process_1B_PAGE_BEGIN() {
        super((byte) 0x1B);
    }

    @Override
    protected byte[] onUpBeanToByteArray(PageBeginBean upBean) {
        // The capacity of 28 equals the sum of the fields written below: four 4-byte fields (16)
        // plus six 2-byte fields (12). Adding or widening a field means changing this number too.
        FifoByteBuffer fifoByteBuffer = new FifoByteBuffer(28);
        fifoByteBuffer.write4ByteLe(upBean.getTaskId());
        fifoByteBuffer.write2ByteLe(upBean.getPageCount());
        fifoByteBuffer.write2ByteLe(upBean.getPageIndex());
        fifoByteBuffer.write4ByteLe(upBean.getTotalByteCount());
        fifoByteBuffer.write4ByteLe(upBean.getByteCountPerLine());
        fifoByteBuffer.write2ByteLe(upBean.getLineCountPerPage());
        fifoByteBuffer.write2ByteLe(upBean.getLineCount());
        fifoByteBuffer.write4ByteLe(upBean.getRemainderByteCount());
        fifoByteBuffer.write2ByteLe(upBean.getRemainderPageCount());
        fifoByteBuffer.write2ByteLe(upBean.getRemainderLineCount());
        return fifoByteBuffer.internalArray();
    }

    @Override
    protected PageBeginResultBean onByteArrayToDownBean(byte[] data) throws Exception {
        PageBeginResultBean pageBeginResultBean = new PageBeginResultBean();
        FifoByteBuffer fifoByteBuffer = new FifoByteBuffer(data);
        // The reply is consumed strictly in sequence: 2 bytes start line, 4 bytes remaining space
        // in bytes, then 2 bytes remaining lines, 8 bytes in all.
        pageBeginResultBean.setStartLineIndex(fifoByteBuffer.read2ByteLe());
        pageBeginResultBean.setRemainderSpaceByteCount(fifoByteBuffer.read4ByteLe());
        pageBeginResultBean.setRemainderSpaceLineCount(fifoByteBuffer.read2ByteLe());
        return pageBeginResultBean;
    }
}
