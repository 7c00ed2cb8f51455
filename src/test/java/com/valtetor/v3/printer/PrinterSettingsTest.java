package com.valtetor.v3.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.selmedex.wifilib.comm.Bean.PrintParams;
import com.selmedex.wifilib.comm.Bean.SystemTimeBean;
import com.selmedex.wifilib.comm.IPrinterHelper;
import com.valtetor.printer.R;
import com.valtetor.testing.StandIns;
import com.valtetor.v2code.App;
import com.valtetor.v2code.activity.V2SettingActivity;
import com.valtetor.v2code.view.InputItemView;
import com.valtetor.v2code.viewmodel.V2SettingVM;
import com.valtetor.v2code.viewmodel.V2WifiVM;
import com.valtetor.v3.ui.setting.InfoSettingFragment;
import com.valtetor.v3.ui.setting.SetSettingFragment;
import com.valtetor.v3.ui.setting.SettingFragment;
import com.valtetor.v3.ui.setting.UpdateSettingFragment;
import com.valtetor.v3.ui.setting.V3SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import standin.printer.StandInPrinter;

/** Printer settings read from and written to the printer. */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingsTest {
    private StandInPrinter printer;

    @After
    public void tearDown() {
        printer.stop();
    }

    /**
     * Starts the printer with an ink box of colour 3 and returns the Wi-Fi view model once the
     * serial and a device status are in.
     */
    private V2WifiVM connect(String serial) throws Exception {
        printer = StandIns.startPrinter();
        printer.protocol().setSerial(serial);
        printer.protocol().setInkBox(3, "INKBOX01"); // a yellow ink box
        V2WifiVM vm = App.Companion.getWifiVm();
        StandIns.phoneOnWifi();
        StandIns.await("handshake", () -> serial.equals(vm.sn.getVal()) && vm.devStatus.getValue() != null);
        return vm;
    }

    @Test
    public void settingTabsSetAndResetPrintParamsAndShowThePrinter() throws Exception {
        connect("SPSET001");
        V3SettingActivity activity = Robolectric.buildActivity(V3SettingActivity.class).setup().get();
        // Idling the main looper lets the setting fragments and their child fragments attach
        // before they are looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        SettingFragment setting = (SettingFragment) activity.getSupportFragmentManager().findFragmentByTag(SettingFragment.class.getName());
        SetSettingFragment set = (SetSettingFragment) setting.getChildFragmentManager().findFragmentByTag(SetSettingFragment.class.getName());
        ViewGroup actions = set.getView().findViewById(R.id.actions);

        // The form rows sit in the first child of the scroll view, and row 0 is the ink colour.
        ViewGroup rows = (ViewGroup) ((ViewGroup) set.getView().findViewById(R.id.scroll)).getChildAt(0);
        assertEquals(activity.getString(R.string.prt_ink_color_yellow), ((InputItemView) rows.getChildAt(0)).getText()); // the ink box's
        rows.getChildAt(0).performClick(); // ink colour
        pick(2); // blue
        // Toast counts are taken before each action, so each wait is for a toast shown after that
        // click.
        int toasts = ShadowToast.shownToastCount();
        actions.getChildAt(1).performClick(); // set
        StandIns.await("ink colour sent", () -> ShadowToast.shownToastCount() > toasts);
        // Print param index 1 carries the ink colour, which is 2 after the set.
        assertEquals(2, printer.printParams()[1]);
        int toastsAfterSet = ShadowToast.shownToastCount();
        actions.getChildAt(0).performClick(); // reset: back to the ink box's colour, then the cache is cleared
        StandIns.await("reset", () -> ShadowToast.shownToastCount() > toastsAfterSet);
        assertEquals("Sent to the printer", ShadowToast.getTextOfLatestToast());
        // The value is 3 again because the reset sent the ink box's colour.
        assertEquals(3, printer.printParams()[1]);

        // Switching tabs and idling makes the update fragment's view exist.
        setting.selectItemByType(UpdateSettingFragment.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        View update = setting.getChildFragmentManager().findFragmentByTag(UpdateSettingFragment.class.getName()).getView();
        assertEquals("Current version: V3.14.100", ((TextView) update.findViewById(R.id.versionName)).getText().toString());
        // The device line ends with the serial given in connect().
        assertTrue(((TextView) update.findViewById(R.id.deviceInfo)).getText().toString().endsWith("SN: SPSET001"));
        setting.selectItemByType(InfoSettingFragment.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        View info = setting.getChildFragmentManager().findFragmentByTag(InfoSettingFragment.class.getName()).getView();
        assertTrue(((TextView) info.findViewById(R.id.versionName)).getText().toString().startsWith("V"));
    }

    @Test
    public void v2ScreenWritesEditedParamsAndReadsAndSetsTheClock() throws Exception {
        connect("SPSET002");
        Calendar y2001 = Calendar.getInstance();
        y2001.set(2001, Calendar.MARCH, 4, 5, 6, 7);
        SystemTimeBean old = new SystemTimeBean();
        old.setCalendar(y2001);
        // The printer clock is set to a known past time before the screen opens, so the read below
        // can only match if it came from the printer.
        IPrinterHelper.getSyncPrinter().setTime(old).blockingFirst();
        V2SettingActivity activity = Robolectric.buildActivity(V2SettingActivity.class).setup().get();
        View gray = activity.findViewById(R.id.btn_gray);

        V2SettingVM settingVm = ViewModelProviders.of(activity).get(V2SettingVM.class);
        // This is the params object held before reading; the wait below checks for a new object,
        // not for new values.
        PrintParams local = settingVm.printParams.getVal();
        activity.findViewById(R.id.btn_read).performClick();
        StandIns.await("params read", () -> settingVm.printParams.getVal() != local);
        gray.performClick();
        pick(2);
        activity.findViewById(R.id.btn_sync_gray_level).performClick();
        // Print param index 4 carries the picked gray level.
        StandIns.await("edited gray sent", () -> printer.printParams()[4] == 2);

        InputItemView readTime = activity.findViewById(R.id.btn_readtime);
        readTime.performClick();
        // Only up to the minute is compared, so the seconds that pass between setting and reading
        // do not matter.
        StandIns.await("clock read", () -> readTime.getText().startsWith("2001-03-04 05:06"));
        activity.findViewById(R.id.btn_sync_time).performClick();
        // Syncing sends the phone's clock; the printer's offset from real time has to fall under 5
        // s.
        StandIns.await("clock set", () -> printer.protocol().timeOffset().abs().compareTo(Duration.ofSeconds(5)) < 0);
    }

    /** The user turns the picker of the open choice dialog to the item at index. */
    static void pick(int index) {
        // Idling first lets a dialog opened by the last click be shown.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(dialog.getWindow().getDecorView());
        int old = wheel.getValue();
        // setValue alone does not notify the value change listener, so the listener the dialog set
        // is called by hand with the old and new index.
        wheel.setValue(index);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, index);
        // The dialog is closed only after the listener has run.
        dialog.dismiss();
    }

    /**
     * Searches depth first in child order and returns the first picker found, or null when the
     * tree has none.
     */
    private static NumberPicker find(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
