package com.valtetor.v3.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valtetor.testing.StandIns;
import com.valtetor.v2code.App;
import com.valtetor.v2code.viewmodel.V2WifiVM;
import com.valtetor.v3.ui.setting.SettingFragment;
import com.valtetor.v3.ui.setting.UpdateSettingFragment;
import com.valtetor.v3.ui.setting.V3SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import standin.printer.StandInPrinter;

/** A newer print-board firmware, found where the app keeps downloaded ones, streams to the printer. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
    private StandInPrinter printer;
    private File firmware;

    @After
    public void tearDown() throws Exception {
        printer.stop();
        Files.deleteIfExists(firmware.toPath());
    }

    private V2WifiVM connectWithNewerFirmware(String serial, int battery, boolean charging) throws Exception {
        // mkdirs makes sure the directory exists before the file is written, and does nothing if
        // it already exists.
        File dir = App.Companion.getConfigManager().getNetDir();
        dir.mkdirs();
        firmware = new File(dir, "2.0_V2_20.bin");
        byte[] content = new byte[600_000];
        // A fixed seed gives the same bytes on every run.
        new Random(1).nextBytes(content);
        Files.write(firmware.toPath(), content);
        printer = StandIns.startPrinter();
        printer.protocol().setSerial(serial);
        printer.protocol().setBattery(battery, charging);
        V2WifiVM vm = App.Companion.getWifiVm();
        StandIns.appInForeground();
        StandIns.phoneOnWifi();
        // Waits until the connection has the serial and the app has noticed the newer firmware.
        StandIns.await("newer firmware found", () -> serial.equals(vm.sn.getVal()) && vm.latestOtaVersionInfo.getVal() != null);
        return vm;
    }

    private V3SettingActivity openUpdatePage() {
        // SettingFragment.start only starts an activity, so the intent is taken from the shadow
        // application and the activity is built from it, keeping the update page selection in its
        // extras.
        SettingFragment.Companion.start(RuntimeEnvironment.getApplication(), UpdateSettingFragment.class.getName(), true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(V3SettingActivity.class, intent).setup().get();
    }

    @Test
    public void updateStreamsToThePrinterWhichRebootsWithIt() throws Exception {
        V2WifiVM vm = connectWithNewerFirmware("SPOTA001", 15, true); // charging: 10 % is enough
        V3SettingActivity activity = openUpdatePage();
        SettingFragment setting = (SettingFragment) activity.getSupportFragmentManager().findFragmentByTag(SettingFragment.class.getName());
        // Tab 1 is the update tab; its red dot marks the newer firmware.
        assertTrue(setting.getTabs().get(1).isRedDot());

        // With enough battery, the update starts without a click once the page opens.
        StandIns.await("updating", () -> vm.updateState.getVal() == V2WifiVM.UPDATE_STATE_UPDATING);
        // Back is ignored while updating, so the activity stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        StandIns.await("updated", () -> "Firmware updated".equals(ShadowToast.getTextOfLatestToast()));
        // the printer rebooted with it: the app connects again and finds nothing newer
        StandIns.await("reconnected", () -> vm.devStatus.getValue() != null && vm.versionInfo.getVal().getPrinterBoardCode() == 20);
        // The board code of 20 read after the reconnect, against 14 in the refused case, shows the
        // printer runs the new image, and the red dot going away shows nothing newer remains.
        StandIns.await("red dot gone", () -> !setting.getTabs().get(1).isRedDot());
        // After a finished update, back closes the activity again.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateIsRefusedOnLowBattery() throws Exception {
        V2WifiVM vm = connectWithNewerFirmware("SPOTA002", 15, false); // not charging: 20 % needed
        openUpdatePage();
        StandIns.await("refused", () -> "Battery too low to update. Charge the printer first.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(V2WifiVM.UPDATE_STATE_NONE, (int) vm.updateState.getVal());
        // Forcing a new check reconnects and reads the version again, which is still 14.
        vm.checkWifi(false, true);
        StandIns.await("checked again", () -> vm.devStatus.getValue() != null);
        assertEquals(14, vm.versionInfo.getVal().getPrinterBoardCode());
    }
}
