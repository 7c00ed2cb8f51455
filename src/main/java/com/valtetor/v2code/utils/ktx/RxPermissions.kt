/*
 * Builds an RxPermissions for a FragmentActivity or a Fragment by calling the matching
 * constructor, so each call creates a new instance.
 */
package com.valtetor.v2code.utils.ktx

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object RxPermissions {
    /**
     * 使用Activity创建RxPermissions
     */
    fun fromActivity(activity: FragmentActivity) : com.tbruyelle.rxpermissions2.RxPermissions {
        return com.tbruyelle.rxpermissions2.RxPermissions(activity)
    }
    /**
     * 使用Fragment创建RxPermissions
     */
    fun fromFragment(fragment: Fragment) : com.tbruyelle.rxpermissions2.RxPermissions {
        return com.tbruyelle.rxpermissions2.RxPermissions(fragment)
    }
}
