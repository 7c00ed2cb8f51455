/*
 * Decodes the network setup result for opcode 0xA2. SetupNetResultBean parses the raw reply, and
 * when isSuccessInC is false its code is thrown as SetupNetResultBean.Exception instead of being
 * returned, so callers see failure as an exception.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.SetupNetResultBean;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * 配置网络参数结果
 */
public class Process_A2_SETUP_NET_RESULT extends ProcessPub<BaseWifiBean, SetupNetResultBean> {
    public Process_A2_SETUP_NET_RESULT() {
        super((byte) 0xA2);
    }

    @Override
    protected SetupNetResultBean onByteArrayToDownBean(byte[] data) throws Exception {
        SetupNetResultBean result = new SetupNetResultBean(data);
        if (result.isSuccessInC()) {
            return result;
        }
        throw new SetupNetResultBean.Exception(result.getCode());
    }
}
