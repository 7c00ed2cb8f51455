/*
 * Lets a fragment change its host's action-bar display options; the default all-ones mask replaces
 * every option, and other hosts only get a warning logged.
 */
@file:JvmName("ContainerActivityKt")

package com.valtetor.v3.ui.base

import android.util.Log
import androidx.fragment.app.Fragment
import cn.selrora.log.L
import cn.selrora.log.Logger

@JvmOverloads
fun Fragment.setActionBarDisplayOptions(options: Int, mask: Int = 0.inv()) {
    val activity = requireActivity()
    if (activity is ContainerActivity) {
        activity.setActionBarDisplayOptions(options, mask)
    } else {
        val logger: Logger = L
        if (logger.isLoggable(Log.WARN, null)) {
            logger.performLog(
                Log.WARN, null, null,
                "$this-$activity, 只有在ContainerActivity中才能支持该操作"
            )
        }
    }

}
