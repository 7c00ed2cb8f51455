/*
 * Drives the app from a start with a stored login through device activation and through config and
 * sticker-collection handling, using the API server from StandIns.startApi and, per test, a
 * printer from StandIns.startPrinter. It reuses the looper, wait, activity-opening and
 * fragment-lookup helpers of AccountJobsTest, so screens are opened from the intents the app
 * queues. The activation test sets the printer's class and serial before the app starts, so the
 * activation screen opens for that serial. The sticker test checks that adding and removing a
 * collection on the manager screen changes the pages the photo picker offers.
 */
package com.valtetor.v3.ui.setting;

import static com.valtetor.v3.ui.user.AccountJobsTest.await;
import static com.valtetor.v3.ui.user.AccountJobsTest.fragment;
import static com.valtetor.v3.ui.user.AccountJobsTest.idle;
import static com.valtetor.v3.ui.user.AccountJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valtetor.printer.R;
import com.valtetor.testing.StandIns;
import com.valtetor.v2code.App;
import com.valtetor.v2code.activity.V2PhotoActivity;
import com.valtetor.v2code.activity.V3MainActivity;
import com.valtetor.v2code.viewmodel.V2PhotoVM;
import com.valtetor.v3.data.ConfigManager;
import com.valtetor.v3.data.api.ConfigBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import standin.api.StandInApiServer;
import standin.printer.StandInPrinter;

/** Device activation, config download and sticker collections, from the app's start with a stored login. */
@RunWith(RobolectricTestRunner.class)
public class ActivationAndStickersTest {
    /**
     * Handles to the API server and the application, set up fresh before each test.
     */
    private StandInApiServer api;
    /**
     * Stays null until a test starts a printer, which is why stop checks it before stopping.
     */
    private StandInPrinter printer;
    private Application app;

    @Before
    public void start() throws Exception {
        api = StandIns.startApi();
        app = RuntimeEnvironment.getApplication();
        // The nanoTime suffix gives each run its own account, so a login stored by an earlier test
        // is never reused.
        StandIns.logIn("user" + System.nanoTime() + "@example.com", "pw");
        idle();
    }

    @After
    public void stop() {
        idle();                          // App's LiveData live on across tests: leave no value pending
        if (printer != null) printer.stop();
    }

    @Test
    public void activationUploadsTheSnButTheKeysAreRefusedAndBackStaysBlocked() throws Exception {
        printer = StandIns.startPrinter();
        printer.protocol().setClassName("1.0");                 // an S1: activated with keys from the screen
        // nanoTime modulo 1_000_000 is 0 to 999999, padded to six digits, so a remainder of 4217
        // gives "SA004217": a serial that earlier runs very likely did not use.
        printer.protocol().setSerial(String.format("SA%06d", System.nanoTime() % 1_000_000));  // the screen opens once per serial
        V3MainActivity main = StandIns.startApp();
        StandIns.appInForeground();
        StandIns.phoneOnWifi();
        String sn = printer.protocol().serial();
        // The app has received the printer's status once its Wi-Fi view model reports this serial;
        // only after that does the main activity start the activation screen.
        StandIns.await("the printer's status", () -> sn.equals(App.Companion.getWifiVm().sn.getVal()));
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so it is kept in a one-element
        // array because the lambda cannot assign a local variable.
        StandIns.await("the activation screen", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        FragmentActivity screen = open(next[0]);
        ActivateDeviceFragment fragment = fragment(screen, ActivateDeviceFragment.class);
        // The screen shows the printer's serial in the view named wifiName.
        assertEquals(sn, fragment.getBinding().wifiName.getText().toString());

        // A click uploads the serial and then asks for keys; the server refuses, and that
        // refusal's message is shown as the toast.
        fragment.getBinding().button.performClick();
        String refused = "device activation keys come from the licence server; none are issued here";
        await("the refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api.uploadedSns().contains(sn));
        // The serial is no longer pending once its upload has succeeded, even though no keys came
        // back.
        assertEquals(null, App.Companion.getGlobalPrefManager().getPendingUploadSN());
        assertEquals(sn, api.lastRequest("/user/snkey").params().get("sns"));
        assertEquals(null, fragment.getKeys().getValue());
        // With no keys, the button still offers to obtain them.
        assertEquals(app.getString(R.string.action_obtain_keys), fragment.getBinding().button.getText().toString());

        // Back is blocked while the device is not activated: it shows must_active_dev and leaves
        // the activity running.
        screen.onBackPressed();
        idle();
        assertEquals(app.getString(R.string.must_active_dev), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void configIsDownloadedAndStickerCollectionsAreFilteredShownAndOfferedByThePhotoPicker() throws Exception {
        printer = StandIns.startPrinter();
        V3MainActivity main = StandIns.startApp();
        ConfigManager config = App.Companion.getConfigManager();
        // The config is fetched in the background, so the test waits for the LiveData value
        // instead of reading it at once.
        await("the config", () -> config.getConfig().getValue() != null);
        ConfigBean bean = config.getConfig().getValue();
        assertEquals(1, bean.getConfigVer().getCode());
        // The print-parameter table is written to the config manager's net directory under a name
        // that ends in the config version code, 1 here.
        File table = new File(config.getNetDir(), "print_param_standin_1.jsonc");
        await("the print-parameter table", table::exists);

        StickerManagerFragment.start(main);
        FragmentActivity screen = open(shadowOf(main).getNextStartedActivity());
        StickerManagerVm vm = new ViewModelProvider(fragment(screen, StickerManagerFragment.class)).get(StickerManagerVm.class);
        // The server offers two collections, and neither is shown in the picker at first.
        await("the collections", () -> vm.getItems().getValue() != null && vm.getItems().getValue().size() == 2);
        assertTrue(vm.getItems().getValue().stream().noneMatch(StickerItem::isShow));

        // The query "Sha" leaves one of the two collections in the list; idle delivers the
        // filtered list.
        vm.getQuery().setValue("Sha");
        idle();
        List<StickerItem> items = vm.getItems().getValue();
        assertEquals(1, items.size());
        items.get(0).onAddClick(screen.getWindow().getDecorView());
        idle();
        assertTrue(vm.getItems().getValue().get(0).isShow());

        // The picker is built after the collection is added, so its pages include it: index 3
        // follows the three built-in pages.
        V2PhotoActivity picker = Robolectric.buildActivity(V2PhotoActivity.class).setup().get();
        idle();
        V2PhotoVM photo = new ViewModelProvider(picker).get(V2PhotoVM.class);
        assertEquals(4, photo.imagePages.getValue().size());            // three built-in pages and Shapes
        List<String> urls = photo.imagePages.getValue().get(3).images.stream()
                .map(i -> i.getUrl()).filter(u -> !u.isEmpty()).collect(Collectors.toList());
        assertEquals(3, urls.size());
        // Image URLs point at the local API server on the loopback address.
        assertTrue(urls.get(0), urls.get(0).startsWith("http://127.0.0.1:"));

        // Removing the collection drops its page from the picker that is already open, leaving the
        // three built-in pages.
        vm.getItems().getValue().get(0).onRemoveClick(screen.getWindow().getDecorView());
        idle();
        assertEquals(3, photo.imagePages.getValue().size());
    }
}
