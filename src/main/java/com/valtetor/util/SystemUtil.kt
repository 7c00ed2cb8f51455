package com.valtetor.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

object SystemUtil {

    /** Installer package name of the platform's app store. */
    private const val STORE_INSTALLER = "com.android.vending"

    /**
     * Whether the device's location service is on (needed for BLE scans and SSIDs on API 23+).
     */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            lm?.isLocationEnabled ?: false
        } else {
            @Suppress("DEPRECATION")
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF
        }
    }

    @JvmStatic
    fun isLandscapeScreen(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun isAndroidWear(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)

    /**
     * Whether the app was installed by the app store, rather than side-loaded or by a developer.
     */
    @JvmStatic
    fun isInstallFromPlayStore(context: Context): Boolean = try {
        @Suppress("DEPRECATION")
        context.packageManager.getInstallerPackageName(context.packageName) == STORE_INSTALLER
    } catch (e: IllegalArgumentException) {
        false
    }
}
