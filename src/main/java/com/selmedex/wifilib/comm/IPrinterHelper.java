/*
 * Process-wide holder for one WifiChannel. setChannel stores it; getChannel, get and
 * getSyncPrinter throw IllegalStateException until a non-null channel is set. get returns the
 * channel's async IPrinter.
 */
package com.selmedex.wifilib.comm;

public class IPrinterHelper {
    private static volatile WifiChannel sChannel;

    public static void setChannel(WifiChannel channel) {
        sChannel = channel;
    }

    public static WifiChannel getChannel() {
        // Reading the volatile field once keeps the null check and the returned value on the same
        // reference, even if setChannel runs concurrently.
        WifiChannel channel = sChannel;
        if (channel == null) {
            throw new IllegalStateException("请先设置sChannel");
        }
        return channel;
    }

    public static IPrinter get() {
        WifiChannel channel = sChannel;
        if (channel == null) {
            throw new IllegalStateException("请先设置sChannel");
        }
        return channel.getAsyncPrinter();
    }

    @Deprecated
    public synchronized static IPrinter getSyncPrinter() {
        WifiChannel channel = sChannel;
        if (channel == null) {
            throw new IllegalStateException("请先设置sChannel");
        }
        return channel.getSyncPrinter();
    }
}
