package com.selmedex.wifilib.comm.Bean;

/**
 * The Wi-Fi network the printer is to join (0xA1).
 */
public class SetupNetBean extends BaseWifiBean {
    private final String ssid;
    private final String password;

    public SetupNetBean(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }
}
