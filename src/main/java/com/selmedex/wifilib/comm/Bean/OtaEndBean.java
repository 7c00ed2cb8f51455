/*
 * Carries no fields, and toString always returns the same fixed text, so one instance cannot be
 * told apart from another.
 */
package com.selmedex.wifilib.comm.Bean;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public class OtaEndBean extends BaseWifiBean {

    public OtaEndBean() {
    }

    @NonNull
    @Override
    public String toString() {
        return "OtaEndBean{}";
    }
}
