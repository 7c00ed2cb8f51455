package com.valtetor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import standin.printer.Frame;
import standin.printer.Protocol;
import standin.printer.StandInPrinter;

/**
 * The stand-in printer's BLE side under Robolectric's Bluetooth shadows: it advertises a name (the
 * scan result's ScanRecord carries it), and a GATT connection to its address offers service 0xA002,
 * where writes to 0xC304 go to a protocol session of the stand-in printer and its replies come back
 * as indications on 0xC306 (enabled through CCC 0x2902). Its 0xA0 reports the TCP stand-in.
 */
public final class BlePrinter {
    static final UUID SERVICE = uuid(0xA002), WRITE = uuid(0xC304), INDICATE = uuid(0xC306), CCC = uuid(0x2902);

    public final String address;
    private final StandInPrinter printer;
    private final ScheduledExecutorService link = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ble-printer-link");
        t.setDaemon(true);
        return t;
    });
    private volatile int setupNetResult = -1;
    private volatile int connections;
    private volatile int reportedWifiPort = -1;

    private BlePrinter(StandInPrinter printer, String address) {
        this.printer = printer;
        this.address = address;
    }

    /** Bluetooth on, and the printer advertising as name at address with the given signal. */
    public static BlePrinter advertise(StandInPrinter printer, String address, String name, int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BlePrinter ble = new BlePrinter(printer, address);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(ble::onNewGatt);
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] adv = new byte[n.length + 2];
        adv[0] = (byte) (n.length + 1);
        adv[1] = 0x09; // complete local name
        System.arraycopy(n, 0, adv, 2, n.length);
        ScanRecord record = ScanRecord.parseFromBytes(adv);
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, record, rssi, SystemClock.elapsedRealtimeNanos()));
        return ble;
    }

    /** The next 0xA2 the printer sends carries this code (e.g. 0x02, wrong password) instead of its own. */
    public void setSetupNetResult(int code) {
        setupNetResult = code;
    }

    /** Later BLE links report this Wi-Fi port in 0xA0 (e.g. one nothing listens on: a printer on another LAN). */
    public void setReportedWifiPort(int port) {
        reportedWifiPort = port;
    }

    /** GATT connections made to this printer so far. */
    public int connections() {
        return connections;
    }

    private void onNewGatt(BluetoothGatt gatt) {
        connections++;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic indicate = new BluetoothGattCharacteristic(INDICATE,
                BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
        indicate.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(indicate);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(indicate);

        Protocol.Session session = printer.protocol().newSession(InetAddress.getLoopbackAddress(),
                reportedWifiPort >= 0 ? reportedWifiPort : printer.port());
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] data = c.getValue().clone();
                app.onCharacteristicWrite(g, c, status);
                link.execute(() -> {
                    for (byte[] reply : session.receive(data, 0, data.length)) indicate(g, app, indicate, reply);
                    for (Protocol.Deferred d : session.takeDeferred()) {
                        byte[] frame = d.frame();
                        if ((frame[3] & 0xFF) == 0xA2 && setupNetResult >= 0) {
                            frame = Frame.encode(0xA2, new byte[]{(byte) setupNetResult});
                            setupNetResult = -1;
                        }
                        byte[] f = frame;
                        link.schedule(() -> indicate(g, app, indicate, f), d.delayMs(), TimeUnit.MILLISECONDS);
                    }
                });
            }
        });
        // the link comes up a moment later, as the real stack reports it on its own thread
        link.schedule(() -> {
            if (!shadow.isClosed()) gatt.connect();
        }, 20, TimeUnit.MILLISECONDS);
    }

    @SuppressWarnings("deprecation")
    private static void indicate(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic c, byte[] frame) {
        if (shadowOf(gatt).isClosed() || !shadowOf(gatt).isConnected()) return;
        c.setValue(frame);
        app.onCharacteristicChanged(gatt, c);
    }

    private static UUID uuid(int shortUuid) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid));
    }
}
