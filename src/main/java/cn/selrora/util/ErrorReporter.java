/*
 * Contract for an error reporter: setString attaches key/value context, report sends a
 * prioritized, tagged message with an optional throwable, and init binds a Context.
 */
package cn.selrora.util;

import android.content.Context;
import android.util.Log;

public interface ErrorReporter {
    int PRIORITY_LOW = 1;

    String KEY_USER_ID = "userId";
    String KEY_USER_NAME = "name";

    String TAG_REPORTER = "reporter";

    void setString(String key, String value);

    void report(int priority, String tag, String msg, Throwable tr);

    default void report(String msg, Throwable tr) {
        report(Log.ERROR, TAG_REPORTER, msg, tr);
    }

    ErrorReporter init(Context context);

}
