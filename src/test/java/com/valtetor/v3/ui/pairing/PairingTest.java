/*
 * Tests pairing a printer under Robolectric. This covers choosing the device type, the S1 hotspot
 * guide, the P1 setup screen that scans over simulated BLE and sends the phone's network to the
 * chosen printer, and the connection manager's reconnect to a saved printer. Each test fakes the
 * phone's state through shadows (Wi-Fi connection info, the Bluetooth and location switches,
 * permissions), starts a printer server, and drives the screens with the helpers. App-wide objects
 * outlive each test, so forgetPrinter resets the device state, the BLE link and the saved
 * connection after every test. waitFor runs the main looper ahead of real time, while idle runs
 * only the tasks already due.
 */
package com.valtetor.v3.ui.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.renririo.bluetooth.BleChannel;
import com.renririo.bluetooth.BleException;
import com.selmedex.wifilib.comm.IPrinterHelper;
import com.selmedex.wifilib.comm.WifiChannel;
import com.renririo.wifi.WifiStateConnectListener;
import com.valtetor.printer.R;
import com.valtetor.testing.BlePrinter;
import com.valtetor.testing.StandIns;
import com.valtetor.v2code.App;
import com.valtetor.v2code.activity.V3MainActivity;
import com.valtetor.v3.data.PrinterConnectionManager;
import com.valtetor.v3.data.User;
import com.valtetor.v3.data.api.UserInfoBean;
import com.valtetor.v3.data.pref.ConnectionConfig;
import com.valtetor.v3.data.pref.WifiConfig;
import com.valtetor.v3.ui.base.ContainerActivity;
import com.valtetor.v3.ui.base.EmptyFragment;
import com.valtetor.v3.ui.base.ToolbarContainerActivity;
import com.valtetor.v3.ui.setting.GuideFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.printer.StandInPrinter;

/** Pairing a printer: device type, the S1 hotspot guide, P1 Wi-Fi setup over BLE, automatic connection. */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    private static final String BT = "02:53:49:00:00:02"; // the stand-in's Bluetooth address (0xA0)
    /**
     * Both location permissions, granted or denied together. The S1 guide asks for fine location
     * alone.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The test's Application, cast so that its system services and its shadow can be reached.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void s1JoinsPrinterHotspotAndP1OpensSetupNet() throws Exception {
        StandIns.startPrinter(); // the app's printer on this machine, not the address the code names
        // start is given the Application, so the started intent is read from the application's
        // shadow.
        DeviceTypeSelectionFragment.Companion.start(app, false);
        ActivityController<ToolbarContainerActivity> selection =
                Robolectric.buildActivity(ToolbarContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Cards in depth-first order: the first opens the S1 guide, the second the P1 setup.
        List<View> cards = find(selection.get().getWindow().getDecorView(), CardView.class);

        cards.get(0).performClick();
        Intent guideIntent = shadowOf(selection.get()).getNextStartedActivity();
        assertEquals(GuideFragment.class.getName(), guideIntent.getStringExtra("fragment_class"));
        // Switched on so that the guide requests the hotspot through ConnectivityManager, which
        // the callback comparison below observes.
        App.Companion.getGlobalPrefManager().setConnectToWifiByNewApi(true);
        // With Wi-Fi off, the guide must ask for the Wi-Fi panel before it can join.
        wifiManager().setWifiEnabled(false);
        ActivityController<ToolbarContainerActivity> guide = Robolectric.buildActivity(ToolbarContainerActivity.class, guideIntent).setup();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Callbacks registered before the click are recorded, so only the one the guide adds is
        // left after the set difference.
        Set<ConnectivityManager.NetworkCallback> before = new HashSet<>(shadowOf(cm).getNetworkCallbacks());
        button(guide.get(), R.string.guide_action_wifi).performClick();
        idle();
        // Exactly one permission is expected; answerPermissions fails if the request held a
        // different number.
        answerPermissions(guide.get(), Manifest.permission.ACCESS_FINE_LOCATION);
        // Wi-Fi is off: the Wi-Fi panel is asked for, the user turns it on
        ShadowActivity.IntentForResult panel = shadowOf(guide.get()).peekNextStartedActivityForResult();
        assertEquals(Settings.Panel.ACTION_WIFI, panel.intent.getAction());
        wifiManager().setWifiEnabled(true);
        // The result is fed back as if the panel had closed with OK after Wi-Fi was switched on.
        shadowOf(guide.get()).receiveResult(panel.intent, Activity.RESULT_OK, null);
        idle();
        // then the printer's hotspot is requested; once joined the guide closes
        Set<ConnectivityManager.NetworkCallback> requested = new HashSet<>(shadowOf(cm).getNetworkCallbacks());
        requested.removeAll(before);
        // Exactly one new callback, which is the hotspot request.
        assertEquals(1, requested.size());
        // Reporting a network as available is what the guide treats as having joined.
        requested.iterator().next().onAvailable(ShadowNetwork.newInstance(7));
        assertTrue(guide.get().isFinishing());

        cards.get(1).performClick();
        Intent setupNet = shadowOf(selection.get()).getNextStartedActivity();
        assertEquals(SetupNetActivity.class.getName(), setupNet.getComponent().getClassName());
        assertEquals(SetupNetFragment.class.getName(), setupNet.getStringExtra("fragment_class"));
        // Both screens are closed through finish, so the process lifecycle sees the app leave the
        // foreground before the next test.
        finish(guide);
        finish(selection);
    }

    @Test
    public void p1SetupOverBleJoinsPrinterToPhoneWifiAndOpensEditor() throws Exception {
        StandInPrinter printer = StandIns.startPrinter();
        // 5180 MHz is a 5 GHz channel, and the SSID differs from the saved Home entry. Even so,
        // the form below is filled with Home and its password.
        phoneOnWifi("Home_5G", 5180);
        App.Companion.getGlobalPrefManager().addWifiConfig("Home", "secret");
        BlePrinter.advertise(printer, BT, "Renririo_P1", -50);
        // Bluetooth starts off, so the flow has to request it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        locationOn();

        ActivityController<SetupNetActivity> c = startSetupNet();
        SetupNetFragment fragment = (SetupNetFragment) fragment(c.get(), SetupNetFragment.class);
        SetupNetVm vm = ViewModelProviders.of(fragment).get(SetupNetVm.class);
        // Leaving the last guide page starts the scan.
        passGuide(fragment);
        // Here the request must carry both location permissions.
        answerPermissions(c.get(), LOCATION);
        // Bluetooth is off: the app asks to turn it on
        ShadowActivity.IntentForResult btOn = shadowOf(c.get()).peekNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, btOn.intent.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Reports OK after enabling Bluetooth, as the system dialog would.
        shadowOf(c.get()).receiveResult(btOn.intent, Activity.RESULT_OK, null);

        // the only printer found is connected at once; the form is filled from the phone's Wi-Fi
        waitFor(() -> vm.getBleState().getValue() instanceof BleChannel.State.Connected);
        // A single result, so no choice is offered and that printer is connected to directly.
        assertEquals(1, vm.getResults().size());
        assertEquals("Renririo_P1", vm.getResults().get(0).getDisplayName());
        assertEquals("Home", vm.getSsid().getValue());
        assertEquals("secret", vm.getPassword().getValue());
        // The edited password is the one that must be saved, replacing the stored one.
        vm.getPassword().setValue("changed");

        okButton(fragment).performClick();
        // The editor starts by intent once the printer has joined. Other started intents are
        // drained and skipped.
        Intent editor = waitForStarted(c.get(), V3MainActivity.class);
        assertNotNull(editor);
        // The printer records the network it was told to join.
        assertEquals("Home", printer.protocol().ssid());
        ConnectionConfig config = App.Companion.getPrinterConnectionManager().getConnectionConfig();
        // Host and port point at the printer's Wi-Fi server on loopback, and the BLE address is
        // saved with them.
        assertEquals("127.0.0.1", config.getHost());
        assertEquals(printer.port(), config.getPort());
        assertEquals(BT, config.getBtMac());
        // Both the printer helper's Wi-Fi channel and the app's BLE channel now target this
        // printer.
        assertEquals(printer.port(), IPrinterHelper.getChannel().getPort());
        assertEquals(BT, App.Companion.getBleChannel().getAddress());
        // Still one saved entry: the existing Home entry was updated, not duplicated.
        assertEquals(1, App.Companion.getGlobalPrefManager().getWifiConfigs().size());
        assertEquals("changed", App.Companion.getGlobalPrefManager().getWifiConfigs().get(0).getPassword());
        finish(c);
        // Ends the link opened by the setup. forgetPrinter also calls closeBle after each test.
        App.Companion.getPrinterConnectionManager().closeBle();
    }

    @Test
    public void scanListsPrintersBySignalThePickedOneConnectsAndEmptyPasswordIsRefused() throws Exception {
        StandInPrinter printer = StandIns.startPrinter();
        phoneOnWifi("Office", 2437); // no password saved for it
        BlePrinter.advertise(printer, BT, "P1", -60);
        BlePrinter.advertise(printer, "02:53:49:00:00:03", "Renririo_S1", -40);
        BlePrinter.advertise(printer, "02:53:49:00:00:04", "Headphones", -30); // not a printer
        // Granted up front so that no permission request interrupts the scan.
        shadowOf(app).grantPermissions(LOCATION);
        locationOn();

        ActivityController<SetupNetActivity> c = startSetupNet();
        SetupNetFragment fragment = (SetupNetFragment) fragment(c.get(), SetupNetFragment.class);
        SetupNetVm vm = ViewModelProviders.of(fragment).get(SetupNetVm.class);
        passGuide(fragment);
        RecyclerView rows = (RecyclerView) find(fragment.getView(), RecyclerView.class).get(0);
        // Two rows, because the non-printer advertiser is left out.
        waitFor(() -> rows.getChildCount() == 2);
        // Ordered by signal strength: -40 comes before -60.
        assertEquals("Renririo_S1", vm.getResults().get(0).getDisplayName());
        // The device advertised under the short name is listed with a longer display name.
        assertEquals("Renririo_P1", vm.getResults().get(1).getDisplayName());
        assertNull(vm.getDeviceName().get()); // two printers: the user picks
        // Clicking the second row connects to the -60 device, which is at address BT.
        rows.getChildAt(1).performClick();
        waitFor(() -> vm.getBleState().getValue() instanceof BleChannel.State.Connected);
        assertTrue(vm.getDeviceName().get().toString().contains(BT));
        assertEquals("Office", vm.getSsid().getValue());
        // No password is saved for Office, so the field stays empty.
        assertEquals("", vm.getPassword().getValue());
        okButton(fragment).performClick();
        idle();
        // With an empty password a toast is shown and the setup is not sent.
        assertEquals(app.getString(R.string.msg_wifi_name_or_password_is_empty), ShadowToast.getTextOfLatestToast());
        // The printer's network is still empty, so no setup request reached it.
        assertEquals("", printer.protocol().ssid());
        finish(c);
    }

    @Test
    public void savedNetworkPickedFromFilteredSuggestionsFillsItsOwnPassword() throws Exception {
        App.Companion.getGlobalPrefManager().addWifiConfig("Home", "secret");
        App.Companion.getGlobalPrefManager().addWifiConfig("Office", "office-pw");
        // Index 1 is the entry that was added second.
        WifiConfig second = App.Companion.getGlobalPrefManager().getWifiConfigs().get(1);
        ActivityController<SetupNetActivity> c = startSetupNet();
        SetupNetFragment fragment = (SetupNetFragment) fragment(c.get(), SetupNetFragment.class);
        SetupNetVm vm = ViewModelProviders.of(fragment).get(SetupNetVm.class);
        // The SSID field offers saved network names as suggestions.
        AutoCompleteTextView ssid = (AutoCompleteTextView) find(fragment.getView(), AutoCompleteTextView.class).get(0);

        // the user types the start of the second saved name and picks the one suggestion left
        ((Filterable) ssid.getAdapter()).getFilter().filter(second.getSsid().substring(0, 3));
        // Only one saved name starts with these first three characters.
        waitFor(() -> ssid.getAdapter().getCount() == 1);
        // The listener is called directly, with this ListView holding the filtered adapter as its
        // parent in place of the dropdown, so position 0 is the single remaining suggestion.
        ListView dropDown = new ListView(c.get());
        dropDown.setAdapter(ssid.getAdapter());
        ssid.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        // The password filled in belongs to the picked entry, not to the first saved one.
        assertEquals(second.getPassword(), vm.getPassword().getValue());
        finish(c);
    }

    @Test
    public void printerOnAnotherLanShowsTheDifferentLanDialog() throws Exception {
        StandInPrinter printer = StandIns.startPrinter();
        phoneOnWifi("Home", 2437);
        App.Companion.getGlobalPrefManager().addWifiConfig("Home", "secret");
        BlePrinter ble = BlePrinter.advertise(printer, BT, "Renririo_P1", -50);
        ble.setReportedWifiPort(1); // its Wi-Fi address can't be reached from the phone
        shadowOf(app).grantPermissions(LOCATION);
        locationOn();

        ActivityController<SetupNetActivity> c = startSetupNet();
        SetupNetFragment fragment = (SetupNetFragment) fragment(c.get(), SetupNetFragment.class);
        SetupNetVm vm = ViewModelProviders.of(fragment).get(SetupNetVm.class);
        passGuide(fragment);
        // Only one printer is found, so it is connected to without a choice.
        waitFor(() -> vm.getBleState().getValue() instanceof BleChannel.State.Connected);
        okButton(fragment).performClick();
        // The failure dialog is tagged with the ViewModel's class name plus a suffix and is shown
        // as a child of the fragment.
        String tag = SetupNetVm.class.getName() + ":setupNetFailed";
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag(tag) != null);
        assertFalse(App.Companion.getPrinterConnectionManager().getConnectionConfig().isP1Mode()); // nothing taken over
        finish(c);
    }

    @Test
    public void scanFindingNothingTimesOut() throws Exception {
        StandIns.startPrinter();
        phoneOnWifi("Office", 2437);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(LOCATION);
        locationOn();

        // Moves the clock 40 s ahead first, so the 30 s gap since the last scan has passed and a
        // fresh scan starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40)); // no scan in the last 30 s

        ActivityController<SetupNetActivity> c = startSetupNet();
        SetupNetFragment fragment = (SetupNetFragment) fragment(c.get(), SetupNetFragment.class);
        SetupNetVm vm = ViewModelProviders.of(fragment).get(SetupNetVm.class);
        passGuide(fragment);
        // The scan is running right after the guide is passed.
        assertEquals(Boolean.TRUE, vm.getScanDoing().getValue());
        // With no advertiser present, after 11 more seconds the scan has stopped and reports that
        // no device was found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(Boolean.FALSE, vm.getScanDoing().getValue());
        assertEquals(app.getString(R.string.setup_net_msg_device_no_found), vm.getScanErrorMessage().get());
        assertEquals(0, vm.getResults().size());
        finish(c);
    }

    @Test
    public void knownPrinterIsFoundAtStartAndItsWifiSetUpAgain() throws Exception {
        StandInPrinter printer = StandIns.startPrinter();
        // The saved printer points at port 1, where nothing answers.
        PrinterConnectionManager manager = knownPrinterWithStaleWifi();
        BlePrinter ble = BlePrinter.advertise(printer, BT, "Renririo_P1", -50);
        ActivityController<ContainerActivity> c = startLoggedInScreen();

        // The assertions below show that this reconnects over BLE, sends the Home network again
        // and picks up the printer's real port.
        manager.scanAndConnectBleIfSaved();
        // Both the live channel and the saved config must move off the stale port 1.
        waitFor(() -> IPrinterHelper.getChannel().getPort() == printer.port()
                && manager.getConnectionConfig().getPort() == printer.port());
        // One BLE connection, so no second link was opened.
        assertEquals(1, ble.connections());
        assertEquals(BT, App.Companion.getBleChannel().getAddress());
        assertEquals("Home", printer.protocol().ssid());
        finish(c);
        manager.closeBle();
    }

    @Test
    public void wrongWifiPasswordReportedByPrinterShowsFailureDialog() throws Exception {
        StandInPrinter printer = StandIns.startPrinter();
        PrinterConnectionManager manager = knownPrinterWithStaleWifi();
        BlePrinter ble = BlePrinter.advertise(printer, BT, "Renririo_P1", -50);
        ble.setSetupNetResult(0x02); // the printer could not join: wrong password
        // logIn also starts the API server that a logged-in start fetches its config from.
        logIn();
        ActivityController<ContainerActivity> c = startLoggedInScreen();

        manager.scanAndConnectBleIfSaved();
        // The dialog is tagged with the manager's class name plus a suffix and is shown in the
        // foreground activity's fragment manager.
        String tag = PrinterConnectionManager.class.getName() + ":auto-setup-net-failed";
        waitFor(() -> c.get().getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag(tag);
        // android.R.id.message is the platform dialog's standard message view.
        TextView message = dialog.getDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.dialog_message_need_manual_setup_net), message.getText().toString());
        assertEquals(1, IPrinterHelper.getChannel().getPort()); // still the stale address
        finish(c);
        manager.closeBle();
    }

    @Test
    public void printerPickedFromSelectDialogIsConnectedWhenNoneIsSaved() throws Exception {
        StandInPrinter printer = StandIns.startPrinter();
        PrinterConnectionManager manager = knownPrinterWithStaleWifi();
        // Swapping in the placeholder's Bluetooth address leaves no printer saved, so the scan
        // offers a choice.
        manager.setConnectionConfig(new ConnectionConfig("127.0.0.1", 1, ConnectionConfig.Companion.getP1_PLACEHOLDER().getBtMac()));
        BlePrinter.advertise(printer, BT, "Renririo_P1", -50);
        logIn();
        ActivityController<ContainerActivity> c = startLoggedInScreen();

        manager.scanAndConnectBleIfSaved();
        String tag = PrinterConnectionManager.class.getName() + ":select-devices";
        waitFor(() -> c.get().getSupportFragmentManager().findFragmentByTag(tag) != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        // The list item's text is the device address.
        assertEquals(BT, dialog.getListView().getAdapter().getItem(0).toString());
        // performItemClick with a null view picks row 0.
        dialog.getListView().performItemClick(null, 0, 0);
        // The saved port changes from 1 to the printer's real port once the picked device is
        // connected.
        waitFor(() -> manager.getConnectionConfig().getPort() == printer.port());
        assertEquals(BT, manager.getConnectionConfig().getBtMac());
        assertTrue(App.Companion.getBleChannel().isConnected());
        finish(c);
        manager.closeBle();
    }

    @Test
    public void scanWithoutLocationPermissionAsksForIt() throws Exception {
        StandIns.startPrinter();
        PrinterConnectionManager manager = knownPrinterWithStaleWifi();
        // Denied, so the scan has to ask for the permission first.
        shadowOf(app).denyPermissions(LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        logIn();
        ActivityController<ContainerActivity> c = startLoggedInScreen();

        manager.scanAndConnectBleIfSaved();
        waitFor(() -> shadowOf(c.get()).getLastRequestedPermission() != null);
        // Fine location is the first permission in the request.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(c.get()).getLastRequestedPermission().requestedPermissions[0]);
        finish(c);
        manager.closeBle();
    }

    @Test
    public void emptyChannelNeverConnectsAndNoWaitRequestsDoNotWaitForAnAnswer() throws Exception {
        BleChannel empty = BleChannel.Companion.getEMPTY();
        assertNull(empty.getState().getValue()); // no GATT connection was ever started
        // A request on EMPTY fails with the no-connection code.
        empty.getPrinter().checkDevSN().test().assertError(e -> ((BleException) e).getCode() == BleException.CODE_SEND_NO_CONNECT);

        StandInPrinter printer = StandIns.startPrinter();
        BlePrinter.advertise(printer, BT, "Renririo_P1", -50);
        BleChannel channel = new BleChannel(BT);
        waitFor(channel::isConnected);
        // With the printer silent, a request that waited for an answer would not complete, yet the
        // no-wait request below still emits.
        printer.setSilent(true);
        assertNotNull(channel.getSyncPrinter().checkDevSNNoWaitResult().blockingFirst());
        channel.close();
    }

    /** The connection manager and device state outlive the app between tests: stop scans, forget the printer. */
    @After
    public void forgetPrinter() {
        App.Companion.getWifiVm().clearDevice();
        PrinterConnectionManager manager = App.Companion.getPrinterConnectionManager();
        manager.closeBle();
        // Returns to the S1 configuration with the select dialog enabled, so a test that changed
        // either leaves the next one unaffected.
        manager.setConnectionConfig(ConnectionConfig.Companion.getS1());
        manager.setSelectDeviceDialogEnabled(true);
    }

    // ---- helpers

    /** The saved P1 printer (BT) whose Wi-Fi address no longer answers; the phone on "Home", whose password is saved. */
    private PrinterConnectionManager knownPrinterWithStaleWifi() {
        // Home at 2437 MHz with its password saved, the permissions granted and location on. This
        // leaves only the BLE link and the stale address for the code under test to handle.
        phoneOnWifi("Home", 2437);
        App.Companion.getGlobalPrefManager().addWifiConfig("Home", "secret");
        shadowOf(app).grantPermissions(LOCATION);
        locationOn();
        PrinterConnectionManager manager = App.Companion.getPrinterConnectionManager();
        // Port 1 is used for both the saved config and the live Wi-Fi channel, an address where
        // nothing answers.
        manager.setConnectionConfig(new ConnectionConfig("127.0.0.1", 1, BT));
        manager.setupWifi(new WifiChannel.Builder().setHost("127.0.0.1").setPort(1)
                .setConnectionListener(new WifiStateConnectListener()).build());
        return manager;
    }

    private static void logIn() throws java.io.IOException {
        StandIns.startApi(); // a logged-in start fetches the config
        // Sets a user so that the app runs as logged in.
        App.Companion.getUserManager().setUser(new User(new UserInfoBean("u1", "user@example.com", "token", "user"), "pw"));
    }

    /** A screen of the logged-in app in the foreground (the scan for the known printer runs while the app is). */
    private ActivityController<ContainerActivity> startLoggedInScreen() {
        // Registers the process lifecycle owner, which watches activities to decide whether the
        // app is in the foreground.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent intent = ContainerActivity.Companion.newIntent(app, EmptyFragment.class, null, -1, null, false);
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup();
    }

    /** Closes the screen and lets the app see it leave the foreground (the process lifecycle does so after a delay). */
    private static void finish(ActivityController<?> c) {
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ActivityController<SetupNetActivity> startSetupNet() {
        // start is given the Application. The resulting intent is read off the application's
        // shadow and built into the activity.
        SetupNetFragment.Companion.start(app, null);
        return Robolectric.buildActivity(SetupNetActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** Next on each guide page (printer on, Wi-Fi, location); leaving the last one starts the scan. */
    private void passGuide(SetupNetFragment fragment) {
        ViewAnimator pages = (ViewAnimator) fragment.getView();
        // Three Next clicks move from page 0 to page 3, the scan page.
        for (int i = 0; i < 3; i++) {
            pages.getCurrentView().findViewById(R.id.next).performClick();
            idle();
        }
        assertEquals(3, pages.getDisplayedChild());
    }

    private Button okButton(SetupNetFragment fragment) {
        return button(fragment.getView(), R.string.dialog_ok);
    }

    private Button button(Activity activity, int text) {
        return button(activity.getWindow().getDecorView(), text);
    }

    private Button button(View root, int text) {
        for (View v : find(root, Button.class)) {
            // Matches the resource's text and takes the first enabled button, skipping disabled
            // buttons with the same text.
            if (((Button) v).getText().toString().equals(app.getString(text)) && v.isEnabled()) return (Button) v;
        }
        throw new AssertionError("no button " + app.getString(text));
    }

    private void answerPermissions(FragmentActivity activity, String... permissions) {
        // Takes the last request and answers it the way the system dialog would.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("permission asked", request);
        // The request must ask for exactly as many permissions as the caller grants.
        assertEquals(permissions.length, request.requestedPermissions.length);
        shadowOf(app).grantPermissions(permissions);
        int[] granted = new int[permissions.length]; // PERMISSION_GRANTED == 0
        assertEquals(0, PackageManager.PERMISSION_GRANTED);
        // The result goes straight to the activity, which as a FragmentActivity passes it on to
        // its fragments.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();
    }

    private void phoneOnWifi(String ssid, int frequency) {
        // A fresh WifiInfo set up as a completed connection with a -45 signal, then installed as
        // the manager's current connection.
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo s = shadowOf(info);
        s.setSSID(ssid);
        s.setFrequency(frequency);
        s.setRssi(-45);
        s.setSupplicantState(SupplicantState.COMPLETED);
        wifiManager().setWifiEnabled(true);
        shadowOf(wifiManager()).setConnectionInfo(info);
    }

    private void locationOn() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    private WifiManager wifiManager() {
        return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /**
     * Pre-order list of every match, with parents before their children.
     */
    private static List<View> find(View root, Class<?> type) {
        List<View> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    private static Intent waitForStarted(Activity activity, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains every started intent and keeps the last one of the wanted type, so unrelated
            // launches do not block the wait.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void idle() {
        // Runs only the tasks already due, without moving the clock. Delayed tasks need waitFor or
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (its clock running ahead of real time) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        StandIns.await("the pairing's state", Duration.ofSeconds(8), Duration.ofMillis(20), condition);
    }
}
