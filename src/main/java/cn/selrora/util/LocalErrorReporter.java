/*
 * Writes error reports as text files in the app log directory and, after init, acts as the
 * process-wide handler for uncaught exceptions. init saves the Context and the previous default
 * handler before installing itself; the Context is needed later to build the lazily cached
 * device-info map. report and both crash paths go through writeErrorToFile, which joins the
 * message, process, thread and memory figures, every device-info entry and the cause chain into
 * one file. setString adds keys to that same map, guarded by locking on the map itself, so they
 * show up in every later file.
 */
package cn.selrora.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.selrora.log.DiskLogger;
import cn.selrora.log.L;

import com.valtetor.v2code.App;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public class LocalErrorReporter implements ErrorReporter, Thread.UncaughtExceptionHandler {

    /**
     * Shared by all file names; SimpleDateFormat is not thread-safe, so writeErrorToFile locks on
     * it before formatting.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);

    private static final String TAG = "LocalErrorReporter";
    private static final String DEVICE_INFO_APP_NAME = "appName";
    private static final String DEVICE_INFO_VERSION_NAME = "versionName";
    private static final String DEVICE_INFO_VERSION_CODE = "versionCode";

    private Context mContext;

    /**
     * true: log, write the file and pass the crash on to the previous handler; false: show a
     * toast, write the file, then kill the process.
     */
    private boolean mProcessByDefault = true;
    /**
     * String resource for the crash toast; 0 or less keeps the built-in English message.
     */
    private int mToastErrorMsgId;
    private Map<String, Object> mDeviceInfo;

    /**
     * Handler installed before init; crashes are passed on to it, and it may be null.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public LocalErrorReporter setProcessByDefault(boolean processByDefault) {
        mProcessByDefault = processByDefault;
        return this;
    }

    public LocalErrorReporter setToastErrorMsgId(int toastErrorMsgId) {
        mToastErrorMsgId = toastErrorMsgId;
        return this;
    }

    @Override
    public LocalErrorReporter init(Context context) {

        mContext = context;
        //获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置本类为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);

        return this;
    }


    @Override
    public void setString(String key, String value) {
        // Forces device-info collection on the first call, so the added key lands in the same map
        // later reports print.
        Map<String, Object> info = getDeviceInfo();
        synchronized (info) {
            info.put(key, value);
        }
    }

    @Override
    public void report(int priority, String tag, String msg, Throwable tr) {
        StringBuilder builder = new StringBuilder();
        // Example: tag "net" and msg "timeout" give "net:timeout".
        builder.append(tag).append(":").append(msg);
        L.L.log(priority, TAG_REPORTER, tr, builder.toString());

        // Without a throwable the message is only logged; no file is written.
        if (tr != null) {
            tr.printStackTrace();
            writeErrorToFile(builder.toString(), Thread.currentThread(), tr, getDeviceInfo());
        }
    }


    @Override
    public synchronized void uncaughtException(Thread thread, Throwable ex) {
        if (mProcessByDefault) {
            Log.e(TAG, "crash!!: " + ex + "\n");
            writeErrorToFile(ex.toString(), thread, ex, getDeviceInfo());
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            }
        } else {
            // handleException returns true for any non-null ex, so this branch kills the process
            // whenever ex is non-null or there is no previous handler to fall back to.
            if (handleException(thread, ex) || mDefaultHandler == null) {
                try {
                    // The 3-second pause gives the toast thread started in handleException time to
                    // run before the process is killed.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Log.e(TAG, "error : ", e);
                }
                //退出程序
                Process.killProcess(Process.myPid());
                System.exit(1);
            }
            else {
                mDefaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    /**
     * 自定义错误处理,可以在此收集错误信息
     *
     * @param ex 错误异常
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Thread thread, Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Toast needs a thread with a Looper, so a fresh thread prepares one and loops to display
        // the message.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                String msg = "sorry, Application crashed, Will exit.";

                if (mToastErrorMsgId > 0) {
                    msg = mContext.getString(mToastErrorMsgId);
                }
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                Looper.loop();
            }
        }.start();


        ex.printStackTrace();
        writeErrorToFile(ex.toString(), thread, ex, getDeviceInfo());

        return true;
    }

    public static void writeErrorToFile(String event, Thread thread, Throwable ex, Map<String, Object> map) {
        StringBuffer sb = new StringBuffer(event);
        sb.append('\n');
        // Example line: "Process=1234" then "Thread=main/2", thread name and id.
        sb.append(String.format("Process=%s\nThread=%s/%s\n", Process.myPid(), thread.getName(), thread.getId()));
        // Figures are in MiB: a maxMemory of 268435456 bytes prints as max=256.00MB.
        sb.append(String.format(Locale.US, "max=%.2fMB, total=%.2fMB, free=%.2fMB\n",
                Runtime.getRuntime().maxMemory() / 1024f / 1024,
                Runtime.getRuntime().totalMemory() / 1024f / 1024,
                Runtime.getRuntime().freeMemory() / 1024f / 1024));

        // Locks the same map that setString locks, so entries can't change during iteration.
        synchronized (map) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                sb.append(entry.getKey());
                sb.append('=');
                sb.append(entry.getValue());
                sb.append('\n');
            }
        }

        sb.append(collectStackTraceInfo(ex));

        try {
            String time;
            synchronized (DATE_FORMAT) {
                time = DATE_FORMAT.format(new Date());
            }
            // Example: appName "Demo" and versionName "1.2" give "Demo.1.2-<timestamp>.log.txt"; a
            // missing key prints as "null".
            final String fileName = String.format("%s.%s-%s.log.txt",
                    (String) map.get(DEVICE_INFO_APP_NAME), (String) map.get(DEVICE_INFO_VERSION_NAME), time);

            File dir = DiskLogger.getLogDir(App.getInstance());
            // The log dir is gone after the log screen deletes it, and absent while disk logging is off.
            dir.mkdirs();
            FilesKt.writeText(new File(dir, fileName), sb.toString(), Charsets.UTF_8);
        }
        catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
    }

    @NonNull
    private static String collectStackTraceInfo(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        // Prints each throwable of the cause chain in turn, outermost first, until getCause
        // returns null.
        Throwable cause = ex;
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();

        return writer.toString();
    }

    @NonNull
    public static Map<String, Object> collectDeviceInfo(Context ctx) {
        Map<String, Object> infos = new HashMap<>();

        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                ApplicationInfo ai = pi.applicationInfo;
                infos.put(DEVICE_INFO_APP_NAME, ai != null ? ai.loadLabel(pm).toString() : "");
                infos.put(DEVICE_INFO_VERSION_NAME, pi.versionName);
                infos.put(DEVICE_INFO_VERSION_CODE, pi.versionCode);
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }

        //使用反射来收集设备信息.在Build中包含有关设备信息的
        //主机、版本等
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Object[]) {
                    value = Arrays.deepToString((Object[]) value);
                }
                infos.put(field.getName(), value);
            }
            catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
        return infos;
    }

    @NonNull
    private Map<String, Object> getDeviceInfo() {
        // Built once and cached; mContext must already be set by init, since collection reads it.
        if (mDeviceInfo == null) {
            mDeviceInfo = collectDeviceInfo(mContext);
            mDeviceInfo.put("installer", mContext.getPackageManager()
                    .getInstallerPackageName(mContext.getPackageName()));
        }
        return mDeviceInfo;
    }
}
