/*
 * Container activity with the status-bar frame, marked as not-logged-in UI, plus a companion
 * starter.
 */
package com.valtetor.v3.ui.base

import com.valtetor.v3.data.ActivityManager

class NotLoggedInPortraitStatusBarContainerActivity : StatusBarContainerActivity(),
    ActivityManager.NotLoggedInUi {
    companion object : ContainerActivityStarter(NotLoggedInPortraitStatusBarContainerActivity::class.java)
}
