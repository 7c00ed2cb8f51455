package com.selmedex.wifilib.comm.util;

import com.selmedex.wifilib.comm.WifiModuleContext;

/**
 * Short static logging calls of the library, written through WifiModuleContext.L_2.
 */
public class Lg {
    public static void d(Object msg) {
        WifiModuleContext.L_2.logd(null, String.valueOf(msg), null);
    }

    public static void e(String tag, String msg) {
        WifiModuleContext.L_2.loge(tag, msg, null);
    }

    public static void e(String msg) {
        WifiModuleContext.L_2.loge(null, msg, null);
    }
}
