/*
 * Module context that stores itself and the application context in static fields when onCreate
 * runs, so static code such as Tcp and WifiChannel can reach a Context. setAppContext sets the
 * context without the module. Before either has run, getAppContext throws IllegalStateException.
 */
package com.selmedex.wifilib.comm;

import android.app.Application;
import android.content.Context;

import cn.selrora.lib.module.ModuleContext;
import cn.selrora.log.L;
import cn.selrora.log.Logger;

public class WifiModuleContext extends ModuleContext {
    public static final Logger LOGGER = L.withTag("WifiLib");

    private static WifiModuleContext sInstance;
    public static WifiModuleContext getInstance() {
        return sInstance;
    }

    private static Context sAppContext;
    public static Context getAppContext() {
        if (sAppContext == null)
            throw new IllegalStateException("appContext is not set");
        else
            return sAppContext;
    }
    public static void setAppContext(Context appContext) {
        sAppContext = appContext;
    }

    public WifiModuleContext(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sInstance = this;
        sAppContext = this;

    }
}
