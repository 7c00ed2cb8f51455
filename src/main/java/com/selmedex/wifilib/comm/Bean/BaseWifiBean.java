/*
 * Base for the messages exchanged with the device; subclasses override obtainSendData to build
 * their own payload.
 */
package com.selmedex.wifilib.comm.Bean;

import java.io.Serializable;

public class BaseWifiBean implements Serializable {

    protected int result;


    /**
     * Keeps only the first byte, sign-extended into the int; null or empty input leaves the
     * previous result untouched.
     */
    public void analysCommonResult(byte[] result) {
        if (result == null) {
            return;
        }
        if (result.length == 0) {
            return;
        }
        this.result = result[0];
    }

    public byte[] obtainSendData() {
        return null;
    }

}
