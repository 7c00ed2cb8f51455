package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.PRINT_CONST;
import com.selmedex.wifilib.comm.ProcessPub;

/**
 * Searches for printers (UDP discovery of PrintConnectManager.initConnect).
 */
public class Process_COMM_FUNCTION_SEARCH extends ProcessPub<BaseWifiBean, BaseWifiBean> {

    public Process_COMM_FUNCTION_SEARCH() {
        super(PRINT_CONST.COMM_FUNCTION_SEARCH);
    }
}
