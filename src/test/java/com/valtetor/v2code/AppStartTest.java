package com.valtetor.v2code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selmedex.wifilib.comm.Bean.BarCodeBean;
import com.valtetor.printer.databinding.V3ActivityMainBinding;
import com.valtetor.testing.StandIns;
import com.valtetor.v2code.activity.TestCmdActivity;
import com.valtetor.v2code.activity.V2CompleteBarCodeInfoActivity;
import com.valtetor.v2code.activity.V2FileActivity;
import com.valtetor.v2code.activity.V2PhotoActivity;
import com.valtetor.v2code.activity.V2SettingActivity;
import com.valtetor.v2code.activity.V3MainActivity;
import com.valtetor.v3.data.User;
import com.valtetor.v3.ui.base.ContainerActivityStarter;
import com.valtetor.v3.ui.base.CropActivity;
import com.valtetor.v3.ui.base.NotLoggedInContainerActivity;
import com.valtetor.v3.ui.base.NotLoggedInPortraitStatusBarContainerActivity;
import com.valtetor.v3.ui.base.PortraitStatusBarContainerActivity;
import com.valtetor.v3.ui.base.StatusBarContainerActivity;
import com.valtetor.v3.ui.debug.V3TestActivity;
import com.valtetor.v3.ui.pairing.DeviceTypeSelectionFragment;
import com.valtetor.v3.ui.pairing.SetupNetFragment;
import com.valtetor.v3.ui.printer.PrintPreviewActivity;
import com.valtetor.v3.ui.setting.ActivateDeviceFragment;
import com.valtetor.v3.ui.setting.SettingFragment;
import com.valtetor.v3.ui.setting.StickerManagerFragment;
import com.valtetor.v3.ui.user.LoginFragment;
import com.valtetor.v3.ui.user.SignUpFragment;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import standin.printer.StandInPrinter;

/** The app starts from its manifest's launcher, and every screen the manifest declares opens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Kept only so that stopPrinter can stop the printer that pointAtStandIns started.
     */
    private StandInPrinter printer;

    @Before
    public void pointAtStandIns() throws Exception {
        StandIns.startApi();
        // A fresh printer is started for each test, and stopPrinter stops it again after that
        // test.
        printer = StandIns.startPrinter();
    }

    @After
    public void stopPrinter() {
        printer.stop();
    }

    static void logIn() {
        StandIns.logIn("start@example.com", "secret1");
    }

    /** The launch intent of the manifest's launcher activity. */
    static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the activity the manifest marks with the MAIN action and LAUNCHER category; the
        // platform returns null when there is none, hence the assertion.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void withoutUserTheLauncherOpensLoginInANewTask() {
        // The EMPTY user stands for no login, which sends V3MainActivity down its redirect path.
        App.Companion.getUserManager().setUser(User.Companion.getEMPTY());
        ActivityController<V3MainActivity> main = Robolectric.buildActivity(V3MainActivity.class, launcher()).setup();
        // Runs the work V3MainActivity posted to the main thread, so its redirect and finish have
        // happened before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().isFinishing());

        // Pops the intent the finished activity recorded under Robolectric; no real activity is
        // launched, so the test builds the next one itself.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NotLoggedInContainerActivity.class.getName(), next.getComponent().getClassName());
        // Exact equality: login must start a new task that clears the old one, and any additional
        // flag on the intent also fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        FragmentActivity login = Robolectric.buildActivity(NotLoggedInContainerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The container is looked up by a tag equal to the fragment's class name, so it must add
        // LoginFragment under that tag.
        Fragment fragment = login.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
        assertTrue(fragment instanceof LoginFragment);
        // isShown is true only when the view and every ancestor are visible and attached to a
        // window.
        assertTrue(fragment.getView().isShown());
    }

    @Test
    public void withUserTheLauncherShowsTheEditor() {
        logIn();
        V3MainActivity main = Robolectric.buildActivity(V3MainActivity.class, launcher()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        ViewGroup content = main.findViewById(android.R.id.content);
        // Returns the binding only when the content's first child was inflated through data
        // binding; otherwise it returns null and the assertion below fails.
        V3ActivityMainBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));
        assertNotNull(binding);
        for (View v : new View[]{binding.statusBar, binding.rlContent, binding.textAction, binding.qrCodeAction,
                binding.barCodeAction, binding.pictureAction, binding.ivDownload}) {
            assertTrue(v + " shown", v.isShown());
            // A non-zero size shows that setup ran a real layout pass and that none of these views
            // collapsed to nothing.
            assertTrue(v + " has a size", v.getWidth() > 0 && v.getHeight() > 0);
        }
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        logIn();
        // A real 40 by 30 PNG in the cache directory gives CropActivity a source file that exists.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // how the code starts each activity (the containers with one of their screens)
        Map<String, List<Consumer<Activity>>> starters = new LinkedHashMap<>();
        // Each value is a list so one activity can be checked through several start paths; each
        // entry here gives exactly one.
        add(starters, V3MainActivity.class, host -> V3MainActivity.start(host, false));
        add(starters, com.valtetor.v3.ui.base.ContainerActivity.class, StickerManagerFragment.Companion::start);
        add(starters, com.valtetor.v3.ui.base.ToolbarContainerActivity.class,
                host -> DeviceTypeSelectionFragment.Companion.start(host, false));
        // No code starts these status-bar containers, so start below opens them with the settings
        // screen.
        add(starters, StatusBarContainerActivity.class, host -> start(StatusBarContainerActivity.Companion, host));
        add(starters, com.valtetor.v3.ui.base.LandscapeStatusBarContainerActivity.class,
                host -> ActivateDeviceFragment.Companion.start(host, "SN0001"));
        add(starters, PortraitStatusBarContainerActivity.class, host -> start(PortraitStatusBarContainerActivity.Companion, host));
        add(starters, NotLoggedInContainerActivity.class, LoginFragment.Companion::start);
        add(starters, NotLoggedInPortraitStatusBarContainerActivity.class,
                host -> start(NotLoggedInPortraitStatusBarContainerActivity.Companion, host));
        add(starters, com.valtetor.v3.ui.base.NotLoggedInPortraitToolbarContainerActivity.class,
                host -> SignUpFragment.Companion.start(host, "tester@example.com"));
        add(starters, CropActivity.class,
                host -> CropActivity.start4Result(host, UCrop.of(Uri.fromFile(image), Uri.fromFile(new File(image + ".crop")))));
        add(starters, com.valtetor.v3.ui.pairing.SetupNetActivity.class, host -> SetupNetFragment.Companion.start(host, null));
        add(starters, PrintPreviewActivity.class, host -> host.startActivity(new Intent(host, PrintPreviewActivity.class)));
        add(starters, com.valtetor.v3.ui.setting.V3SettingActivity.class, SettingFragment.Companion::start);
        add(starters, V3TestActivity.class, V3TestActivity.Companion::start);
        add(starters, V2FileActivity.class, host -> V2FileActivity.start(host, 1));
        add(starters, V2PhotoActivity.class, host -> V2PhotoActivity.start4Result(host, 2));
        add(starters, V2SettingActivity.class, host -> host.startActivity(new Intent(host, V2SettingActivity.class)));
        add(starters, V2CompleteBarCodeInfoActivity.class, host -> V2CompleteBarCodeInfoActivity.startMe(host, new BarCodeBean()));
        add(starters, TestCmdActivity.class, host -> host.startActivity(new Intent(host, TestCmdActivity.class)));

        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> names = new ArrayList<>();
        for (ActivityInfo info : declared) names.add(info.name);
        // Compared as sets: a declared activity with no starter, or a starter for an activity the
        // manifest lacks, fails here.
        assertEquals("a starter for each declared activity", starters.keySet(), new HashSet<>(names));

        // A plain FragmentActivity acts as the caller; starting from it only records the intent,
        // which the loop then reads back.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (String name : names) {
            // Visits activities in manifest order; the set check above guarantees that get finds a
            // list for every name.
            for (Consumer<Activity> starter : starters.get(name)) {
                starter.accept(host);
                Intent intent = shadowOf(host).getNextStartedActivity();
                // Guards against a starter that opens a different activity than the one under
                // test.
                assertEquals(name, intent.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
                // setup drives the screen through create, start, resume and visible with the
                // intent the app's own code built.
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
                shadowOf(Looper.getMainLooper()).idle();
                // A screen that rejects its extras finishes itself; the extras are printed in the
                // message to show what it received.
                assertFalse(name + " " + intent.getExtras() + " finished", screen.get().isFinishing());
                // Each screen is taken down before the next opens, so its callbacks and looper
                // work do not leak into later checks.
                screen.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @SafeVarargs
    private static void add(Map<String, List<Consumer<Activity>>> starters, Class<?> cls, Consumer<Activity>... ways) {
        // List.of gives an immutable list and rejects null entries; adding the same class twice
        // keeps only the later list.
        starters.put(cls.getName(), List.of(ways));
    }

    /** The status-bar containers no code starts today: with the settings screen. */
    private static void start(ContainerActivityStarter starter, Activity host) {
        // SettingFragment is passed with an empty argument bundle; the remaining arguments are
        // given as -1, null and false.
        starter.start(host, SettingFragment.class, new Bundle(), -1, null, false);
    }
}
