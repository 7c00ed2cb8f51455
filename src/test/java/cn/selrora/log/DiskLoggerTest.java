/*
 * Writes one warning through a DiskLogger made on the Robolectric application and reads the file
 * back to find the formatted line. It then checks that the file sits in the folder getLogDir
 * gives, and that a logger with an error minimum writes no warning to that file.
 */
package cn.selrora.log;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DiskLoggerTest {

    @Test
    public void writesLineToDiskLog() throws Exception {
        DiskLogger logger = new DiskLogger(RuntimeEnvironment.getApplication(), "App");
        logger.logw("Printer", "paper out", null);
        String text = new String(Files.readAllBytes(logger.getFile().toPath()));
        // The line is expected as a space, the level letter, a slash, the tag, a colon, then the
        // message.
        assertTrue(text, text.contains(" W/Printer: paper out"));
        assertTrue(logger.getFile().getParentFile().equals(DiskLogger.getLogDir(RuntimeEnvironment.getApplication())));
        // the minimum level drops what is below it
        logger.withMinLevel(Log.ERROR).logw("Printer", "dropped", null);
        assertTrue(!new String(Files.readAllBytes(logger.getFile().toPath())).contains("dropped"));
    }
}
