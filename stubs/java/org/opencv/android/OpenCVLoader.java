// Stand-in for OpenCV's Android-only org.opencv.android.OpenCVLoader: the served desktop OpenCV packages (org.openpnp:opencv, org.bytedeco:opencv) have no such class.
package org.opencv.android;

import android.util.Log;

import java.lang.reflect.Method;

/** Loads OpenCV's native library from whichever desktop OpenCV package is on the class path. */
public final class OpenCVLoader {
    private static final String TAG = "OpenCVLoader";
    private static Boolean loaded;

    private OpenCVLoader() {
    }

    /** Loads the native library once; true when it is loaded. */
    public static synchronized boolean initDebug() {
        if (loaded == null) {
            loaded = load();
        }
        return loaded;
    }

    private static boolean load() {
        try { // org.openpnp:opencv unpacks the library for this OS and CPU from its jar
            Class.forName("nu.pattern.OpenCV").getMethod("loadLocally").invoke(null);
            return true;
        } catch (Throwable t) {
            Log.d(TAG, "openpnp loader not usable: " + t);
        }
        try { // org.bytedeco:opencv through JavaCPP
            Class<?> loader = Class.forName("org.bytedeco.javacpp.Loader");
            Method m = loader.getMethod("load", Class.class);
            m.invoke(null, Class.forName("org.bytedeco.opencv.opencv_java"));
            return true;
        } catch (Throwable t) {
            Log.d(TAG, "bytedeco loader not usable: " + t);
        }
        try { // a library on java.library.path
            System.loadLibrary(org.opencv.core.Core.NATIVE_LIBRARY_NAME);
            return true;
        } catch (Throwable t) {
            Log.e(TAG, "OpenCV native library not loaded", t);
            return false;
        }
    }
}
