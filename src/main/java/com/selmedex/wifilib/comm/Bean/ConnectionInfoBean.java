/*
 * Describes one device connection: address and port, Wi-Fi and Bluetooth MACs, name, signal
 * strength and connected state, with defaults set on each new instance. Two beans count as the
 * same device when both MAC strings match, and getId derives a short identifier from the Bluetooth
 * MAC.
 */
package com.selmedex.wifilib.comm.Bean;

import java.util.Objects;

public class ConnectionInfoBean extends BaseWifiBean {

    /**
     * A single shared instance built with the defaults; calling a setter on it changes the value
     * seen by every holder of this reference.
     */
    public static final ConnectionInfoBean DEFAULT = new ConnectionInfoBean();
    private static final String MAC_EMPTY = "00:00:00:00:00:00";
    public static final String IP_INVALID = "0.0.0.0";

    private boolean connected = false;
    private String ip = "192.168.1.1";
    private int port = 9090;
    private String wifiMac = MAC_EMPTY;
    private String btMac = MAC_EMPTY;
    private String name = ""; // 设备名称
    private int wifiRssi = 0; // 信号强度

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getBtMac() {
        return btMac;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWifiRssi() {
        return wifiRssi;
    }

    public void setWifiRssi(int wifiRssi) {
        this.wifiRssi = wifiRssi;
    }

    public String getId() {
        // Strips the colons and keeps the last eight characters, e.g. AA:BB:CC:DD:EE:FF becomes
        // CCDDEEFF. A null btMac, or one shorter than eight characters after stripping, throws.
        String tmp = btMac.replace(":", "");
        return tmp.substring(tmp.length() - 8);
    }

    public boolean isSameDevice(ConnectionInfoBean other) {
        // Objects.equals treats two nulls as equal, so both MACs must match including nullness; a
        // null other throws NullPointerException.
        if (!Objects.equals(this.wifiMac, other.wifiMac)) {
            return false;
        }
        if (!Objects.equals(this.btMac, other.btMac)) {
            return false;
        }
        // Reached only when both MACs already match, so throwing here means neither bean has any
        // MAC set.
        if (this.wifiMac == null && this.btMac == null) {
            throw new IllegalStateException("wifiMac/btMac至少要有一个不为null");
        }
        return true;
    }

    @Override
    public String toString() {
        return "ConnectionInfoBean{" +
                "connected=" + connected +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", wifiMac='" + wifiMac + '\'' +
                ", btMac='" + btMac + '\'' +
                ", name='" + name + '\'' +
                ", wifiRssi=" + wifiRssi +
                '}';
    }
}
