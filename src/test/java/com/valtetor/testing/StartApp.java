package com.valtetor.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.valtetor.v2code.App;
import com.valtetor.v2code.viewmodel.V2WifiVMState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Properties;

import standin.api.StandInApiServer;
import standin.printer.StandInPrinter;

/**
 * The start command (README, "Start the program"): {@code mvn -B test -Dtest=StartApp}.
 * Starts the app from its manifest's launcher, with the stand-in web API and the stand-in printer
 * running on this machine, and saves what the screen shows as {@code <build dir>/start-screen.png}
 * (Robolectric's native graphics draw it). By default a user of the stand-in web API is logged in
 * first, so the editor shows (landscape, as its manifest entry asks), with the prompt of the app's
 * device activation check: the stand-in printer is never activated and the stand-in web API refuses
 * its keys. {@code -Dstart.user=none} starts as a fresh install, on the login screen. Not part of the
 * normal test run (its name ends in neither Test nor Tests).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StandIns.PHONE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInApiServer api = StandIns.startApi();
        StandInPrinter printer = StandIns.startPrinter();
        boolean loggedIn = !"none".equals(System.getProperty("start.user"));
        if (loggedIn) {
            StandIns.logIn("start@example.com", "secret1");
        }
        System.out.println("stand-in web API: " + api.baseUrl() + "  stand-in printer: 127.0.0.1:" + printer.port());

        Application app = RuntimeEnvironment.getApplication();
        // the manifest's lifecycle-process initializer, which Robolectric doesn't create itself
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        StandIns.phoneOnWifi();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", intent);
        Activity screen = open(intent);
        // a screen that hands over to another (the editor sends a fresh install to login) is
        // followed to the one it started
        for (int i = 0; i < 3 && screen.isFinishing(); i++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) break;
            screen = open(next);
        }
        // let the app connect to the printer (its status known) and load what it shows (bounded)
        long end = System.currentTimeMillis() + 15_000;
        for (int settle = 10; settle > 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            if (App.Companion.getWifiVm().isDevReady()) settle--;
        }

        // the printer's activation check (a P1: background activation), refused: the retry prompt
        DialogFragment prompt = null;
        if (loggedIn) {
            String tag = V2WifiVMState.class.getName() + ":active-failed";
            FragmentActivity activity = (FragmentActivity) screen;
            StandIns.await("the activation prompt", Duration.ofSeconds(15), Duration.ofMillis(100),
                    () -> activity.getSupportFragmentManager().findFragmentByTag(tag) instanceof DialogFragment);
            prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            System.out.println("device activation: the stand-in printer is not activated and the stand-in web API"
                    + " refuses its keys; the app asks to retry (its prompt is in the picture)");
        }

        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (prompt != null) {
            // the dialog's own window, centred over the dimmed screen as the window manager shows it
            WindowManager.LayoutParams window = prompt.getDialog().getWindow().getAttributes();
            View dialog = prompt.getDialog().getWindow().getDecorView();
            canvas.drawColor(Color.argb((int) (255 * window.dimAmount), 0, 0, 0));
            canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        File png = new File(buildDir(), "start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getClass().getName() + " shown, saved as " + png.getAbsolutePath());
        printer.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = StandIns.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The build directory (-Dbuild.dir): the one that holds the app's compiled resources. */
    private static File buildDir() throws IOException {
        Properties config = new Properties();
        try (InputStream in = StartApp.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return new File(config.getProperty("android_resource_apk")).getParentFile();
    }
}
