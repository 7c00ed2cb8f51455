package com.valtetor.v2code.utils.ktx

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.WeakHashMap

import cn.selrora.util.RunTimeAssert

object SystemUi {
    /**
     * The layout flags keep content stable under the bars, and the sticky immersive flag lets
     * swiped-in bars hide again.
     */
    const val FULLSCREEN_FLAGS: Int =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN

    private val focusListeners = WeakHashMap<View, ViewTreeObserver.OnWindowFocusChangeListener>()

    /**
     * 保证[activity]的statusBar和navigationBar都是可读的
     */
    fun ensureSystemBarReadable(activity: Activity) {
        //颜色为白色时, 旧版本系统上栏内的图标无法看清, 改为黑色
        if (activity.getColorByAttr(android.R.attr.statusBarColor) == Color.WHITE && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the status icons stay light, so the bar is forced to opaque black.
            activity.window.statusBarColor = Color.BLACK
        }
        if (activity.getColorByAttr(android.R.attr.navigationBarColor) == Color.WHITE && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            // Same rule for the navigation bar, but the cutoff is API 27.
            activity.window.navigationBarColor = Color.BLACK
        }
    }

    /**
     * 让[view]处于全屏状态
     * @param flags 设置给[view]的systemUiVisibility, 必须包含[View.SYSTEM_UI_FLAG_FULLSCREEN]
     */
    fun ensureFullscreen(view: View, flags: Int) {
        // Required, because the listener below re-applies flags whenever FULLSCREEN is cleared,
        // and flags without it would never satisfy that check.
        RunTimeAssert.assertTrue(
            flags and View.SYSTEM_UI_FLAG_FULLSCREEN != 0,
            "flags一定要包含View.SYSTEM_UI_FLAG_FULLSCREEN"
        )

        view.systemUiVisibility = flags

        // This replaces any earlier visibility listener on view.
        view.setOnSystemUiVisibilityChangeListener { newFlags ->
            if (newFlags and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                view.systemUiVisibility = flags
            }
        }

        // Regaining window focus, for example after a dialog closes, re-applies the flags. A
        // later call replaces the focus listener added by an earlier one.
        val viewRef = WeakReference(view)
        val focusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
            if (hasFocus) {
                viewRef.get()?.systemUiVisibility = flags
            }
        }
        focusListeners.remove(view)?.let { view.viewTreeObserver.removeOnWindowFocusChangeListener(it) }
        focusListeners[view] = focusListener
        view
            .viewTreeObserver
            .addOnWindowFocusChangeListener(focusListener)
    }

}
