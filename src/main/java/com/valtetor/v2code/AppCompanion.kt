/*
 * Holds app-wide services that are built lazily, on first access, from one application Context
 * supplied by a subclass. A single Gson instance with snake_case field naming is shared by the
 * preference, sticker and print-parameter managers and by the Retrofit converter. The OkHttp
 * client backs the Retrofit service, whose base URL comes from the preference manager. Reading one
 * property can build a chain of others: apkUpdateManager, for example, creates the download,
 * preference, activity and notify managers. The Bluetooth and Wi-Fi channels are mutable
 * properties rather than lazy ones.
 */
package com.valtetor.v2code

import android.app.Application
import android.content.Context
import android.util.Log
import cn.selrora.log.L
import cn.selrora.util.LocalErrorReporter
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valtetor.v2code.viewmodel.V2WifiVM
import com.valtetor.v3.data.ActivityManager
import com.valtetor.v3.data.ConfigManager
import com.valtetor.v3.data.ImageManager
import com.valtetor.v3.data.MultilinePrinter
import com.valtetor.v3.data.NotifyManager
import com.valtetor.v3.data.PrintParamConfigManager
import com.valtetor.v3.data.PrinterConnectionManager
import com.valtetor.v3.data.StickerManager
import com.valtetor.v3.data.UserManager
import com.valtetor.v3.data.api.ErrorProcessInterceptor
import com.valtetor.v3.data.api.InsertSignInterceptor
import com.valtetor.v3.data.api.RenririoService
import com.valtetor.v3.data.pref.GlobalPrefManager
import com.valtetor.v3.data.update.ApkUpdateManager
import com.valtetor.v3.data.update.AppUpdateManager
import com.renririo.bluetooth.BleChannel
import com.fentevik.motorcycle.data.FileDownloadManager
import com.selmedex.wifilib.comm.IPrinterHelper
import com.selmedex.wifilib.comm.WifiChannel
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

abstract class AppCompanion {

    /**
     * wifiVm casts this to Application, so a Context of any other kind makes that cast throw on
     * first use of wifiVm or multilinePrinter.
     */
    abstract val appContext: Context

    /**
     * LOWER_CASE_WITH_UNDERSCORES maps a field named apiBaseUrl to the JSON key api_base_url.
     */
    val gson: Gson by lazy {
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    }

    val okHttp: OkHttpClient by lazy {
        // Interceptors added with addInterceptor run in the order added. The signing interceptor
        // gets a lambda, so userManager.user is read when the lambda runs, not when the client is
        // built.
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(ErrorProcessInterceptor(10000))
            .addInterceptor(InsertSignInterceptor { userManager.user} )
            .addInterceptor(
                HttpLoggingInterceptor {
                    // Forward HTTP log lines to the app logger at verbose level
                    if (L.isLoggable(Log.VERBOSE, "OkHttp")) {
                        L.performLog(Log.VERBOSE, "OkHttp", null, it)
                    }
                }.setLevel(HttpLoggingInterceptor.Level.BASIC)
            )
            .build()
    }

    val renririoService by lazy {
        // Retrofit tries converter factories in the order added, so the scalars converter handles
        // String and primitive bodies before Gson takes the rest. apiBaseUrl is read only once, so
        // later changes to it do not reach the built service.
        Retrofit.Builder()
            .baseUrl(globalPrefManager.apiBaseUrl)
            .client(okHttp)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(RenririoService::class.java)
    }

    val globalPrefManager by lazy {
        GlobalPrefManager(appContext, gson)
    }

    val fileDownloadManager by lazy {
        FileDownloadManager(appContext)
    }

    val apkUpdateManager by lazy {
        ApkUpdateManager(appContext, fileDownloadManager, globalPrefManager,
            activityManager, notifyManager)
    }

    val userManager by lazy {
        UserManager()
    }

    val wifiVm by lazy {
        V2WifiVM(appContext as Application)
    }

    val configManager by lazy {
        ConfigManager(appContext)
    }

    val activityManager by lazy {
        ActivityManager()
    }

    val appUpdateManager by lazy {
        AppUpdateManager(appContext)
    }

    val imageManager by lazy {
        ImageManager(appContext)
    }

    val stickerManager by lazy {
        StickerManager(appContext, gson)
    }

    val printParamConfigManager by lazy {
        PrintParamConfigManager(appContext, globalPrefManager, gson)
    }

    val notifyManager by lazy {
        NotifyManager(appContext)
    }

    val errorReporter by lazy {
        LocalErrorReporter()
    }

    val multilinePrinter by lazy {
        MultilinePrinter(wifiVm, notifyManager, appContext)
    }

    @Volatile
    private var _bleChannel: BleChannel? = null
    // Falls back to the empty channel until one has been set
    var bleChannel: BleChannel
        get() = _bleChannel ?: BleChannel.EMPTY
        set(value) { _bleChannel = value }

    /**
     * This property has no backing field: reads and writes go to IPrinterHelper's channel, so the
     * value is shared outside this instance.
     */
    var wifiChannel: WifiChannel
        get() = IPrinterHelper.getChannel()
        set(value) = IPrinterHelper.setChannel(value)

    /**
     * Kotlin's default lazy is synchronized, so each property here is built only once, even when
     * first accessed from several threads.
     */
    val printerConnectionManager by lazy {
        PrinterConnectionManager(globalPrefManager)
    }

}
