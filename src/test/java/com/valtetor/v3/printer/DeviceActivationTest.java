package com.valtetor.v3.printer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.valtetor.testing.StandIns;
import com.valtetor.v2code.App;
import com.valtetor.v2code.viewmodel.V2WifiVM;
import com.valtetor.v2code.viewmodel.V2WifiVMState;
import com.valtetor.v3.ui.setting.V3SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandInApiServer;
import standin.printer.StandInPrinter;

/**
 * Device activation, the P1 branch: a P1 printer that is not activated is activated in the background with keys
 * from the web API; the stand-in refuses them, so the user is asked to retry and nothing passes.
 * (The S1 branch, the activation screen, is tested in ActivationAndStickersTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivationTest {
    private StandInPrinter printer;

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        printer.stop();
    }

    @Test
    public void notActivatedP1IsOfferedARetryWhenTheKeysAreRefused() throws Exception {
        StandInApiServer api = StandIns.startApi();
        StandIns.logIn("printer" + System.nanoTime() + "@example.com", "pw");
        printer = StandIns.startPrinter();
        String sn = String.format("SP%06d", System.nanoTime() % 1_000_000);
        printer.protocol().setSerial(sn);
        V3SettingActivity activity = Robolectric.buildActivity(V3SettingActivity.class).setup().get();
        StandIns.appInForeground();
        V2WifiVM vm = App.Companion.getWifiVm();
        StandIns.phoneOnWifi();

        String tag = V2WifiVMState.class.getName() + ":active-failed";
        StandIns.await("retry offered", () -> activity.getSupportFragmentManager().findFragmentByTag(tag) instanceof DialogFragment);
        assertTrue(api.uploadedSns().contains(sn));
        assertFalse(vm.devStatus.getValue().isActivated());
    }
}
