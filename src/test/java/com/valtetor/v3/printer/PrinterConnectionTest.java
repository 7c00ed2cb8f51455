package com.valtetor.v3.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.valtetor.printer.R;
import com.valtetor.testing.StandIns;
import com.valtetor.v2code.App;
import com.valtetor.v2code.activity.V3MainActivity;
import com.valtetor.v2code.view.BatteryView;
import com.valtetor.v2code.viewmodel.V2WifiVM;
import com.valtetor.v3.data.User;
import com.valtetor.v3.ui.setting.V3SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.file.Files;

import standin.printer.StandInPrinter;

/** The app connects to the printer on its Wi-Fi channel and shows its state in the status bar. */
@RunWith(RobolectricTestRunner.class)
public class PrinterConnectionTest {
    private StandInPrinter printer;

    @After
    public void tearDown() {
        printer.stop();
    }

    @Test
    public void connectsShowsStatusPollsAndReconnectsAfterLoss() throws Exception {
        printer = StandIns.startPrinter();
        printer.protocol().setSerial("SPCONN01");
        // Ink colour 3 and this serial are read back below, from the view model and from the print
        // params the app sends.
        printer.protocol().setInkBox(3, "INKCONN1");
        printer.protocol().setBattery(80, false);
        V3SettingActivity activity = Robolectric.buildActivity(V3SettingActivity.class).setup().get();
        StandIns.appInForeground();
        V2WifiVM vm = App.Companion.getWifiVm();
        BatteryView battery = activity.findViewById(R.id.battery);
        ImageView wifi = activity.findViewById(R.id.wifi);

        StandIns.phoneOnWifi();
        StandIns.await("handshake", () -> "SPCONN01".equals(vm.sn.getVal()) && vm.devStatus.getValue() != null);
        assertEquals(14, vm.versionInfo.getVal().getPrinterBoardCode());
        // The serial is compared trimmed, which allows for padding in the value read back.
        assertEquals("INKCONN1", vm.inkBoxInfo.getVal().getSerialNo().trim());
        assertEquals(3, printer.printParams()[1]); // the ink colour went out with the print params
        assertEquals(View.VISIBLE, battery.getVisibility());
        // A battery of 80 shows as the fraction 0.8.
        assertEquals(0.8f, percent(battery), 0.001f);
        assertEquals(View.GONE, activity.findViewById(R.id.charging).getVisibility());

        StandIns.await("connection info", () -> vm.connectionInfo.getVal().getName().startsWith("StandIn"));
        // Any signal level above zero counts as connected.
        assertTrue(wifi.getDrawable().getLevel() >= 1);

        // the printer's status pushes reach the status bar, the 30 s poll reads the link again
        printer.protocol().setBattery(40, true);
        // The push lets the app read the new battery and charging state without waiting for the
        // poll.
        printer.push(0x07);
        StandIns.await("charging", () -> activity.findViewById(R.id.charging).getVisibility() == View.VISIBLE);
        // A battery of 40 shows as 0.4.
        assertEquals(0.4f, percent(battery), 0.001f);
        printer.protocol().setName("StandIn-Polled");
        StandIns.await("poll", () -> "StandIn-Polled".equals(vm.connectionInfo.getVal().getName()));

        // lost: shown as disconnected; back on the network: connected again
        int port = printer.port();
        printer.stop();
        StandIns.await("disconnected", () -> vm.devStatus.getValue() == null);
        assertEquals(View.GONE, battery.getVisibility());
        assertEquals(0, wifi.getDrawable().getLevel());
        printer = new StandInPrinter(port, Files.createTempDirectory("printed"));
        printer.protocol().setSerial("SPCONN02");
        printer.start();
        // A new network notice prompts the app to connect again, this time reading the new serial.
        StandIns.phoneOnWifi();
        StandIns.await("reconnected", () -> "SPCONN02".equals(vm.sn.getVal()) && vm.devStatus.getValue() != null);
        assertEquals(View.VISIBLE, battery.getVisibility());
    }

    @Test
    public void theEditorFindsAPrinterThatCameBackWhenTheUserReturnsToIt() throws Exception {
        StandIns.startApi();
        App.Companion.getUserManager().setUser(User.Companion.createVisitor("connection@example.com"));
        printer = StandIns.startPrinter();
        ActivityController<V3MainActivity> editor = StandIns.buildActivity(V3MainActivity.class, null).setup();
        StandIns.appInForeground();
        V2WifiVM vm = App.Companion.getWifiVm();
        StandIns.phoneOnWifi();
        StandIns.await("connected", () -> vm.devStatus.getValue() != null);

        // the printer goes away and comes back at the same address; the phone's network doesn't change
        int port = printer.port();
        printer.stop();
        StandIns.await("disconnected", () -> vm.devStatus.getValue() == null);
        // No phoneOnWifi follows, so the reconnect the next wait expects has to come from the
        // editor's restart and resume.
        printer = new StandInPrinter(port, Files.createTempDirectory("printed"));
        printer.start();

        // the user opens the settings and comes back to the editor
        editor.pause().stop();
        editor.restart().resume();
        StandIns.await("connected again", () -> vm.devStatus.getValue() != null
                && editor.get().findViewById(R.id.battery).getVisibility() == View.VISIBLE);
    }

    /**
     * Reads the view's percent field by reflection, since it is not reached through a public
     * getter here; a field that cannot widen to float makes getFloat throw.
     */
    private static float percent(BatteryView view) throws Exception {
        Field f = BatteryView.class.getDeclaredField("percent");
        f.setAccessible(true);
        return f.getFloat(view);
    }
}
