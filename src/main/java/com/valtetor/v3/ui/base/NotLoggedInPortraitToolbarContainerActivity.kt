/*
 * Toolbar container activity marked as not-logged-in UI, with orientation auto-locking turned off
 * and a companion starter.
 */
package com.valtetor.v3.ui.base

import com.valtetor.v3.data.ActivityManager

class NotLoggedInPortraitToolbarContainerActivity : ToolbarContainerActivity(false),
    ActivityManager.NotLoggedInUi {
    companion object : ContainerActivityStarter(NotLoggedInPortraitToolbarContainerActivity::class.java)
}
