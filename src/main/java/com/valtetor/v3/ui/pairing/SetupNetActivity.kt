/*
 * Activity that is started through its ContainerActivityStarter companion and is marked with
 * ActivityManager.NotLoggedInUi.
 */
package com.valtetor.v3.ui.pairing

import com.valtetor.v3.data.ActivityManager
import com.valtetor.v3.ui.base.ContainerActivityStarter
import com.valtetor.v3.ui.base.ToolbarContainerActivity

class SetupNetActivity : ToolbarContainerActivity(false), ActivityManager.NotLoggedInUi {
    companion object : ContainerActivityStarter(SetupNetActivity::class.java)
}
