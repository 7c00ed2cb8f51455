/*
 * Provides one retained fragment with no view per FragmentManager, stored under its class name as
 * the tag. from adds it with commitNow, so the instance is already attached when it is returned.
 * retainInstance keeps it across configuration changes.
 */
package com.valtetor.v3.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

class ContextHost : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    companion object {
        fun fromFragment(fragment: Fragment): ContextHost {
            return from(fragment.childFragmentManager)
        }

        fun fromActivity(activity: FragmentActivity): ContextHost {
            return from(activity.supportFragmentManager)
        }

        fun from(fm: FragmentManager): ContextHost {
            val tag = ContextHost::class.java.name
            // Repeated calls return the instance already tagged in that manager instead of adding
            // another one.
            var contextHost = fm.findFragmentByTag(tag) as ContextHost?
            if (contextHost == null) {
                contextHost = ContextHost()
                fm.beginTransaction()
                    .add(contextHost, tag)
                    .commitNow()
            }
            return contextHost
        }
    }
}
