/*
 * Application class that registers the Wi-Fi module, then sets up logging and crash reporting once
 * the base context is attached. The remaining managers are initialized later in onCreate.
 */
package com.valtetor.v2code

import android.content.Context
import android.util.Log

import cn.selrora.lib.module.ModuleContext
import cn.selrora.lib.module.MultiModuleApplication
import cn.selrora.log.AsyncDiskLogger
import cn.selrora.log.L
import cn.selrora.log.LogcatTree

import com.valtetor.v2code.utils.DialogUtils
import com.selmedex.wifilib.comm.WifiModuleContext

class App : MultiModuleApplication() {

    companion object : AppCompanion() {

        override val appContext: Context get() = instance

        private lateinit var instance: App

        @JvmStatic @Synchronized
        fun getInstance(): App = instance
    }

    override fun onCreateModule(modules: MutableList<ModuleContext>) {
        // The module is added only when creation returns a non-null context.
        ModuleContext.createModule(WifiModuleContext::class.java, this)?.let { modules.add(it) }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Assigned here rather than in onCreate so appContext and getInstance work from
        // attachBaseContext onward.
        instance = this

        // Logcat shows only warnings and more severe messages.
        L.add(
            LogcatTree().withMinLevel(Log.WARN)
        )
        // Disk logging is added only when the global preference turns it on.
        if (globalPrefManager.isDiskLog) {
            L.add(AsyncDiskLogger(this))
        }

        //崩溃信息上报初始化
        errorReporter.init(this)
    }

    override fun onCreate() {
        super.onCreate()

        activityManager.init(this)

        configManager.init()

        notifyManager.init()

        DialogUtils.setDialog()

        printerConnectionManager.init()
    }
}
