/*
 * Tags the packet with PRINT_CONST.COMM_FUNCTION_DOWNLOAD_CONTENT for ProcessPub and sends the
 * bean's own obtainSendData() bytes unchanged as the payload; reply handling is not overridden
 * here.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.PRINT_CONST;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * @Description: 下载内容
 */
@Deprecated
public class Process_COMM_FUNCTION_DOWNLOAD_CONTENT extends ProcessPub<BaseWifiBean, BaseWifiBean> {

    public Process_COMM_FUNCTION_DOWNLOAD_CONTENT(){
        super(PRINT_CONST.COMM_FUNCTION_DOWNLOAD_CONTENT);
    }

    @Override
    protected byte[] onUpBeanToByteArray(BaseWifiBean upBean) {
        return upBean.obtainSendData();
    }

}
