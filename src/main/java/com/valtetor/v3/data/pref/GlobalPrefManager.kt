/*
 * App-wide settings kept in the "global_pref" file. Flags, strings and numbers go through the pref
 * delegates. Objects go through the JSON delegates, which cache parsed values. Both kinds share
 * one file, so clear() wipes all of them. Saved Wi-Fi networks change only through addWifiConfig.
 */
package com.valtetor.v3.data.pref

import android.content.Context
import com.google.gson.Gson
import com.valtetor.util.SystemUtil
import com.valtetor.v2code.utils.ktx.removeIfOrNull
import com.valtetor.v3.data.PrintParamConfig
import com.valtetor.v3.data.User
import com.fentevik.motorcycle.util.boolean
import com.fentevik.motorcycle.util.boolean_
import com.fentevik.motorcycle.util.long
import com.fentevik.motorcycle.util.string
import com.fentevik.motorcycle.util.stringNullable

class GlobalPrefManager(context: Context, gson: Gson) : BasePrefManager(
    context,
    context.getSharedPreferences("global_pref", Context.MODE_PRIVATE),
    gson
) {
    
    /**
     * Read as User.EMPTY until a user has been stored.
     */
    var user by json(def = User.EMPTY)
    
    var isFirst by pref.boolean(true)
    
    /**
     * Disk logging defaults to on unless SystemUtil reports a Play Store install.
     */
    var isDiskLog by pref.boolean(!SystemUtil.isInstallFromPlayStore(context))
    
    /**
     * Stored under the explicit key "crop-image".
     */
    var isCropImage by pref.boolean_(true, key = "crop-image")
    
    var isMockDev by pref.boolean(false)
    
    var isTestPrintParam by pref.boolean(false)
    
    var isConnectToWifiByNewApi by pref.boolean(false)
    
    var isDefaultPrintData by pref.boolean(false)
    
    /**
     * Base URL of the web API (ends with "/"); read once, when the service is first built
     * (must restart app).
     */
    var apiBaseUrl by pref.string("http://prt.appvendor.example/app/")
    
    /**
     * Base URL of the update service FirUpdater asks (ends with "/"); read once, like apiBaseUrl.
     */
    var updateBaseUrl by pref.string("https://api.bq04.com/apps/")
    
    /**
     * Where UdpTest sends its probe, "host:port"; by default the LAN broadcast.
     */
    var udpProbeAddress by pref.string("255.255.255.255:9999")
    
    var pendingUploadSN by pref.stringNullable()
    
    /**
     * Null until a pair has been stored.
     */
    var pendingActivateSnKeysPair by json<SnKeysPair>()
    
    var pendingCheckInEmail by pref.stringNullable()
    
    var pendingPrintDataOtaSN by pref.stringNullable()
    
    var isNextTimeNeedSaveSN by pref.boolean(false)
    
    var printParamConfig by json(def = PrintParamConfig.DEFAULT)
    
    @Deprecated("不要直接访问这个对象", ReplaceWith("App.printerConnectionManager.config"))
    var connectionConfig by json(def = ConnectionConfig.S1)
    
    var wifiConfigs by json<List<WifiConfig>>(def = emptyList())
        /**
         * Private setter, so list changes must go through addWifiConfig.
         */
        private set
    
    var wifiApConfig by json<WifiConfig>()
    
    var sameLanSsidMap by json<Map<String, String>>(def = emptyMap())
    
    var apkDownloadInfoKey by pref.string()
    
    var apkDownloadId by pref.long(-1)
    
    /**
     * Example: if "A" is saved with priority 2, saving it again replaces that entry with the new
     * password and priority 3. A new ssid gets a fresh WifiConfig. The list is then sorted by
     * WifiConfig.COMPARATOR, and entries past the tenth are dropped.
     */
    fun addWifiConfig(ssid: String, password: String) {
        // Copying keeps the cached list instance untouched until the setter stores the new one.
        val tmpList = wifiConfigs.toMutableList()
        val config = tmpList.removeIfOrNull { it.ssid == ssid }
            ?.let { it.copy(password = password, priority = it.priority + 1) }
            ?: WifiConfig(ssid, password)
        tmpList.add(config)
        tmpList.sortWith(WifiConfig.COMPARATOR)
        while (tmpList.size > 10) {
            tmpList.removeAt(tmpList.lastIndex)
        }
        // The assignment goes through setObject, which updates both the cache and the stored JSON.
        wifiConfigs = tmpList
    }
    
}

fun main() {
    WifiConfig()
}
