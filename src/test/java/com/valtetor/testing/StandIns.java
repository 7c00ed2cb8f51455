package com.valtetor.testing;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.renririo.wifi.WifiStateConnectListener;
import com.selmedex.wifilib.comm.WifiChannel;
import com.valtetor.v2code.App;
import com.valtetor.v2code.activity.V3MainActivity;
import com.valtetor.v2code.viewmodel.V2WifiVM;
import com.valtetor.v3.data.PrinterConnectionManager;
import com.valtetor.v3.data.User;
import com.valtetor.v3.data.UserManager;
import com.valtetor.v3.data.api.UserInfoBean;
import com.valtetor.v3.data.pref.ConnectionConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.api.StandInApiServer;
import standin.printer.StandInPrinter;

/** Starts the stand-ins on this machine and points the started app at them. */
public final class StandIns {
    /** The phone StartApp and the editor tests run on, as the user holds it: upright. */
    public static final String PHONE = "w411dp-h891dp-port-xhdpi";

    private StandIns() {
    }

    /**
     * A stand-in printer on a free loopback port, made the app's printer the way a finished
     * pairing does: the saved connection config and the current Wi-Fi channel.
     */
    public static StandInPrinter startPrinter() throws IOException {
        StandInPrinter printer = new StandInPrinter(0, Files.createTempDirectory("printed"));
        int port = printer.start();
        PrinterConnectionManager manager = App.Companion.getPrinterConnectionManager();
        manager.setConnectionConfig(new ConnectionConfig("127.0.0.1", port, "00:00:00:00:00:00"));
        manager.setupWifi(new WifiChannel.Builder().setHost("127.0.0.1").setPort(port)
                .setConnectionListener(new WifiStateConnectListener()).build());
        return printer;
    }

    private static StandInApiServer api;
    /** The stand-in web API's data folder (a copy of stubs/api-data; tests may add files to it). */
    public static Path apiData;

    /**
     * The stand-in web API on a free loopback port, serving a copy of stubs/api-data, made the
     * app's base URL (and its update service's). Call it right after the App starts, before any request. The app builds its
     * Retrofit service once per process (and Robolectric keeps App's lazies across the tests of a
     * run), so one server serves all tests: use accounts of your own.
     */
    public static StandInApiServer startApi() throws IOException {
        if (api == null) {
            Path src = Paths.get("stubs/api-data").toAbsolutePath(), data = apiData = Files.createTempDirectory("api-data");
            try (Stream<Path> files = Files.walk(src)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    Path to = data.resolve(src.relativize(f).toString());
                    if (Files.isDirectory(f)) Files.createDirectories(to);
                    else Files.copy(f, to);
                }
            }
            api = new StandInApiServer(0, data);
            api.start();
        }
        App.Companion.getGlobalPrefManager().setApiBaseUrl(api.baseUrl());
        App.Companion.getGlobalPrefManager().setUpdateBaseUrl("http://127.0.0.1:" + api.port() + "/apps/");
        return api;
    }

    /**
     * The phone is on Wi-Fi as the system reports it: ConnectivityManager says so and the network
     * broadcasts go out. App.wifiVm lives as long as the process, while Robolectric gives each test
     * a new Application: its receiver is registered with this test's one too.
     */
    public static void phoneOnWifi() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        V2WifiVM vm = App.Companion.getWifiVm();
        if (vm.getApplication() != app) {
            IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            app.registerReceiver(vm.new NetworkConnectChangedReceiver(), filter);
        }
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
    }

    /**
     * The app in the foreground as ProcessLifecycleOwner reports it: its initializer provider (as
     * the manifest declares it) for this test's Application, then STARTED and RESUMED as a started
     * activity makes it (Robolectric keeps its activity counts from earlier tests of the run).
     */
    public static void appInForeground() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
    }

    /** Runs the main looper (and its delayed tasks, its clock 100 ms ahead a turn) until the condition holds; fails after 10 s. */
    public static void await(String what, BooleanSupplier condition) {
        await(what, Duration.ofSeconds(10), Duration.ofMillis(100), condition);
    }

    /**
     * Runs the main looper until the condition holds, its clock moved by step a turn (zero: only
     * what is due now runs, so replies from real threads keep their time); fails after the bound.
     */
    public static void await(String what, Duration bound, Duration step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + bound.toMillis();
        while (true) {
            if (step.isZero()) ShadowLooper.idleMainLooper();
            else ShadowLooper.idleMainLooper(step.toMillis(), TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * An activity to start as Android shows it on a phone held upright: turned to landscape when its
     * manifest entry fixes that, upright otherwise (Robolectric leaves the screen as it is).
     */
    public static <T extends Activity> ActivityController<T> buildActivity(Class<T> type, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            int fixed = app.getPackageManager().getActivityInfo(new ComponentName(app, type), 0).screenOrientation;
            RuntimeEnvironment.setQualifiers(fixed == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "+land" : "+port");
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(type, intent);
    }

    /** The app started from its launcher (the editor, for a logged-in user), its first tasks run. */
    public static V3MainActivity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        V3MainActivity main = buildActivity(V3MainActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * An account of the stand-in web API (added if missing) logged in as LoginVm does: the app's
     * login request, then the answered user info stored with the plain password. Call startApi first.
     */
    public static void logIn(String account, String password) {
        if (!api.hasUser(account)) api.addUser(account, password, "Tester");
        UserInfoBean info = App.Companion.getRenririoService()
                .login(account, UserManager.Companion.encodePassword(password)).blockingFirst();
        App.Companion.getUserManager().setUser(new User(info, password));
    }
}
