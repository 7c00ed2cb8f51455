package com.selmedex.wifilib.comm.Bean;

/**
 * The two activation keys sent with 0x32.
 */
public class ActivateBean extends BaseWifiBean {
    private final String key1;
    private final String key2;

    public ActivateBean(String key1, String key2) {
        this.key1 = key1;
        this.key2 = key2;
    }

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }
}
