/*
 * Drives the debug menu, and each debug screen it opens, under Robolectric against a printer
 * server started before every test and stopped after it. Screens are reached either through the
 * menu's buttons or directly. Fragments are placed in ContainerActivity by startFragmentController
 * and tagged with their class name, so tests fetch them with findFragmentByTag. Views are found by
 * a depth-first search of the decor view by type and exact text. Asynchronous results are awaited
 * with waitUntil, while idle moves the main looper's clock on in small steps. Preferences and the
 * print service's component state are put back wherever a test changes them.
 */
package com.valtetor.v3.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.valtetor.printer.R;
import com.valtetor.printer.databinding.FragmentSettingSetBinding;
import com.renririo.bluetooth.BleChannel;
import com.valtetor.testing.BlePrinter;
import com.valtetor.testing.StandIns;
import com.valtetor.v2code.App;
import com.valtetor.v2code.activity.TestCmdActivity;
import com.valtetor.v2code.activity.V2SettingActivity;
import com.valtetor.v2code.activity.V3MainActivity;
import com.valtetor.v2code.view.mirrorview.MultilineTextView;
import com.valtetor.v3.cpnt.RenririoPrintService;
import com.valtetor.v3.data.User;
import com.valtetor.v3.data.pref.GlobalPrefManager;
import com.valtetor.v3.ui.base.ContainerActivity;
import com.valtetor.v3.ui.base.ContainerActivityStarter;
import com.valtetor.v3.ui.printer.PrintPreviewActivity;
import com.valtetor.v3.ui.setting.GuideFragment;
import com.valtetor.v3.ui.setting.SetSettingFragment;
import com.valtetor.v3.ui.setting.SettingFragment;
import com.valtetor.v3.ui.user.ForgetPasswordFragment;
import com.valtetor.v3.ui.user.LoginFragment;
import com.valtetor.v3.ui.user.SignUpFragment;
import com.valtetor.v3.widget.style.VerticalTextSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import cn.selrora.log.AsyncDiskLogger;
import cn.selrora.log.DiskLogger;
import cn.selrora.log.L;
import standin.printer.Protocol;
import standin.printer.StandInPrinter;

/** The debug tools reached by a long press on the status bar's settings icon. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {
    /**
     * Shared by every test. Some tests stop it partway through so that the printer can no longer
     * be reached over Wi-Fi.
     */
    private StandInPrinter printer;

    @Before
    public void setUp() throws Exception {
        printer = StandIns.startPrinter();
    }

    @After
    public void tearDown() {
        printer.stop();
    }

    @Test
    public void longPressOnSettingsOpensTheMenuWhoseButtonsOpenTheirScreens() throws Exception {
        StandIns.startApi(); // a logged-in start fetches the config
        App.Companion.getUserManager().setUser(User.Companion.createVisitor("tester@example.com"));
        // setup() runs create, start and resume, so the settings icon exists before the long
        // press.
        V3MainActivity home = Robolectric.buildActivity(V3MainActivity.class).setup().get();
        // performLongClick returns true only when a listener consumed the press, so this also
        // asserts that a long-click handler is attached.
        assertTrue(home.findViewById(R.id.setting).performLongClick());
        // Takes the intent the long press started off the activity's queue of started intents.
        Intent menuIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(V3TestActivity.class.getName(), menuIntent.getComponent().getClassName());
        // Built from that same intent, so the menu receives whatever extras the long press passed.
        V3TestActivity menu = Robolectric.buildActivity(V3TestActivity.class, menuIntent).setup().get();

        // Each button's text is the screen's simple class name, except for the two screens mapped
        // to shorter labels below.
        Class<?>[] screens = {PrintPreviewActivity.class, MultilineTextTest.class, UdpTest.class,
                LogFragment.class, GuideFragment.class, TestCmdActivity.class, V2SettingActivity.class,
                V3MainActivity.class, V3MainActivityTest.class, SettingFragment.class,
                ForgetPasswordFragment.class, SignUpFragment.class, LoginFragment.class, SpeedTestFragment.class};
        for (Class<?> screen : screens) {
            String label = screen == LogFragment.class ? "Log"
                    : screen == SpeedTestFragment.class ? "SpeedTest" : screen.getSimpleName();
            find(menu.getWindow().getDecorView(), Button.class, label).performClick();
            // Read right after each click so the intent belongs to this button. An earlier unread
            // intent would be matched instead.
            Intent intent = shadowOf(menu).getNextStartedActivity();
            // Fragments are not launched directly; their intent targets ContainerActivity, which
            // adds the fragment under its class-name tag.
            if (Fragment.class.isAssignableFrom(screen)) {
                assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
                FragmentActivity host = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
                // Lets the fragment transaction committed during setup run before the fragment is
                // looked up.
                idle();
                Fragment shown = host.getSupportFragmentManager().findFragmentByTag(screen.getName());
                // Requires both the right type and a created view, so a fragment that is added but
                // never inflates still fails, with the label as the message.
                assertTrue(label, screen.isInstance(shown) && shown.getView() != null);
            } else {
                assertEquals(screen.getName(), intent.getComponent().getClassName());
                Activity opened = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
                idle();
                // Catches an activity that closes itself during its own setup.
                assertFalse(label, opened.isFinishing());
                if (opened instanceof ContainerActivity) { // its own fragment is shown
                    Fragment shown = ((ContainerActivity) opened).getSupportFragmentManager().getFragments().get(0);
                    assertNotNull(label, shown.getView());
                }
            }
        }
    }

    @Test
    public void menuTogglesWriteThePreferencesTheAppReadsAndSwitchThePrintService() {
        V3TestActivity menu = Robolectric.buildActivity(V3TestActivity.class).setup().get();
        View root = menu.getWindow().getDecorView();
        GlobalPrefManager prefs = App.Companion.getGlobalPrefManager();
        // Forced off so that the toggle below turns it on, which the settings page check further
        // down relies on. Restoring at the end returns it to off.
        prefs.setTestPrintParam(false);
        // LinkedHashMap keeps insertion order, so the boxes are clicked, and later restored, in
        // the same order.
        java.util.Map<String, BooleanSupplier> toggles = new java.util.LinkedHashMap<>();
        // Each key is the checkbox's exact text, and each supplier reads back the preference that
        // box writes.
        toggles.put("Crop Image(must restart app)", prefs::isCropImage);
        toggles.put("Mock Dev(must restart app)", prefs::isMockDev);
        toggles.put("调试打印参数", prefs::isTestPrintParam);
        toggles.put("connect to Wifi by new API(Android 10+)", prefs::isConnectToWifiByNewApi);
        toggles.put("Default print data)", prefs::isDefaultPrintData);
        java.util.Map<String, Boolean> before = new java.util.HashMap<>();
        toggles.forEach((label, pref) -> {
            before.put(label, pref.getAsBoolean());
            // The click flips the box, and its listener must store the opposite of the recorded
            // value synchronously, because the value is read right after without idling.
            find(root, CheckBox.class, label).performClick();
            assertEquals(label, !before.get(label), pref.getAsBoolean());
        });
        // a new menu shows the stored values
        View again = Robolectric.buildActivity(V3TestActivity.class).setup().get().getWindow().getDecorView();
        toggles.forEach((label, pref) -> assertEquals(label, pref.getAsBoolean(), find(again, CheckBox.class, label).isChecked()));
        // the printer settings page now offers the test print parameters
        Fragment settings = startFragment(SettingFragment.class, null).getSupportFragmentManager()
                .findFragmentByTag(SettingFragment.class.getName());
        // The page is a child fragment of SettingFragment, tagged with its class name.
        Fragment page = settings.getChildFragmentManager().findFragmentByTag(SetSettingFragment.class.getName());
        // getBinding returns the binding the page inflated its view with, which exposes grayScale
        // as a field.
        FragmentSettingSetBinding pageBinding = DataBindingUtil.getBinding(page.getView());
        assertEquals(View.VISIBLE, pageBinding.grayScale.getVisibility());
        // the preferences outlive this test's Application: back as they were
        toggles.forEach((label, pref) -> {
            find(root, CheckBox.class, label).performClick();
            // Compared with the value recorded before the first click, so each preference ends as
            // it began. The test print parameter therefore ends off.
            assertEquals(label, before.get(label), pref.getAsBoolean());
        });

        // the print service is off as declared, and the box turns it on and off
        PackageManager pm = menu.getPackageManager();
        // The package manager identifies the service by this context's package plus the service
        // class.
        ComponentName service = new ComponentName(menu, RenririoPrintService.class);
        CheckBox box = find(root, CheckBox.class, "Renririo Printer");
        assertFalse(box.isChecked());
        box.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(service));
        box.performClick();
        // The second click clears the override back to DEFAULT rather than setting DISABLED, so
        // the manifest's declared state applies again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(service));
    }

    @Test
    public void logScreenListsSharesOpensAndDeletesLogsAndShowsACrash() throws Exception {
        FragmentActivity host = startFragment(LogFragment.class, null);
        View root = host.getWindow().getDecorView();
        GlobalPrefManager prefs = App.Companion.getGlobalPrefManager();
        CheckBox disk = find(root, CheckBox.class, "Write to disk");
        // Two clicks return the disk-log preference to its starting value, whatever that was, so
        // the test leaves it unchanged.
        boolean wasOn = prefs.isDiskLog();
        disk.performClick();
        assertEquals(!wasOn, prefs.isDiskLog());
        disk.performClick();
        assertEquals(wasOn, prefs.isDiskLog());

        find(root, Button.class, "Delete All").performClick();
        ListView list = find(root, ListView.class, null);
        // Waits for both effects of Delete All: an empty list and a log directory that no longer
        // exists.
        waitUntil(() -> list.getCount() == 0 && !DiskLogger.getLogDir(host).exists());

        // a crash on any thread is written to the log dir and listed after a refresh
        crashOnAThread();
        // The crash file is only listed after refreshInBackground rescans the directory, so the
        // fragment is fetched to call it.
        LogFragment fragment = (LogFragment) host.getSupportFragmentManager().findFragmentByTag(LogFragment.class.getName());
        fragment.refreshInBackground();
        // Exactly one entry, because the directory was emptied above and now holds only the crash
        // file.
        waitUntil(() -> list.getCount() == 1);
        // The list items print as bare file names, which are resolved against the log directory to
        // read the file.
        File crash = new File(DiskLogger.getLogDir(host), list.getItemAtPosition(0).toString());
        assertTrue(new String(Files.readAllBytes(crash.toPath())).contains("debug tools test crash"));

        // A plain click shares the file. The chooser wraps an ACTION_SEND whose stream URI must
        // name this same file.
        list.performItemClick(list, 0, 0);
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertFileUri(crash, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The long-click listener is called directly with a null view. Position 0 is the crash
        // file, which is opened with ACTION_VIEW.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertFileUri(crash, view.getData());
    }

    @Test
    public void udpProbeSendsToTheSetAddressAndLogsReplies() throws Exception {
        // Port 0 lets the system pick a free port, and binding to loopback keeps the exchange on
        // this machine.
        try (DatagramSocket responder = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // the preferences outlive this test's Application; later ones find loopback here too
            App.Companion.getGlobalPrefManager().setUdpProbeAddress("127.0.0.1:" + responder.getLocalPort());
            // Echo thread. Each datagram, truncated to 100 bytes, is answered to its sender with a
            // fixed prefix, so the payload hello! gets the reply P1 got hello!.
            Thread answer = new Thread(() -> {
                try {
                    while (true) {
                        DatagramPacket in = new DatagramPacket(new byte[100], 100);
                        responder.receive(in);
                        byte[] reply = ("P1 got " + new String(in.getData(), 0, in.getLength())).getBytes();
                        responder.send(new DatagramPacket(reply, reply.length, in.getSocketAddress()));
                    }
                } catch (Exception closed) {
                }
            });
            answer.start();
            // The controller is kept so the activity can be destroyed later, which closes the
            // probe's socket before the responder closes.
            ActivityController<ContainerActivity> controller = startFragmentController(UdpTest.class, null);
            FragmentActivity host = controller.get();
            // a second search first closes the first one's socket, then binds the same port again
            find(host.getWindow().getDecorView(), Button.class, "Search").performClick();
            find(host.getWindow().getDecorView(), Button.class, "Search").performClick();
            TextView log = text(host.getWindow().getDecorView(), "Log:");
            // Comparing last indexes demands a reply logged after the latest send. With send:
            // hello! at 40 and P1 got hello! at 60, 60 > 40 passes. A reply that answered only the
            // first search and sits before the second send fails. With no reply at all, -1 never
            // exceeds the send's index.
            waitUntil(() -> log.getText().toString().lastIndexOf("P1 got hello!")
                    > log.getText().toString().lastIndexOf("send: hello!"));
            controller.pause().stop().destroy(); // closes the probe's socket
            responder.close();
            // Waits at most one second for the echo thread to leave its loop after the close.
            answer.join(1000);
        }
    }

    @Test
    public void speedTestEchoesOverWifiPollsRssiAndSendsLogOrGoesHome() {
        FragmentActivity host = startFragment(SpeedTestFragment.class, null);
        View root = host.getWindow().getDecorView();
        Fragment fragment = host.getSupportFragmentManager().findFragmentByTag(SpeedTestFragment.class.getName());
        // ViewModelProviders.of(fragment) returns the instance already held in the fragment's
        // store, so this is the ViewModel the screen uses.
        SpeedTestVm vm = ViewModelProviders.of(fragment).get(SpeedTestVm.class);
        // Fields are found by their default text. 1024 becomes 64, and the 1000 field becomes 5,
        // the round count that shows as Progress: 5/5.
        find(root, EditText.class, "1024").setText("64");
        find(root, EditText.class, "1000").setText("5");
        find(root, Button.class, "Send").performClick();
        // Waits for the run to end with all 5 of 5 rounds counted.
        waitUntil(() -> !vm.getDoing().get() && vm.getInfo().get().startsWith("Progress: 5/5"));
        // 5 successes out of 5 rounds are printed as 100.0%.
        assertTrue(vm.getInfo().get(), vm.getInfo().get().contains("Success: 5 (100.0%)"));

        // while polling, the button shows the printer's and the phone's RSSI; a click stops it
        Button rssi = find(root, Button.class, "Refresh RSSI");
        rssi.performClick();
        // The label switches to the dev:/app: form once the first poll has answered.
        waitUntil(() -> rssi.getText().toString().startsWith("dev:"));
        assertTrue(vm.getRssiInfo().get(), vm.getRssiInfo().get().matches("dev:-?55, app:-?\\d+"));
        rssi.performClick();
        // Lets the stop take effect before the label is checked for its idle text.
        idle();
        assertEquals("Refresh RSSI", rssi.getText().toString());

        find(root, Button.class, "Send log").performClick();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The expected shared file is the one currently written by the async disk logger among the
        // logger's children. findFirst().get() fails the test if no such logger is registered.
        AsyncDiskLogger diskLogger = (AsyncDiskLogger) java.util.Arrays.stream(L.INSTANCE.getChildren())
                .filter(it -> it instanceof AsyncDiskLogger).findFirst().get();
        assertFileUri(diskLogger.getLogger().getFile(),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        find(root, Button.class, "Home").performClick();
        // Home is checked through the next started intent, so it launches V3MainActivity by
        // intent.
        assertEquals(V3MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongEchoCountsAsFailedAndTheRunGoesOnUntilCancelled() {
        FragmentActivity host = startFragment(SpeedTestFragment.class, null);
        View root = host.getWindow().getDecorView();
        SpeedTestVm vm = ViewModelProviders.of(host.getSupportFragmentManager()
                .findFragmentByTag(SpeedTestFragment.class.getName())).get(SpeedTestVm.class);
        // Only the count changes, to 3; the other field keeps its default.
        find(root, EditText.class, "1000").setText("3");
        // The next matching request is answered with BUSY, so one of the three rounds fails.
        printer.protocol().failNext(0xF0, Protocol.BUSY);
        Button send = find(root, Button.class, "Send");
        send.performClick();
        waitUntil(() -> !vm.getDoing().get() && vm.getInfo().get().startsWith("Progress: 3/3"));
        // 2 of 3 rounds is 66.666…%, so only the prefix is matched and the digits printed after it
        // are left open.
        assertTrue(vm.getInfo().get(), vm.getInfo().get().contains("Success: 2 (66.6"));

        // a click while running stops the run
        find(root, EditText.class, "3").setText("100000");
        send.performClick();
        // While a run is going the button reads Cancel, and clicking it then cancels the run
        // instead of starting a new one.
        waitUntil(() -> send.getText().toString().equals("Cancel"));
        send.performClick();
        waitUntil(() -> send.getText().toString().equals("Send"));
        // After the cancel, doing is false even though far fewer than 100000 rounds have run.
        assertFalse(vm.getDoing().get());
    }

    @Test
    public void speedTestRunsOverBleWhenChosen() {
        // The printer is also reachable over a simulated BLE link at this address, with this
        // signal strength.
        BlePrinter.advertise(printer, "12:34:56:78:9A:BC", "Renririo_P1", -50);
        BleChannel channel = new BleChannel("12:34:56:78:9A:BC");
        try {
            // The channel is connected before it is handed to the app, so the screen starts with a
            // live link.
            waitUntil(channel::isConnected);
            App.Companion.setBleChannel(channel);
            FragmentActivity host = startFragment(SpeedTestFragment.class, null);
            View root = host.getWindow().getDecorView();
            SpeedTestVm vm = ViewModelProviders.of(host.getSupportFragmentManager()
                    .findFragmentByTag(SpeedTestFragment.class.getName())).get(SpeedTestVm.class);
            // Selecting the BLE radio makes the run go through the app's BLE channel.
            host.findViewById(R.id.radio_ble).performClick();
            printer.stop(); // the Wi-Fi side is gone: only the BLE link can answer
            find(root, EditText.class, "1024").setText("16");
            find(root, EditText.class, "1000").setText("3");
            find(root, Button.class, "Send").performClick();
            waitUntil(() -> !vm.getDoing().get() && vm.getInfo().get().startsWith("Progress: 3/3"));
            // 3 of 3 rounds succeed even with the Wi-Fi server stopped, so the rounds went over
            // the BLE link.
            assertTrue(vm.getInfo().get(), vm.getInfo().get().contains("Success: 3 (100.0%)"));
        } finally {
            // Putting EMPTY back keeps later tests from using this channel, which is closed on the
            // next line.
            App.Companion.setBleChannel(BleChannel.Companion.getEMPTY());
            channel.close();
        }
    }

    @Test
    public void commandTestSendsOneCommandAndShowsTheAnswer() {
        TestCmdActivity activity = Robolectric.buildActivity(TestCmdActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        find(root, Button.class, "0x30 check dev SN").performClick();
        // An empty prefix matches the first plain TextView in depth-first order, which is the
        // output area.
        TextView output = text(root, "");
        waitUntil(() -> output.getText().length() > 0);
        String text = output.getText().toString();
        // The output repeats the button's label, then -> and the answer, which contains the
        // printer's serial.
        assertTrue(text, text.startsWith("0x30 check dev SN -> ") && text.contains(printer.protocol().serial()));

        // without a printer the failure is shown, newest first
        printer.stop();
        find(root, Button.class, "0x07 check dev status").performClick();
        waitUntil(() -> output.getText().toString().startsWith("0x07 check dev status failed: "));
    }

    @Test
    public void multilineTextKeepsOnlyExplicitBreaksAndCanStandUpright() {
        FragmentActivity host = startFragment(MultilineTextTest.class, null);
        View root = host.getWindow().getDecorView();
        // Null text picks the first view of each type.
        EditText input = find(root, EditText.class, null);
        MultilineTextView output = find(root, MultilineTextView.class, null);
        // The second line is longer than any usual width, so a view that wraps would lay it out
        // over several lines.
        input.setText("第一 one\ntwo, a line long enough to wrap in a narrow text view of any usual width at all");
        idle();
        assertEquals(input.getText().toString(), output.getText().toString());
        // Two layout lines, one for each explicit line, so the view does not wrap the long line.
        assertEquals(2, output.getLayout().getLineCount());
        // There are no VerticalTextSpans while the Vertical box is unchecked.
        assertEquals(0, ((Spanned) output.getText()).getSpans(0, output.length(), VerticalTextSpan.class).length);

        // Checking Vertical sets the spans at once; they are read without idling.
        find(root, CheckBox.class, "Vertical").performClick();
        Spanned upright = (Spanned) output.getText();
        VerticalTextSpan[] spans = upright.getSpans(0, upright.length(), VerticalTextSpan.class);
        // Checking the box adds exactly two spans.
        assertEquals(2, spans.length);
        assertEquals(0, upright.getSpanStart(spans[0]) + upright.getSpanStart(spans[1]) - 1);
    }

    @Test
    public void editorLayoutTestInflatesTheEditorInAFragment() {
        // A frame layout id of 0 is passed here, where the other callers pass null.
        FragmentActivity host = startFragment(V3MainActivityTest.class, 0);
        View view = host.getSupportFragmentManager().findFragmentByTag(V3MainActivityTest.class.getName()).getView();
        assertNotNull(view);
        // R.id.setting inside the fragment's view shows that the editor layout was inflated there.
        assertNotNull(view.findViewById(R.id.setting));
    }

    // --- helpers ---

    private static FragmentActivity startFragment(Class<? extends Fragment> fragment, Integer frameLayoutId) {
        // Returns only the activity. Callers that must destroy it later use
        // startFragmentController instead.
        return startFragmentController(fragment, frameLayoutId).get();
    }

    /** Opens the fragment in the container as V3TestActivity does. */
    private static ActivityController<ContainerActivity> startFragmentController(
            Class<? extends Fragment> fragment, Integer frameLayoutId) {
        Intent intent = ContainerActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), fragment,
                null, -1, frameLayoutId, false);
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        // Lets the container's fragment transaction and first frames run before the caller looks
        // the fragment up by its tag.
        idle();
        return controller;
    }

    /** Lets an uncaught exception end a thread, as a crash does. */
    private static void crashOnAThread() throws InterruptedException {
        // Each test's Application inits the one reporter again, which would then chain to itself;
        // a process inits it once, after the platform's handler.
        Thread.setDefaultUncaughtExceptionHandler(null);
        App.Companion.getErrorReporter().init(RuntimeEnvironment.getApplication());
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("debug tools test crash");
        }, "crashing");
        thread.start();
        // join returns only after the uncaught handler, which runs on the dying thread, has
        // finished. The crash is therefore written before the list is refreshed.
        thread.join();
    }

    private static void assertFileUri(File file, Uri uri) {
        // Checks the app's file provider authority. Only the last path segment is compared, so the
        // directory part of the URI is not checked.
        assertEquals("com.selmedex.mprinter1.AppFileProvider", uri.getAuthority());
        assertEquals(file.getName(), uri.getLastPathSegment());
    }

    /** Runs the main looper on, its clock moving as real time does, so bindings' frames run too. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static void waitUntil(BooleanSupplier condition) {
        StandIns.await("the condition", condition);
    }

    /** The first view of the type showing the text (any, when null). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // When text is non-null the view is cast to TextView, so type must then be a TextView
        // subclass. The text match is exact, not a prefix.
        T found = find(root, v -> type.isInstance(v)
                && (text == null || ((TextView) v).getText().toString().equals(text)));
        // The failure message names the type and text that were searched for.
        assertNotNull(type.getSimpleName() + " " + text, found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, java.util.function.Predicate<View> match) {
        // Pre-order: a matching parent is returned before any of its children.
        if (match.test(root)) return (T) root;
        // A view that is not a ViewGroup skips the loop, so only its own match counts.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) return found;
        }
        // null lets each caller report the failure with its own message.
        return null;
    }

    /** A plain text view whose text starts with the prefix. */
    private static TextView text(View root, String prefix) {
        // getClass() == TextView.class leaves out subclasses such as Button and EditText, which
        // are also TextViews.
        TextView found = find(root, v -> v.getClass() == TextView.class
                && ((TextView) v).getText().toString().startsWith(prefix));
        assertNotNull(prefix, found);
        return found;
    }
}

