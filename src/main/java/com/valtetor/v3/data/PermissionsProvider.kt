/*
 * Creates a new RxPermissions instance bound to the given activity on each call.
 */
package com.valtetor.v3.data

import com.valtetor.v3.ui.base.BaseActivity
import com.tbruyelle.rxpermissions2.RxPermissions

internal class PermissionsProvider(private val activity: BaseActivity) : () -> RxPermissions {
  override fun invoke(): RxPermissions {
    return RxPermissions(activity)
  }
}
