package com.selmedex.wifilib.comm.util;

import com.selmedex.wifilib.comm.WifiModuleContext;

/**
 * Short static logging calls of the library, written through WifiModuleContext.LOGGER.
 */
public class Lg {
    public static void d(Object msg) {
        WifiModuleContext.LOGGER.logd(null, String.valueOf(msg), null);
    }

    public static void e(String tag, String msg) {
        WifiModuleContext.LOGGER.loge(tag, msg, null);
    }

    public static void e(String msg) {
        WifiModuleContext.LOGGER.loge(null, msg, null);
    }
}
