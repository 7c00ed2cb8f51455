/*
 * Queries connection state under opcode 0xA0 and parses a fixed 20-byte head followed by a name.
 * The head holds a connected flag, 4 IPv4 bytes, a 2-byte port, a 6-byte Wi-Fi MAC, an RSSI byte
 * and a 6-byte Bluetooth MAC. The remaining bytes are read as a UTF-8 name.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.ConnectionInfoBean;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.util.FifoByteBuffer;

import java.util.Locale;

/**
 * 查询连接信息
 */
public class Process_A0_CHECK_CONNECTION_INFO extends ProcessPub<BaseWifiBean, ConnectionInfoBean> {
    /**
     * 查询连接信息
     */
    public Process_A0_CHECK_CONNECTION_INFO() {
        super((byte)0xA0);
    }

    @Override
    protected ConnectionInfoBean onByteArrayToDownBean(byte[] data) throws Exception {
        ConnectionInfoBean infoBean = new ConnectionInfoBean();
        FifoByteBuffer byteBuffer = new FifoByteBuffer(data);
        // Any nonzero flag byte counts as connected.
        infoBean.setConnected(byteBuffer.read() != 0);
        infoBean.setIp(parseIpv4(byteBuffer.readByteArray(4)));
        infoBean.setPort(byteBuffer.read2ByteLe());
        infoBean.setWifiMac(parseMac(byteBuffer.readByteArray(6)));
        // The RSSI arrives as an unsigned magnitude and is negated, so byte 0x3C (60) becomes -60.
        infoBean.setWifiRssi(- byteBuffer.read1ByteUnsigned());
        infoBean.setBtMac(parseMac(byteBuffer.readByteArray(6)));
        infoBean.setName(byteBuffer.readUtf8(byteBuffer.getSize()));
        return infoBean;
    }

    public static String parseIpv4(byte[] ipBytes) {
        StringBuilder ip = new StringBuilder();
        for (int i = 0; i < ipBytes.length; i++) {
            ip.append(ipBytes[i] & 0xFF);
            if (i < ipBytes.length - 1) {
                ip.append('.');
            }
        }
        return ip.toString();
    }

    public static String parseMac(byte[] macBytes) {
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < macBytes.length; i++) {
            // Each byte becomes two uppercase hex digits joined by colons, so 0x0A,0xFF gives
            // "0A:FF". Locale.US keeps the digits ASCII.
            mac.append(String.format(Locale.US, "%02X", macBytes[i] & 0xFF));
            if (i < macBytes.length - 1) {
                mac.append(':');
            }
        }
        return mac.toString();
    }
}
