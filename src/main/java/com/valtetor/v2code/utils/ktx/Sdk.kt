package com.valtetor.v2code.utils.ktx

import android.os.Handler
import android.os.Looper

object Sdk {
    /**
     * Created on first access and then shared. Work posted to it runs on the main thread,
     * whichever thread posts.
     */
    val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
}
