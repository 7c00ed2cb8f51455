package com.valtetor.v2code.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches hidden WifiManager hotspot methods through reflection. The state constants mirror the
 * platform values 10 to 14.
 */
public class WifiApManager {
    /**
     * WIFI AP failed to be enabled
     */
    public static final int WIFI_AP_STATE_FAILED = 14;

    /**
     * WIFI AP is enabled
     */
    public static final int WIFI_AP_STATE_ENABLED = 13;

    /**
     * @param wifiApConfiguration WIFI AP config. used for start Soft_AP.
     * @param enabled             WIFI hotspot open (true) or closed (false).
     * @return {@code true} if the operation succeeded, {@code false}
     * otherwise
     * @deprecated : not available from API level 26, always returns {@code false} there
     */
    @Deprecated
    public boolean setWifiApEnabled(@Nullable WifiConfiguration wifiApConfiguration, boolean enabled) {
        // Reflection is only tried below API 26; from O on this always returns false. Any
        // reflection failure also ends in false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                final Method method = WifiManager.class.getMethod(
                        "setWifiApEnabled", WifiConfiguration.class, boolean.class);
                return (Boolean) method.invoke(wifiManager, wifiApConfiguration, enabled);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Gets the Wi-Fi AP state.
     *
     * @return One of {@link #WIFI_AP_STATE_DISABLED},
     *         {@link #WIFI_AP_STATE_DISABLING}, {@link #WIFI_AP_STATE_ENABLED},
     *         {@link #WIFI_AP_STATE_ENABLING}, {@link #WIFI_AP_STATE_FAILED}
     * @see #isWifiApEnabled()
     */
    @WifiApManager.WifiApState
    public int getWifiApState() {
        // A null method means the lookup failed when the class was loaded.
        if (getWifiApStateMethod != null) {
            try {
                return (Integer) getWifiApStateMethod.invoke(wifiManager);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Both a missing method and a failed call are reported as disabled, so this cannot tell
        // "off" apart from "unknown".
        return WIFI_AP_STATE_DISABLED;
    }

    /**
     * return true if Wi-Fi is Ap Enabled
     *
     * @return {@code true} if Wi-Fi AP enabled
     */
    public boolean isWifiApEnabled() {
        return getWifiApState() == WIFI_AP_STATE_ENABLED;
    }

    /**
     * get Wi-Fi AP configuration
     *
     * @return Wi-Fi AP configuration
     * @throws SecurityException if the Wi-Fi AP configuration can not be read
     */
    @Deprecated
    public WifiConfiguration getWifiApConfiguration() {
        // If the call succeeds and returns null, null is passed through to the caller.
        if (getWifiApConfigurationMethod != null) {
            try {
                return (WifiConfiguration) getWifiApConfigurationMethod.invoke(wifiManager);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the method is missing or the call throws.
        throw new SecurityException("not allowed to read wifi ap config.");
    }

    /**
     * Broadcast intent action indicating that Wi-Fi AP has been enabled, disabled,
     * enabling, disabling, or failed.
     *
     */
    public static final String WIFI_AP_STATE_CHANGED_ACTION =
            "android.net.wifi.WIFI_AP_STATE_CHANGED";

    /**
     * Extra field which indicates current Wi-Fi state
     * Value is one of {@link #WIFI_AP_STATE_DISABLED},
     * {@link #WIFI_AP_STATE_DISABLING}, {@link #WIFI_AP_STATE_ENABLED},
     * {@link #WIFI_AP_STATE_ENABLING}, {@link #WIFI_AP_STATE_FAILED}
     */
    public static final String EXTRA_WIFI_AP_STATE = "wifi_state";
    @SystemApi
    @SuppressLint("InlinedApi")
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = false, value = {
            WIFI_AP_STATE_DISABLING,
            WIFI_AP_STATE_DISABLED,
            WIFI_AP_STATE_ENABLING,
            WIFI_AP_STATE_ENABLED,
            WIFI_AP_STATE_FAILED})
    public @interface WifiApState {
    }

    /**
     * WIFI AP is currently being disabled
     */
    public static final int WIFI_AP_STATE_DISABLING = 10;

    /**
     * WIFI AP is disabled
     */
    public static final int WIFI_AP_STATE_DISABLED = 11;

    /**
     * WIFI AP is currently being enabled
     */
    public static final int WIFI_AP_STATE_ENABLING = 12;
    /**
     * Looked up once per class load and shared by all instances. Each field stays null if the
     * platform lacks the method.
     */
    private static Method getWifiApStateMethod;
    private static Method getWifiApConfigurationMethod;

    static {
        // Separate try blocks, so one missing method does not stop the lookup of the other.
        try {
            getWifiApStateMethod = WifiManager.class.getMethod("getWifiApState");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            getWifiApConfigurationMethod = WifiManager.class.getMethod("getWifiApConfiguration");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    private WifiManager wifiManager;

    public WifiApManager(Context context) {

        // The WifiManager is taken from the application context, so the instance does not keep the
        // caller's context alive.
        wifiManager =
                ContextCompat.getSystemService(context.getApplicationContext(), WifiManager.class);
    }

    /**
     * annotation for SystemApi/TestApi/From hide packaged java class
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface SystemApi {
    }
}
