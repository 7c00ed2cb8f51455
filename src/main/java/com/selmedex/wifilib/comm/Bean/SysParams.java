/*
 * Mutable holder for device system parameters: id, heartbeat time, mode, a four-int IP, a port,
 * and a Wi-Fi name and password with separately stored lengths. The fields are package-private, so
 * code in this package can read or write them without the setters. Nothing keeps WiFiApNameLen or
 * WiFiApPassWordLen equal to the lengths of wifiName or wifiPsw; each is whatever was last set.
 */
package com.selmedex.wifilib.comm.Bean;

import java.util.Arrays;

public class SysParams extends BaseWifiBean {
    int DevId;
    int HeartbeatTime;
    int Mode;
    /**
     * A fresh bean starts with four zeros here. The constructor and setIp replace this array with
     * the caller's array reference.
     */
    int[] ip = new int[4];
    int port;
    int WiFiApNameLen;
    int WiFiApPassWordLen;
    String wifiName;//wifi名
    String wifiPsw;//wifi密码

    public SysParams(int devId, int heartbeatTime, int mode, int[] ip, int port, int wiFiApNameLen, int wiFiApPassWordLen, String wifiName, String wifiPsw) {
        DevId = devId;
        HeartbeatTime = heartbeatTime;
        Mode = mode;
        this.ip = ip;
        this.port = port;
        WiFiApNameLen = wiFiApNameLen;
        WiFiApPassWordLen = wiFiApPassWordLen;
        this.wifiName = wifiName;
        this.wifiPsw = wifiPsw;
    }

    /**
     * Leaves the ints at 0, the strings null and ip as four zeros.
     */
    public SysParams() {
    }

    public int getDevId() {
        return DevId;
    }

    public void setDevId(int devId) {
        DevId = devId;
    }

    public int getHeartbeatTime() {
        return HeartbeatTime;
    }

    public void setHeartbeatTime(int heartbeatTime) {
        HeartbeatTime = heartbeatTime;
    }

    public int getMode() {
        return Mode;
    }

    public void setMode(int mode) {
        Mode = mode;
    }

    /**
     * Returns the stored array itself, so writing into it changes this bean.
     */
    public int[] getIp() {
        return ip;
    }

    public void setIp(int[] ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getWiFiApNameLen() {
        return WiFiApNameLen;
    }

    public void setWiFiApNameLen(int wiFiApNameLen) {
        WiFiApNameLen = wiFiApNameLen;
    }

    public int getWiFiApPassWordLen() {
        return WiFiApPassWordLen;
    }

    public void setWiFiApPassWordLen(int wiFiApPassWordLen) {
        WiFiApPassWordLen = wiFiApPassWordLen;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPsw() {
        return wifiPsw;
    }

    public void setWifiPsw(String wifiPsw) {
        this.wifiPsw = wifiPsw;
    }

    /**
     * Prints the IP through Arrays.toString, e.g. [192, 168, 1, 1], and prints both Wi-Fi strings
     * as they are.
     */
    @Override
    public String toString() {
        return "SysParams{" +
                "DevId=" + DevId +
                ", HeartbeatTime=" + HeartbeatTime +
                ", Mode=" + Mode +
                ", ip=" + Arrays.toString(ip) +
                ", port=" + port +
                ", WiFiApNameLen=" + WiFiApNameLen +
                ", WiFiApPassWordLen=" + WiFiApPassWordLen +
                ", wifiName='" + wifiName + '\'' +
                ", wifiPsw='" + wifiPsw + '\'' +
                '}';
    }
}
