package com.valtetor.v3.data.update;

import static com.valtetor.v3.ui.user.AccountJobsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valtetor.testing.StandIns;
import com.valtetor.v2code.App;
import com.valtetor.v2code.activity.V3MainActivity;
import com.valtetor.v3.ui.user.AccountJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import standin.api.StandInApiServer;
import standin.printer.StandInPrinter;

/** App update: the home screen asks the update service; a newer offer is announced, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private StandInApiServer api;
    private StandInPrinter printer;
    private Application app;
    private Path apk, props;

    @Before
    public void start() throws Exception {
        api = StandIns.startApi();
        printer = StandIns.startPrinter();
        app = RuntimeEnvironment.getApplication();
        StandIns.logIn("updater@example.com", "pw");
        PackageInfo downloads = new PackageInfo();            // the system's downloads provider
        downloads.packageName = "com.android.providers.downloads";
        // Installing it makes the package manager report the downloads provider as present to the
        // app.
        shadowOf(app.getPackageManager()).installPackage(downloads);
        // These are paths only; offer() creates the files.
        apk = StandIns.apiData.resolve("apk/printer.apk");
        props = StandIns.apiData.resolve("apk/printer.properties");
        idle();
    }

    @After
    public void stop() throws Exception {
        idle();
        Files.deleteIfExists(apk);
        Files.deleteIfExists(props);
        printer.stop();
    }

    /** The stand-in offers a package of this app with the given version. */
    private void offer(int code, String name) throws Exception {
        // The package body is only a marker text; the properties file gives the version code,
        // version name and this app's package name, one key per line.
        Files.write(apk, ("stand-in package " + name).getBytes());
        Files.writeString(props, "versionCode=" + code + "\nversionName=" + name + "\npackage=" + app.getPackageName() + "\n");
    }

    private static DialogFragment dialog(V3MainActivity main) {
        // Returns the first dialog fragment the activity holds, or null when there is none.
        return (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElse(null);
    }

    @Test
    public void homeScreenChecksAndANewerVersionIsAnnouncedDownloadedAndHandedToTheInstaller() throws Exception {
        offer(2, "1.1");
        V3MainActivity main = StandIns.startApp();              // the home screen asks the update service
        ApkUpdateManager manager = App.Companion.getApkUpdateManager();
        // The check completes asynchronously, so the wait is for update info carrying the offered
        // version code 2.
        AccountJobsTest.await("update checked", () -> manager.getUpdateInfo().getValue() != null && manager.getUpdateInfo().getValue().getVersionCode() == 2);
        UpdateInfo info = manager.getUpdateInfo().getValue();
        // No activity was started for a result, so the store-based update path did not fire and
        // the offer comes from the update service.
        assertNull("Play has no update", shadowOf(main).getNextStartedActivityForResult());

        DialogFragment announced = dialog(main);
        assertNotNull("the update is announced", announced);
        ((AlertDialog) announced.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work started by the positive button, the download request, run.
        idle();

        // the system downloads the package where the app asked and says it is done
        long id = App.Companion.getGlobalPrefManager().getApkDownloadId();
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        // The shadow download manager keeps the request under the id the app saved in its
        // preferences.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        assertEquals(info.getApkUrl(), request.getUri().toString());
        Path target = Paths.get(request.getDestination().getPath());
        // The test fetches the package from the offered URL itself and writes it where the request
        // asked, doing the system's download.
        try (InputStream in = new URL(info.getApkUrl()).openStream()) {
            Files.write(target, in.readAllBytes());
        }
        // The request is marked successful so any receiver that queries the download status sees
        // it done.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // as the system delivers it to the receivers the manifest declares (Robolectric registers none of them)
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // Each receiver the manifest declares for this intent is created through its no-argument
        // constructor and called directly.
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(done, 0))
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).getConstructor().newInstance()).onReceive(app, done);
        idle();

        Intent install = null;
        // Drains every started activity and keeps the last ACTION_VIEW one, since others may have
        // been started along the way.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            if (Intent.ACTION_VIEW.equals(i.getAction())) install = i;
        assertNotNull("handed to the installer", install);
        // The installer is addressed by the APK MIME type, with a data URI for the file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotNull(install.getData());
    }

    @Test
    public void sameVersionIsNotOffered() throws Exception {
        offer(1, "1.0");                                        // the manifest's version
        ApkUpdateManager manager = App.Companion.getApkUpdateManager();
        // The event value before the check, kept to prove that no new dialog event is posted.
        Object announced = manager.getShowInfoDialogEvent().getValue();
        // An observer keeps the LiveData active so that its value is computed.
        manager.getHasNewVersion().observeForever(hasNew -> { });
        // Runs the updater's check synchronously and feeds its first result in as the update info.
        manager.getUpdateInfo().setValue(new FirUpdater(app).checkUpdate().blockingFirst());
        manager.showUpdateInfo();
        assertFalse(manager.getHasNewVersion().getValue());
        // The event is still the same object as before, so nothing was announced for the same
        // version.
        assertSame(announced, manager.getShowInfoDialogEvent().getValue());
    }
}
