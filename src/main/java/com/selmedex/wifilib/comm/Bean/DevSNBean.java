package com.selmedex.wifilib.comm.Bean;

/**
 * The printer's serial number (reply of 0x30).
 */
public class DevSNBean extends BaseWifiBean {
    private final String sn;

    public DevSNBean(String sn) {
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }

    @Override
    public String toString() {
        return "DevSNBean{sn='" + sn + "'}";
    }
}
