/*
 * Sends Wi-Fi credentials under opcode 0xA1 as the SSID's UTF-8 bytes, one 0x0A separator byte,
 * and then the password's UTF-8 bytes. For example, SSID "net" and password "pw" give 3 + 1 + 2 =
 * 6 bytes, which exactly fills the buffer.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.SetupNetBean;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.util.FifoByteBuffer;

import java.nio.charset.StandardCharsets;

/**
 * 配置网络参数
 */
public class Process_A1_SETUP_NET extends ProcessPub<SetupNetBean, BaseWifiBean> {
    public Process_A1_SETUP_NET() {
        super((byte) 0xA1);
    }

    @Override
    protected byte[] onUpBeanToByteArray(SetupNetBean upBean) {
        byte[] ssid = upBean.getSsid().getBytes(StandardCharsets.UTF_8);
        byte[] pwd = upBean.getPassword().getBytes(StandardCharsets.UTF_8);
        FifoByteBuffer byteBuffer = new FifoByteBuffer(ssid.length + 1 + pwd.length);
        byteBuffer.writeByteArray(ssid);
        byteBuffer.write((byte) 0x0A);
        byteBuffer.writeByteArray(pwd);
        return byteBuffer.internalArray();
    }
}
