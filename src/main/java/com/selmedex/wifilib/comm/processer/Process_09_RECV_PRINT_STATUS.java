/*
 * Decodes the reply to command 9, the print status report, into a ResultCodeBean.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.ResultCodeBean;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * 0x09	接收打印状态
 */
public class Process_09_RECV_PRINT_STATUS extends ProcessPub<BaseWifiBean, ResultCodeBean> {
    public Process_09_RECV_PRINT_STATUS() {
        super((byte) 9);
    }


    @Override
    protected ResultCodeBean onByteArrayToDownBean(byte[] sourceBeanData) throws Exception {
        // The raw reply is handed over unchanged, and ResultCodeBean does all the decoding.
        return new ResultCodeBean(sourceBeanData);
    }

}
