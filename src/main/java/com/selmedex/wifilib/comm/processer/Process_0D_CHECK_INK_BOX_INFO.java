/*
 * Decodes the reply to command 13 (0x0D), the ink cartridge query, into an InkBoxInfoBean by
 * reading the reply from front to back.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.InkBoxInfoBean;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.util.FifoByteBuffer;

/**
 * 0x0D	查询墨盒信息
 */
public class Process_0D_CHECK_INK_BOX_INFO extends ProcessPub<BaseWifiBean, InkBoxInfoBean> {
    public Process_0D_CHECK_INK_BOX_INFO() {
        super((byte) 13);
    }


    @Override
    protected InkBoxInfoBean onByteArrayToDownBean(byte[] sourceBeanData) throws Exception {
        InkBoxInfoBean inkBoxInfoBean = new InkBoxInfoBean();
        // Fields are read in this order: four unsigned single bytes for color, nozzle, ink type
        // and encryption, then four reserved bytes, then an eight-byte UTF-8 serial number, 16
        // bytes in all. Reordering these calls changes which bytes each field gets.
        FifoByteBuffer temp = new FifoByteBuffer(sourceBeanData);
        inkBoxInfoBean.setInkColor(temp.read1ByteUnsigned());
        inkBoxInfoBean.setNozzleType(temp.read1ByteUnsigned());
        inkBoxInfoBean.setInkType(temp.read1ByteUnsigned());
        inkBoxInfoBean.setEncryptType(temp.read1ByteUnsigned());
        inkBoxInfoBean.setReserved(temp.readByteArray(4));
        inkBoxInfoBean.setSerialNo(temp.readUtf8(8));
        return inkBoxInfoBean;
    }

}
