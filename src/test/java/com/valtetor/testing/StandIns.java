package com.valtetor.testing;

import com.renririo.wifi.WifiStateConnectListener;
import com.selmedex.wifilib.comm.WifiChannel;
import com.valtetor.v2code.App;
import com.valtetor.v3.data.PrinterConnectionManager;
import com.valtetor.v3.data.pref.ConnectionConfig;

import java.io.IOException;
import java.nio.file.Files;

import standin.printer.StandInPrinter;

/** Starts the stand-ins on this machine and points the started app at them. */
public final class StandIns {
    private StandIns() {
    }

    /**
     * A stand-in printer on a free loopback port, made the app's printer the way a finished
     * pairing does: the saved connection config and the current Wi-Fi channel.
     */
    public static StandInPrinter startPrinter(boolean activated) throws IOException {
        StandInPrinter printer = new StandInPrinter(0, Files.createTempDirectory("printed"), activated);
        int port = printer.start();
        PrinterConnectionManager manager = App.Companion.getPrinterConnectionManager();
        manager.setConnectionConfig(new ConnectionConfig("127.0.0.1", port, "00:00:00:00:00:00"));
        manager.setupWifi(new WifiChannel.Builder().setHost("127.0.0.1").setPort(port)
                .setConnectionListener(new WifiStateConnectListener()).build());
        return printer;
    }
}
