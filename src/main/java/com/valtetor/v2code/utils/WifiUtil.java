/*
 * Reads the device's Wi-Fi and VPN state from the Android connectivity and Wi-Fi services.
 * getConnectedWifiSSID checks isWifiConnected first and only then reads the SSID. isHasVPN scans a
 * ConnectivityManager that the caller supplies.
 */
package com.valtetor.v2code.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import androidx.annotation.Nullable;

public class WifiUtil {
    /**
     * Returns null when isWifiConnected is false; otherwise returns the SSID from WifiInfo, which
     * Android wraps in double quotes when it decodes as UTF-8.
     */
    @Nullable
    public static String getConnectedWifiSSID(Context context) {
        if (isWifiConnected(context)) {
            //已经连接WIFI
            return ((WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getSSID();
        }
        return null;

    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            //已经连接WIFI
            return true;
        }
        // Fallback check: a supplicant state of COMPLETED means association and authentication
        // have finished. That counts as connected even when the Wi-Fi NetworkInfo does not report
        // it.
        WifiManager wifi = ((WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE));
        return wifi.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED;
    }

    public static boolean isHasVPN(ConnectivityManager cm) {
        for (Network network : cm.getAllNetworks()) {
            NetworkInfo networkInfo = cm.getNetworkInfo(network);
            // A network whose info is null gets type -1, so it never counts as a VPN; the first
            // VPN found returns true.
            int type = networkInfo != null ? networkInfo.getType() : -1;
            if (type == ConnectivityManager.TYPE_VPN) {
                return true;
            }
        }
        return false;
    }
}
