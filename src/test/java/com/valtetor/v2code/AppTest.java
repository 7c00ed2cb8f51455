/*
 * Checks the state App has already built when Robolectric creates it from the manifest, before the
 * test method runs: the singleton, the single Wi-Fi library module, logger children, the
 * uncaught-exception reporter, notification channels, and a printer channel matching the saved
 * connection config.
 */
package com.valtetor.v2code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.selmedex.wifilib.comm.IPrinterHelper;
import com.selmedex.wifilib.comm.WifiModuleContext;
import com.valtetor.v3.data.pref.ConnectionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.selrora.log.L;
import cn.selrora.util.LocalErrorReporter;

/** The Application starts as Android starts it, from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSetsUpModulesLoggerReporterChannelsAndPrinterConnection() {
        // The cast fails if the manifest names a different application class.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());

        // the Wi-Fi library module was created and started
        assertEquals(1, app.getModules().size());
        assertSame(WifiModuleContext.getInstance(), app.getModules().get(0));
        assertNotNull(WifiModuleContext.getAppContext());

        assertTrue(L.INSTANCE.getChildren().length > 0);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof LocalErrorReporter);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly two channels are expected, so adding or removing a channel in App means changing
        // this number.
        assertEquals(2, notifications.getNotificationChannels().size());

        // the printer connection manager made the current Wi-Fi channel from the saved config
        ConnectionConfig config = App.Companion.getPrinterConnectionManager().getConnectionConfig();
        // Compared with whatever config is saved rather than fixed values, so the check holds for
        // any default host and port.
        assertEquals(config.getHost(), IPrinterHelper.getChannel().getHost());
        assertEquals(config.getPort(), IPrinterHelper.getChannel().getPort());
    }
}
