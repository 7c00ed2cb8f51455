/*
 * Holds a WiFi state value set once in the constructor; the constants name 0 as disabled and 1 as
 * enabled.
 */
package com.selmedex.wifilib.comm.Bean;

/**
 * WIFI状态bean
 */
public class WifiStateBean extends BaseWifiBean {
    public static final int STATE_DISABLED = 0;//不可用
    public static final int STATE_ENABLED = 1;//可用
    private int state;

    public WifiStateBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
